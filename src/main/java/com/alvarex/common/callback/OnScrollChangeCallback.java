/*
 * Callback that reports a view's scroll change as a float range and an old Y.
 */
package com.alvarex.common.callback;

import android.view.View;

public interface OnScrollChangeCallback {

    void onChange(View view, float range, float oldScrollY);
}
