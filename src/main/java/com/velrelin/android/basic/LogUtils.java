/*
 * Debug logging shared by the statistics code: each message goes to logcat under one tag and, once
 * an application Context is known, is also appended with a timestamp to a text file in the app's
 * private files directory.
 */
package com.velrelin.android.basic;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 魔方调试日志：Mofang.setDebugEnable(true) 后输出到 logcat，并追加到应用 files 目录下的 mofang_log.txt。
 */
public class LogUtils {

    private static final String TAG = "Mofang";

    public static void writeLog(String msg) {
        if (!Mofang.sDebug) {
            return;
        }
        Log.d(TAG, msg);
        // Until Mofang has remembered a Context the file path cannot be built, so the message
        // reaches logcat only.
        if (Mofang.sContext == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Holding the class lock serialises appends from the send thread and the callers' threads,
        // so lines from different threads are not interleaved in the file.
        synchronized (LogUtils.class) {
            try {
                FileWriter writer = new FileWriter(Mofang.sContext.getFilesDir() + "/mofang_log.txt", true);
                writer.write(time + " " + msg + "\n");
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "writeLog", e);
            }
        }
    }
}
