/*
 * Subclass of the platform NumberPicker that adds no behavior; its three constructors forward
 * straight to the superclass, so it can be used by its own class name in layouts and code.
 */
package cn.com.fentara.android.common.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择控件：上下滚动在 minValue..maxValue 之间选值，setDisplayedValues 给出每个值显示的文字。
 * The platform picker does the work.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
