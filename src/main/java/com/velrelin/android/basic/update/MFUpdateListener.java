/*
 * Callbacks for MFUpdateService.check, all on the Activity's main thread: one of onFailed,
 * onDetectedNewVersion or onDetectedNothing, then onFinish; onPerformUpdate follows a tap on the
 * update button.
 */
package com.velrelin.android.basic.update;

import android.app.Activity;

/**
 * 应用内更新检查的回调。
 */
public interface MFUpdateListener {

    void onDetectedNewVersion(Activity activity, int versionCode, String versionName, String updateInfo, String downloadUrl);

    void onPerformUpdate(Activity activity, int versionCode, String versionName, String updateInfo, String downloadUrl);

    void onDetectedNothing(Activity activity);

    void onWifiOff(Activity activity);

    void onFailed(Activity activity);

    void onFinish();
}
