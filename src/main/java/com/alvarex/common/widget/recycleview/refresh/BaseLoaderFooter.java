package com.alvarex.common.widget.recycleview.refresh;

import android.view.View;

/**
 * RecyclerView加载更多底部栏的基类，如果想要实现自定义的底部栏，请使用该接口。
 */
public interface BaseLoaderFooter {

    /**
     * State codes for getState and setState. STATE_IDE is the only negative one; the others run
     * from 0 to 5.
     */
    int STATE_IDE = -1;
    int STATE_LOADING = 0;//正在加载
    int STATE_COMPLETE = 1;//加载完毕
    int STATE_NOMORE = 2;//全部加载完毕
    int STATE_SCROLL = 3;//滑动加载更多
    int STATE_ONLY_OTHER = 4;
    int STATE_JUMP = 5;//跳转指定

    /**
     * 此方法返回loader的view
     * @return View
     */
    View getView();

    /**
     * 设置加载文字
     * @param formatTime string
     */
    void setLoadingHint(String formatTime);

    /**
     * 设置加载文字
     * @param hint string
     */
    void setNoMoreHint(String hint);

    /**
     * 设置加载图片，图片被设置在ImageView中
     * @param imageRes drawable resource
     */
    void setLoadImageView(int imageRes);

    int getState();

    void setState(int state);

    int getOriginHeight();
}
