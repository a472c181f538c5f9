/*
 * A process-wide singleton that copies every entry of a local preferences file into an in-memory
 * map; getConfig sees only what the last updateConfig call loaded, and "" before any call.
 */
package com.velrelin.android.basic.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 魔方在线配置：配置项保存在 SharedPreferences "mofang_config" 中，updateConfig 把它读入内存，
 * getConfig 按键取值。调用方没有给出配置地址，所以这里不联网，只读本地保存的配置。
 */
public class MFConfigService {

    private static final String PREF = "mofang_config";
    private static MFConfigService instance;

    private final Map<String, String> config = new HashMap<String, String>();

    private MFConfigService() {
    }

    /**
     * Lazily created under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized MFConfigService getInstance() {
        if (instance == null) {
            instance = new MFConfigService();
        }
        return instance;
    }

    /** 读入本地保存的配置 */
    public synchronized void updateConfig(Context context) {
        // Cleared first so keys removed from the file also disappear from the map.
        config.clear();
        for (Map.Entry<String, ?> e : context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getAll().entrySet()) {
            // Values of any stored type become text, e.g. true becomes "true" and 3 becomes "3".
            config.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /** 取配置项，没有时返回 "" */
    public synchronized String getConfig(String key) {
        String value = config.get(key);
        return value != null ? value : "";
    }
}
