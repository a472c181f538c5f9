/*
 * Stand-in for the QQ Connect SDK (not served by any registry here): it keeps the entry points the
 * app calls, but cannot talk to the QQ client, so every sign-in and share reports an error to its
 * listener and no activity result is ever handled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point for QQ sign-in and sharing (stand-in: nothing is sent to QQ).
 */
public class Tencent {
    /** Error code used for every call: the QQ SDK is not part of this build. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final String MESSAGE = "QQ SDK is not available in this build";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Reports the sign-in as failed; returns the error code.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener, "login");
        return ERROR_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQzone");
    }

    /**
     * No QQ screen is ever started, so there is no result to hand on: always false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void notAvailable(IUiListener listener, String call) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, MESSAGE, call + " (appId " + appId + ")"));
        }
    }
}
