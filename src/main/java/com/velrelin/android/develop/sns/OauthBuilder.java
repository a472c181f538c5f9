/*
 * Contract for OAuth providers: authorize address, redirect address, token handling.
 */
package com.velrelin.android.develop.sns;

public interface OauthBuilder {
    String doResult(String accessToken, String expire, String scope, String openid);

    String getRedirectUrl();

    String getRequestUrl();
}
