/*
 * Sends a back key, pressed while the soft keyboard is open, straight to a given Activity's
 * onBackPressed instead of letting it close the keyboard first.
 */
package com.alvarex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ExpandEditText extends EditText {

    private Activity activity;
    public ExpandEditText(Context context) {
        super(context);
    }

    public ExpandEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With an activity set, both the down and up events are consumed so the input method never
        // sees back, and onBackPressed runs once, on up; without one, the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (activity != null) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onBackPressed();
                }
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
