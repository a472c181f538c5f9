/*
 * Converts between dp, sp and pixels using the current display metrics. Each result adds 0.5
 * before truncating to int, so positive values round to the nearest integer.
 */
package cn.com.fentara.common.android.utils;

import android.content.Context;

/**
 * 屏幕尺寸单位换算（dp、sp 与 px），按当前屏幕密度四舍五入成整数像素。
 */
public class DisplayUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 3 dp at density 2.75 is 8.25; adding 0.5 and truncating gives 8.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * dp 转 px，同 dip2px
     */
    public static int convertDIP2PX(Context context, float dipValue) {
        return dip2px(context, dipValue);
    }

    /**
     * px 转 dp
     */
    public static int convertPX2DIP(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also reflects the user's font-size setting, so sp results change with it
        // while dp results do not.
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
