/*
 * Calendar day cell that paints itself from a state code: setState maps each of the four STATE_
 * constants to a background and text color, and for remedy-signed days also sets the text. toggle
 * flips a private checked flag and repaints as selected or plain white, and refresh clears that
 * flag and restores the normal look. Both paths set the same background, so the last call decides
 * what shows.
 */
package com.alvarex.sign.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.alvarex.R;

public class CalendarTextView extends TextView implements Checkable {
    private boolean checked;
    /**
     * Last code passed to setState; it is stored even when it matches no case, and then nothing is
     * repainted.
     */
    private int state;

    public static final int STATE_NORMAL = 0;   //正常日期
    public static final int STATE_SIGNED = 1;  //已签到
    public static final int STATE_REMEDY_SIGN = 2;   //补签
    public static final int STATE_FUTURE = 3;

    public CalendarTextView(Context context) {
        super(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_NORMAL:
                this.setBackgroundColor(getResources().getColor(R.color.white));
                this.setTextColor(getResources().getColor(R.color.color_555555));
                break;
            case STATE_SIGNED:
                this.setBackgroundResource(R.drawable.calendarview_item_signed_bg);
                this.setTextColor(getResources().getColor(R.color.white));
                break;
            case STATE_REMEDY_SIGN:
                this.setBackgroundResource(R.drawable.resign_date_bg);
                this.setTextColor(getResources().getColor(R.color.white));
                // Only this state writes text; the other states leave the current text unchanged.
                this.setText("补");
                break;
            case STATE_FUTURE:
                this.setBackgroundColor(getResources().getColor(R.color.white));
                this.setTextColor(getResources().getColor(R.color.color_999999));
                break;
        }
    }

    /**
     * Clears the flag first so that the next toggle selects again, then repaints in the normal
     * state.
     */
    public void refresh(){
        checked = false;
        this.setState(STATE_NORMAL);
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void toggle() {
        // Two calls return to the unselected look; the state code is not read here, so unselecting
        // always paints plain white with the normal text color.
        checked = !checked;
        setSwitchState();
    }

    private void setSwitchState() {
        if (checked) {
            this.setBackgroundResource(R.drawable.calendarview_item_selected_bg);
            this.setTextColor(getResources().getColor(R.color.color_555555));
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.white));
            this.setTextColor(getResources().getColor(R.color.color_555555));
        }
    }
}
