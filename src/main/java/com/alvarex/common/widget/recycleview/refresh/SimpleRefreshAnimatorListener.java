/*
 * Gives every RefreshAnimatorListener callback an empty body, so a subclass overrides only the
 * animation stages it needs and ignores the rest.
 */
package com.alvarex.common.widget.recycleview.refresh;

/**
 * {@link RefreshAnimatorListener} 简单实现类
 */
public abstract class SimpleRefreshAnimatorListener implements RefreshAnimatorListener {

    @Override
    public void onAutoPullDownAnim(int height) {}

    @Override
    public void onStayAnimEnd() {}

    @Override
    public void onAutoPullBackAnim(int lastValue, float height, float targetValue) {}

    @Override
    public void onAutoPullBackAnimEnd() {}

    @Override
    public void onCancelPullAnimEnd() {}
}
