/*
 * Acts as the container for one calendar cell and forwards state changes and toggling to the
 * CalendarTextView found among its inflated children; it keeps no state of its own.
 */
package com.alvarex.sign.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvarex.R;

/**
 * 日历的一个格子（calendar_card_cell的根布局），包着显示日期的CalendarTextView，
 * 状态和选中切换都交给它。
 */
public class CheckableLayout extends FrameLayout {

    private CalendarTextView mTextView;

    public CheckableLayout(Context context) {
        super(context);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs once after inflation, so setState and toggle work only on a cell
        // inflated from a layout whose calendar_item_text child is a CalendarTextView.
        mTextView = (CalendarTextView) findViewById(R.id.calendar_item_text);
    }

    CalendarTextView getTextView() {
        return mTextView;
    }

    /**
     * 设置日期的状态，取值见CalendarTextView.STATE_*
     */
    public void setState(int state) {
        mTextView.setState(state);
    }

    /**
     * 切换选中状态
     */
    public void toggle() {
        mTextView.toggle();
    }
}
