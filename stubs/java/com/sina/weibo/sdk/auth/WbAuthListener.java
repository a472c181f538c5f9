/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the callback of
 * IWBAPI.authorize.
 */
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

/**
 * Result of a Weibo sign-in.
 */
public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
