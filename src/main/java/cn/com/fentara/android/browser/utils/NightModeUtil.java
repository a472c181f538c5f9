/*
 * Keeps a single overlay view and the WindowManager that holds it in static fields. showWaiting
 * reads the saved night flag and the overlay permission, then adds or removes the overlay to
 * match. addCoverView returns early while coverView is set, so repeated calls never stack
 * overlays. removeCoverView always resets both fields, so a later add builds a new view.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

/**
 * 夜间模式：打开时在屏幕最上层盖一层不接收触摸的半透明黑色悬浮窗，把整个界面调暗。
 * 悬浮窗需要“显示在其他应用上层”的权限，没有权限时不加遮罩。
 */
public class NightModeUtil {

    /** 夜间模式开关保存的位置，与设置页一致 */
    private static final String SETTING_PRE = "setting_menu_state";
    private static final String NIGHT_KEY = "is_night";
    /** 遮罩颜色：60% 不透明的黑色 */
    private static final int COVER_COLOR = 0x99000000;

    /**
     * Shared by all callers, so any screen can remove the overlay another screen added. Non-null
     * only after a successful addView.
     */
    private static View coverView;
    private static WindowManager windowManager;

    /**
     * 按保存的夜间模式开关刷新遮罩：开着且有悬浮窗权限时加上遮罩（已有则不重复加），否则去掉遮罩。
     */
    public static void showWaiting(Context context) {
        if (context == null) {
            return;
        }
        // Defaults to false, so a missing preference means day mode.
        boolean isNight = PreferencesUtils.getPreference(context, SETTING_PRE, NIGHT_KEY, false);
        if (isNight && AppUtils.getAppOps(context)) {
            // The application context keeps the overlay window from being tied to the calling
            // activity.
            addCoverView(context.getApplicationContext());
        } else {
            removeCoverView();
        }
    }

    private static void addCoverView(Context appContext) {
        if (coverView != null) {
            return;
        }
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and TYPE_PHONE is used before
        // that. NOT_FOCUSABLE leaves key input with the app below, NOT_TOUCHABLE passes touches
        // through, and LAYOUT_IN_SCREEN lets the overlay cover the whole screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        View view = new View(appContext);
        view.setBackgroundColor(COVER_COLOR);
        // The static fields are set only after addView returns, so if addView throws, coverView
        // stays null and a later call tries again.
        wm.addView(view, lp);
        coverView = view;
        windowManager = wm;
    }

    /**
     * 去掉夜间模式遮罩，没有遮罩时不做任何事
     */
    public static void removeCoverView() {
        if (coverView != null && windowManager != null) {
            windowManager.removeView(coverView);
        }
        // Cleared even when nothing was removed, keeping both fields null together.
        coverView = null;
        windowManager = null;
    }
}
