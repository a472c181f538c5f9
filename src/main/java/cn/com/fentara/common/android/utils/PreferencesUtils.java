/*
 * Reads and writes single values in a named, private SharedPreferences file; the static type of
 * defValue or value decides which overload runs.
 */
package cn.com.fentara.common.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具类：按文件名和键读写，一种值类型一个重载（String、boolean、int、long）。
 */
public class PreferencesUtils {

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String fileName, String key, String defValue) {
        // Reading a key that was stored with a different type throws ClassCastException. Pass 0L,
        // not 0, when the key holds a long, because 0 selects the int overload.
        return getSp(context, fileName).getString(key, defValue);
    }

    public static boolean getPreference(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    public static int getPreference(Context context, String fileName, String key, int defValue) {
        return getSp(context, fileName).getInt(key, defValue);
    }

    public static long getPreference(Context context, String fileName, String key, long defValue) {
        return getSp(context, fileName).getLong(key, defValue);
    }

    public static void setPreferences(Context context, String fileName, String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a getPreference call right after already sees the new value.
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void setPreferences(Context context, String fileName, String key, int value) {
        getSp(context, fileName).edit().putInt(key, value).apply();
    }

    public static void setPreferences(Context context, String fileName, String key, long value) {
        getSp(context, fileName).edit().putLong(key, value).apply();
    }
}
