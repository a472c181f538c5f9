/*
 * Shows and hides the soft keyboard through InputMethodManager. Opening is deferred with view.post
 * so it runs once the view is in its message queue's turn. Hiding goes by the view's window token.
 * closedSoftInput picks the focused view, or the decor view when nothing has focus, and hides
 * through that view's window.
 */
package cn.com.fentara.android.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类：弹出、隐藏输入法。
 */
public class SoftInputUtils {

    /**
     * 让 view 获得焦点并弹出软键盘。放到 view 的消息队列中执行，在 onCreate 里调用时等 view 显示后才弹出。
     */
    public static void openInputMethod(final Context context, final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Focus is requested first so the keyboard opens for this view.
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown, unlike HIDE_IMPLICIT_ONLY.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭 activity 上的软键盘：有焦点的 view 时按它的窗口关闭，否则按整个窗口关闭
     */
    public static void closedSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view belongs to the same activity window, so its token still hides the
            // keyboard when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }
}
