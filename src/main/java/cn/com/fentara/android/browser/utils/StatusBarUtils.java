/*
 * Makes an activity's status bar transparent, lays the window out under it, and marks the first
 * child of the content frame fitsSystemWindows so it gets padding equal to the status bar height.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类：打开沉浸式状态栏。
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，窗口背景一直画到状态栏下面；页面内容由 fitsSystemWindows 让出状态栏的高度，不被遮住。
     * 需在 setContentView 之后调用。
     */
    public static void open(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag would override the transparent color set below, so it is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // If the content frame has no child yet, the fitsSystemWindows step is skipped without any
        // error.
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            // Asks for insets to be dispatched again so the new flag applies to a view that is
            // already laid out.
            root.requestApplyInsets();
        }
    }
}
