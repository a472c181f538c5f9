/*
 * Static helpers that read the default display's pixel size and convert pixels to dp by dividing
 * by the screen density.
 */
package com.alvarex.onekeylogin;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

class AppUtils {

    static int px2dp(Context context, float pxValue) {
        try {
            final float scale = context.getResources()
                    .getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest dp: 1000 px at density 3.0 gives
            // 333.33 + 0.5 = 333.83, so 333.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            // If reading the density throws, the pixel value is returned unconverted.
            return (int) (pxValue);
        }

    }

    static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // With no window manager, the metrics are never filled in, so the width stays at its unset
        // default.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

}
