/*
 * An image view for the bottom navigation that, when set selected, starts the frame animation its
 * state list drawable holds for the selected state. getAnimDrawable reads the StateListDrawable
 * entries through reflective calls to getStateCount, getStateSet and getStateDrawable, and returns
 * null when none fits.
 */
package com.alvarex.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.reflect.Method;

/**
 * 底部导航
 **/
public class MainBottomView extends androidx.appcompat.widget.AppCompatImageView {
    public MainBottomView(Context context) {
        super(context);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only the switch to selected starts an animation; deselection just updates the drawable
        // state through super.
        if (selected) {
            Drawable drawable = getDrawable();
            if (!(drawable instanceof StateListDrawable)) {
                return;
            }
            // Only a StateListDrawable can hold the selected-state animation; other types are
            // skipped above.
            AnimationDrawable animationDrawable = getAnimDrawable((StateListDrawable) drawable);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    // 通过反射查找选中状态下的帧动画
    private AnimationDrawable getAnimDrawable(StateListDrawable stateListDrawable) {
        Method method;
        try {
            // Any failure, such as a method missing on the running platform, lands in the catch
            // and yields null, so no animation starts.
            method = StateListDrawable.class.getDeclaredMethod("getStateCount");
            Method getState = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            Method getDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
            int count = (int) method.invoke(stateListDrawable);
            Log.e("MainBottomView", "state count =" + count);
            // Entries are scanned in order and the first whose state set includes state_selected
            // with an AnimationDrawable wins; entries with empty state sets, like a default item,
            // are skipped.
            for (int i = 0; i < count; i++) {
                int[] state = (int[]) getState.invoke(stateListDrawable, i);
                if (state == null || state.length == 0) {
                    Log.e("MainBottomView", "state is null");
                    continue;
                }
                for (int s : state) {
                    Log.e("MainBottomView", "state =" + s);
                    if (s == android.R.attr.state_selected) {
                        Drawable drawable = (Drawable) getDrawable.invoke(stateListDrawable, i);
                        Log.e("MainBottomView", "drawable =" + drawable);
                        // A selected entry with a non-animated drawable is passed over and the
                        // search continues.
                        if (drawable instanceof AnimationDrawable) {
                            return (AnimationDrawable) drawable;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
