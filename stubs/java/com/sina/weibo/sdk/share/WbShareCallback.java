/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the callback that
 * IWBAPI.doResultIntent reports a share result to.
 */
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

/**
 * Result of a Weibo share.
 */
public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
