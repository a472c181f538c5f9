/*
 * Counts resumed activities and asks Mofang to send statistics in the background when an activity
 * stops while none is resumed, unless that activity is stopping for a configuration change.
 */
package com.velrelin.android.basic.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velrelin.android.basic.Mofang;

/**
 * 魔方的 Activity 生命周期回调：记录前台 Activity 数，最后一个 Activity 停止（应用进入后台）时
 * 调用 Mofang.sendDataInBackground(context, false) 发送统计数据。子类可覆盖各方法并调用 super。
 */
public class MFActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities resumed and not yet paused; onActivityStopped treats 0 as the app having left the
     * foreground.
     */
    private int resumedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going below zero when a pause arrives without a counted
        // resume.
        if (resumedCount > 0) {
            resumedCount--;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching from A to B pauses A (0), resumes B (1), then stops A at 1, so nothing is
        // sent. Rotation stops the old activity at 0, so isChangingConfigurations is what prevents
        // a send there.
        if (resumedCount == 0 && !activity.isChangingConfigurations()) {
            Mofang.sendDataInBackground(activity.getApplicationContext(), false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
