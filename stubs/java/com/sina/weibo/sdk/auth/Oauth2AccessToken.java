/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the token a Weibo sign-in
 * yields. The stand-in never signs in, so it never creates one.
 */
package com.sina.weibo.sdk.auth;

/**
 * Access token, user id and absolute expiry time (ms) of a Weibo sign-in.
 */
public class Oauth2AccessToken {
    private String accessToken = "";
    private String uid = "";
    private long expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
