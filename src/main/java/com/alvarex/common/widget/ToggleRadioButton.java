/*
 * Radio button that can be unchecked by tapping it again once setCanCancel(true) is called. It
 * also shifts its right compound drawable so it sits next to the text instead of at the far edge.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ToggleRadioButton extends RadioButton {
    private boolean canCancel;

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void toggle() {
        // With canCancel set, a tap flips the state. When the result is unchecked, it clears the
        // parent RadioGroup so the group reports no selection. Otherwise the platform toggle keeps
        // a checked button checked.
        if (canCancel) {
            setChecked(!isChecked());
            if (!isChecked() && getParent() != null && getParent() instanceof RadioGroup) {
                ((RadioGroup) getParent()).clearCheck();
            }
        } else {
            super.toggle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable rightDrawable = null;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            rightDrawable = drawables[2];
        }
        if (rightDrawable != null) {
            int textWidth = (int) getPaint().measureText(getText().toString());
            getPaint().getTextSize();
            int drawableWidth = rightDrawable.getIntrinsicWidth();
            int drawableHeight = rightDrawable.getIntrinsicHeight();
            // Example: width 200, text 80, drawable 24 and padding 8 give (24+80+8-200)/2 = -44,
            // which moves the drawable 44px left of its default right-edge position.
            int left = (drawableWidth + textWidth + getCompoundDrawablePadding() - getWidth()) / 2;
            rightDrawable.setBounds(left, 0, drawableWidth + left, drawableHeight);
        }
        super.onDraw(canvas);
    }
}
