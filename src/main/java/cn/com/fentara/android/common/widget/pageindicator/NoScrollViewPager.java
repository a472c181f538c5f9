/*
 * ViewPager whose finger swiping is off by default. While the flag is set, both touch hooks return
 * false without calling the superclass. The pager then neither intercepts child touches nor starts
 * a drag, so touch never turns the page, though code can still call setCurrentItem.
 */
package cn.com.fentara.android.common.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的 ViewPager：页面只由代码（如底部标签）切换。setNoScroll(false) 可恢复滑动。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mNoScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true 时禁止手指滑动翻页
     */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
