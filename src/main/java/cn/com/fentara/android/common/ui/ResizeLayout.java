package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 写评论页的根布局（可感知软键盘）。
 * With the window set to adjustResize, the soft keyboard shrinks this layout, so views aligned to
 * its bottom stay above the keyboard.
 */
public class ResizeLayout extends RelativeLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
