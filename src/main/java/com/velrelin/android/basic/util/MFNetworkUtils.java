/*
 * Reports the Wi-Fi switch state as an int flag, read from the application context's WifiManager.
 */
package com.velrelin.android.basic.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 魔方网络工具。
 */
public class MFNetworkUtils {

    /**
     * Wi-Fi 开关状态：0 表示 Wi-Fi 已打开（或正在打开），1 表示关闭。
     */
    public static int getWifiIsEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return 1;
        }
        int state = wm.getWifiState();
        // ENABLED and ENABLING give 0; DISABLED, DISABLING, UNKNOWN and a missing WifiManager give
        // 1.
        return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING ? 0 : 1;
    }
}
