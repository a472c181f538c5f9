/*
 * A FrameLayout that claims every touch its children leave unhandled.
 */
package com.alvarex.alipay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 盖在页面上的加载/异常层：显示时吃掉落在空白处的触摸，下面的页面点不到。
 */
public class MFrameLayout extends FrameLayout {

    public MFrameLayout(Context context) {
        super(context);
    }

    public MFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so it never reaches the views below; children that
        // handle a touch still get it first.
        return true;
    }
}
