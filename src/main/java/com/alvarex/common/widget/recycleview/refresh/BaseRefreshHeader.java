package com.alvarex.common.widget.recycleview.refresh;

import android.view.View;

/**
 * RecyclerView下拉刷新头部的基类，如果想要实现自定义的刷新头部，请实现该接口。
 * 头部作为 {@link RefreshRecyclerView} 的第一个条目，高度随手指下拉变化。
 */
public interface BaseRefreshHeader {

    int STATE_NORMAL = 0;//下拉中
    int STATE_RELEASE_TO_REFRESH = 1;//释放刷新
    int STATE_REFRESHING = 2;//刷新中
    int STATE_DONE = 3;//刷新完成

    /**
     * 手指移动时调用，distance 为本次移动的距离（向下为正）
     */
    void onMove(float distance);

    /**
     * 刷新中向上推动列表时调用，dy 为本次移动的距离（向上为负）
     */
    void manuallyPushUp(float dy);

    /**
     * 手指释放时调用：超过刷新高度则进入刷新状态并在停留后回调 onStayAnimEnd，否则回弹
     */
    void releaseAction(RefreshAnimatorListener refreshListener);

    /**
     * 刷新完成，头部收回
     */
    void refreshComplete(RefreshAnimatorListener refreshListener);

    /**
     * 不经手指下拉，直接展开头部进入刷新状态
     */
    void autoRefresh(RefreshAnimatorListener refreshListener);

    void setState(int state);

    int getState();

    int getVisibleHeight();

    /**
     * 设置刷新图片
     * @param res drawable resource
     */
    void setRefreshImageView(int res);

    View getView();
}
