/*
 * Converts dp to whole pixels using the display density.
 */
package cn.com.pc.framwork.utils.app;

import android.content.Context;

/**
 * 屏幕密度换算工具类：dp 转 px。
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入成整数像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results: 3dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
