/*
 * Two static helpers: one maps a view's bounds to screen coordinates, and the other unwraps a
 * Context to the Activity behind it.
 */
package com.alvarex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.RectF;
import android.view.View;

/**
 * 界面工具：计算 View 在屏幕上的区域，从 Context 找到所在的 Activity。
 */
public class UIUtils {

    /**
     * View 在屏幕坐标系中的矩形区域，可直接与 MotionEvent 的 getRawX/getRawY 比较
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Before layout, width and height are 0, giving an empty rect at the view's screen
        // position.
        return new RectF(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 沿 ContextWrapper 链向下找 Activity（如 Dialog 的 Context），找不到返回 null
     */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that cannot be unwrapped further ends the search with null.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
