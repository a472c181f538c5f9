/*
 * Frame layout whose top section (layout_top) is shifted by translation as the list beneath it
 * scrolls. onFinishInflate sizes the focus area, and move() adds list movement into mScrollDeltaY,
 * caps it and translates the top layout by its negative. move() uses mTopLayout, so it must only
 * run after inflation.
 */
package com.alvarex.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvarex.R;

/**
 * 首页根布局（layout_home_page）：列表页（viewpager中的BaseListView/BaseGridView）铺满全屏，
 * 顶部的焦点图和频道指示条（layout_top）盖在列表上方，随列表滚动上移收起、随下拉刷新下移。
 * 焦点图高为屏幕宽的0.55，与列表顶部留出的空白头部一致。
 */
public class HomePageView extends FrameLayout {

    /**
     * 顶部区域上移的距离（像素），下拉刷新时为负
     */
    private int mScrollDeltaY;
    private View mTopLayout;

    public HomePageView(Context context) {
        super(context);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTopLayout = findViewById(R.id.layout_top);
        // 焦点图区域的高度为屏幕宽的0.55
        View focusArea = (View) findViewById(R.id.focus_gallery).getParent();
        ViewGroup.LayoutParams lp = focusArea.getLayoutParams();
        lp.height = (int) (0.55f * getResources().getDisplayMetrics().widthPixels);
        focusArea.setLayoutParams(lp);
    }

    /**
     * @return 顶部区域当前上移的距离
     */
    public int getScrollDeltaY() {
        return mScrollDeltaY;
    }

    /**
     * 列表内容移动了dy（负数为上移），顶部区域随之移动；
     * 最多上移到焦点图只剩标题栏的高度，指示条始终露出
     */
    public void move(int dy) {
        // Example: on a 1080 px wide screen the focus area is 594 px; if margin50 resolves to 150
        // px, the top can rise at most 444 px. Only the upper bound is capped, so a positive dy
        // drives the offset negative and moves the top layout down.
        int max = (int) (0.55f * getResources().getDisplayMetrics().widthPixels)
                - getResources().getDimensionPixelOffset(R.dimen.margin50);
        mScrollDeltaY = Math.min(mScrollDeltaY - dy, max);
        mTopLayout.setTranslationY(-mScrollDeltaY);
    }
}
