/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the callback of
 * IWBAPI.registerApp.
 */
package com.sina.weibo.sdk.openapi;

/**
 * Outcome of registering the app with the Weibo SDK.
 */
public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
