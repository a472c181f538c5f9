/*
 * Wraps android.util.Log so that messages reach Logcat only while the static debug flag is on; a
 * single flag covers the whole process.
 */
package cn.com.fentara.common.android.utils;

import android.util.Log;

/**
 * 日志工具类：只有 setLogsDebug(true) 之后才输出到 Logcat。
 */
public class Logs {

    /**
     * Starts off, so every call made before setLogsDebug(true) is dropped.
     */
    private static boolean debug = false;

    public static void setLogsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
