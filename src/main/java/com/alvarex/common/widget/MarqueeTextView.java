/*
 * Single-line text view whose marquee runs whether or not it holds focus; every constructor calls
 * init after the superclass constructor to set the marquee up.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView：单行显示，文字过长时不需要获得焦点也一直滚动。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
        // The selected state also lets the marquee start at once.
        setSelected(true);
    }

    /**
     * 跑马灯只在有焦点时滚动，这里始终当作有焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
