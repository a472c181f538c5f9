/*
 * Callback given the parent, the child and a MotionEvent, returning a boolean for the event.
 */
package com.alvarex.common.callback;

import android.view.MotionEvent;
import android.view.View;

public interface OnTouchViewCallback {

    boolean onEvent(View parent, View child, MotionEvent ev);
}
