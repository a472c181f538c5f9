/*
 * Builds the device query string for ad requests from Mofang identifiers, values stored in
 * MFStatInfo and android.os.Build.
 */
package com.velrelin.android.basic.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.velrelin.android.basic.MFStatInfo;
import com.velrelin.android.basic.Mofang;

/**
 * 魔方 URL 工具。
 */
public class MFURLUtils {

    /**
     * 广告请求附加的设备参数（已编码，不带前导 &amp;），例如
     * dev_id=..&amp;app_key=..&amp;channel=..&amp;app_ver=..&amp;os=android&amp;os_ver=..&amp;model=..&amp;resolution=..
     */
    public static String getADUrlParams(Context context) {
        // Each value goes through Uri.encode, so an '&' or '=' inside a model name cannot split a
        // parameter. A missing app_ver or resolution in MFStatInfo becomes an empty value such as
        // "app_ver=".
        return "dev_id=" + Uri.encode(Mofang.getDevId(context))
                + "&app_key=" + Uri.encode(Mofang.getAppKey(context))
                + "&channel=" + Uri.encode(Mofang.getChannel(context))
                + "&app_ver=" + Uri.encode(MFStatInfo.getString("app_ver", ""))
                + "&os=android"
                + "&os_ver=" + Uri.encode(Build.VERSION.RELEASE)
                + "&model=" + Uri.encode(Build.MODEL)
                + "&resolution=" + Uri.encode(MFStatInfo.getString("resolution", ""));
    }
}
