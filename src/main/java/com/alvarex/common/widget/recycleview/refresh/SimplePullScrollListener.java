/*
 * No-op implementation of the pull-scroll callback, so a subclass overrides onScroll only to react
 * to per-event deltas and running totals.
 */
package com.alvarex.common.widget.recycleview.refresh;

/**
 * {@link RefreshRecyclerView.OnPullScrollListener} 简单实现类，子类只需覆写关心的回调。
 */
public class SimplePullScrollListener implements RefreshRecyclerView.OnPullScrollListener {

    @Override
    public void onScroll(RefreshRecyclerView refreshRecyclerView, int dx, int dy, int totalX, int totalY) {
    }
}
