/*
 * Builds one full-page intro screen: a RelativeLayout whose only setup, done in newInstance, is a
 * background drawable resource; LauncherView creates one per intro page.
 */
package com.alvarex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 欢迎页的一屏
 */
public class LauncherViewItem extends RelativeLayout {

    public LauncherViewItem(Context context) {
        this(context, null);
    }

    public LauncherViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 获取LaunchaerViewItem
     *
     * @param context      Context
     * @param backgroundId 背景图
     * @return LaunchaerViewItem
     */
    public static LauncherViewItem newInstance(Context context, int backgroundId) {
        LauncherViewItem v = new LauncherViewItem(context);
        v.setBackgroundResource(backgroundId);
        return v;
    }

}
