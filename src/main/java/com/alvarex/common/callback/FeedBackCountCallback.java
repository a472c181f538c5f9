/*
 * Callback interface that delivers a single integer count to its listener.
 */
package com.alvarex.common.callback;

public interface FeedBackCountCallback {

    void onCountCallback(int count);
}
