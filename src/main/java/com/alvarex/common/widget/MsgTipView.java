/*
 * Shows an unread-count badge.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvarex.R;

public class MsgTipView extends TextView {
    public MsgTipView(Context context) {
        super(context);
    }

    public MsgTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the badge at zero or below. Counts 1 to 9 get a circle background and larger counts
     * get rounded corners. The text caps at "99+": 42 shows "42", 150 shows "99+".
     */
    public void setCount(int count) {
        setVisibility(count > 0 ? VISIBLE : GONE);
        if (count < 10) {
            setBackgroundResource(R.drawable.shape_bg_circle_ff4b4b);
        } else {
            setBackgroundResource(R.drawable.shape_bg_corner_ff4b4b);
        }
        setText(count < 100 ? String.valueOf(count) : "99+");
    }
}
