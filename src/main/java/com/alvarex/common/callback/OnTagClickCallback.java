/*
 * Generic callback for a clicked tag of type T, plus a clear event.
 */
package com.alvarex.common.callback;

public interface OnTagClickCallback<T> {

    void onClick(T tag);

    void onClear();
}
