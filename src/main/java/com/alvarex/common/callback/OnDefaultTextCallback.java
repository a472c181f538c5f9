/*
 * Callback interface that passes one text string back to its caller.
 */
package com.alvarex.common.callback;

public interface OnDefaultTextCallback {

    void callback(String text);
}
