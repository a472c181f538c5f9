/*
 * A thread-safe key/value store of device and app details, filled by Mofang.collectStatInfo and
 * getDevId and read by Mofang.send and other callers.
 */
package com.velrelin.android.basic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 魔方采集的设备信息（dev_id、device_id、os_ver、resolution、mac_addr、app_ver、channel、app_key），
 * 由 Mofang 在 init 时填入，按键读取。
 */
public class MFStatInfo {

    private static final Map<String, String> INFO = new ConcurrentHashMap<String, String>();

    static void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so a missing detail stays absent and readers get
        // their default.
        if (value != null) {
            INFO.put(key, value);
        }
    }

    /** 取一项信息；尚未采集到时返回 defaultValue */
    public static String getString(String key, String defaultValue) {
        // If nothing has been collected yet but a Context is known, collection happens lazily on
        // this first read.
        if (INFO.isEmpty() && Mofang.sContext != null) {
            Mofang.collectStatInfo(Mofang.sContext);
        }
        String value = INFO.get(key);
        return value != null ? value : defaultValue;
    }
}
