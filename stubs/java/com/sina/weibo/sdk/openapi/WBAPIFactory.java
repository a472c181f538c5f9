/*
 * Stand-in for the Sina Weibo SDK (not served by any registry here): the handle it creates cannot
 * reach the Weibo client. Registering works (it only keeps the app key), a sign-in reports an
 * error to its listener, a share starts nothing, and a share result asked for is reported as an
 * error.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Creates IWBAPI handles.
 */
public class WBAPIFactory {
    /** Error code used for every call: the Weibo SDK is not part of this build. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final String MESSAGE = "Weibo SDK is not available in this build";

    public static IWBAPI createWBAPI(Context context) {
        return new StandInApi();
    }

    private static class StandInApi implements IWBAPI {
        private AuthInfo authInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
            this.authInfo = authInfo;
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_AVAILABLE, MESSAGE, "authorize"));
            }
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            // authorize never starts a screen, so there is no result to handle.
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            // The Weibo client cannot be started; the result asked for later is an error.
        }

        @Override
        public void doResultIntent(Intent intent, WbShareCallback callback) {
            if (callback != null) {
                callback.onError(new UiError(ERROR_NOT_AVAILABLE, MESSAGE, "share"));
            }
        }
    }
}
