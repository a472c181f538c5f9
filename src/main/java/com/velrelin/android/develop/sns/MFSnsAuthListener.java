/*
 * Callback for platform login results; subclasses must handle success, while failure is only
 * logged unless overridden.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;
import android.util.Log;

/**
 * 开放平台授权（登录）回调。成功时带回已保存的平台用户；失败回调默认只记日志，按需覆盖。
 */
public abstract class MFSnsAuthListener {

    public abstract void onSucceeded(Context context, MFSnsUser user);

    public void onFail(Context context, String message) {
        Log.w("MFSnsAuthListener", "auth failed: " + message);
    }
}
