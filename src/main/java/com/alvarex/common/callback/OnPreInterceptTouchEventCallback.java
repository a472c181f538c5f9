/*
 * Callback that decides, from a MotionEvent, whether touch interception should be disallowed.
 */
package com.alvarex.common.callback;

import android.view.MotionEvent;

public interface OnPreInterceptTouchEventCallback {

    boolean shouldDisallowInterceptTouchEvent(MotionEvent ev);
}
