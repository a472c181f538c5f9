/*
 * Stand-in for the QQ Connect SDK (not served by any registry here): the callback the QQ
 * sign-in and share calls report to.
 */
package com.tencent.tauth;

/**
 * Result callback of Tencent.login / shareToQQ / shareToQzone.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
