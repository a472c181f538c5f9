/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the app key, redirect URL
 * and scope an app registers with.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * App registration data for IWBAPI.registerApp.
 */
public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
