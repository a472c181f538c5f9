package com.alvarex.common.widget.recycleview.refresh;

/**
 * 下拉刷新提供支持，注意回调顺序如下：
 *
 * {@link #onAutoPullDownAnim(int)}
 * --> {@link #onStayAnimEnd()} -->{@link #onAutoPullBackAnim(int, float, float)}
 * -->{@link #onAutoPullBackAnimEnd()}
 *
 */
public interface RefreshAnimatorListener {

    /**
     * 请在此回调方法中，对主动刷新动画进行实现。
     * @param height 当前面板高度
     */
    void onAutoPullDownAnim(int height);


    /**
     * 请在此回调方法中，对停留动画进行实现
     */
    void onStayAnimEnd();


    /**
     * 请在此回调方法中，对头部回缩动画进行实现
     */
    void onAutoPullBackAnim(int lastValue, float height, float targetValue);


    /**
     * 请在此回调方法中，对头部回缩动画结束后进行实现
     */
    void onAutoPullBackAnimEnd();


    /**
     * 请在此回调方法中，对取消下拉动画结束后进行实现
     */
    void onCancelPullAnimEnd();
}
