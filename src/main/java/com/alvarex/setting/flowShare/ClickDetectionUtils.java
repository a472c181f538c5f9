/*
 * Reports whether a call came within 800 ms of the last unflagged call, using one static timestamp
 * shared by all callers.
 */
package com.alvarex.setting.flowShare;

public class ClickDetectionUtils {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
