/*
 * Runs a looping image carousel. init takes a snapshot of the item count and installs an adapter
 * that repeats the items many times, starting mid-range so both directions have pages. A single
 * self-reposting task flips to the next page at a fixed interval. The task is restarted on attach,
 * on touch release and on settings changes, and removed on detach; a touch flag shared with the
 * task pauses flipping during a press.
 */
package com.pc.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图 ViewPager 基类：子类给出条数（getItemCount）和每条的视图（getItemView），数据变化后调用 init()。
 * <p>
 * 多于一条时循环翻页（页号对条数取模），并可每隔几秒自动翻到下一页（setCanAutoScroll）。
 * 自动翻页在手指按住、控件不可见、或 setContextObj 传入的 LifecycleOwner（如所在 Fragment）
 * 不在前台时跳过。setNoScroll(true) 禁止手指滑动，点击仍交给各条视图。
 */
public abstract class BaseGalleryViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 4000;
    /** 多于一条时每条重复的次数，足够来回滑动 */
    private static final int LOOP_TIMES = 1000;

    /**
     * Snapshot taken by init; the adapter reads this rather than getItemCount, so data changes
     * need another init.
     */
    private int mItemCount;
    private boolean mCanAutoScroll;
    private boolean mNoScroll;
    private boolean mTouching;
    private Object mContextObj;

    /**
     * Reposts itself even when it skips a flip, so the loop runs until removeCallbacks stops it.
     */
    private final Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mTouching && mItemCount > 1 && isShown() && isOwnerResumed()) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public BaseGalleryViewPager(Context context) {
        super(context);
    }

    public BaseGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 轮播的条数
     */
    public abstract int getItemCount();

    /**
     * 第 position 条（0..getItemCount()-1）的视图，由本类加入 container
     */
    public abstract View getItemView(ViewGroup container, int position);

    /**
     * 按 getItemCount 重建页面，多于一条时从中间开始以便向两边滑动
     */
    public void init() {
        mItemCount = getItemCount();
        setAdapter(new GalleryAdapter());
        if (mItemCount > 1) {
            // For example, 3 items give 3000 pages and a start of 1500; since 1500 % 3 = 0, the
            // first item shows, with 1500 pages on each side.
            setCurrentItem(mItemCount * (LOOP_TIMES / 2), false);
        }
        restartAutoScroll();
    }

    public void setCanAutoScroll(boolean canAutoScroll) {
        mCanAutoScroll = canAutoScroll;
        restartAutoScroll();
    }

    /**
     * true 时禁止手指滑动翻页
     */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    /**
     * 所在页面对象；是 LifecycleOwner 时，只在其 RESUMED 期间自动翻页
     */
    public void setContextObj(Object contextObj) {
        mContextObj = contextObj;
    }

    private boolean isOwnerResumed() {
        if (mContextObj instanceof LifecycleOwner) {
            return ((LifecycleOwner) mContextObj).getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.RESUMED);
        }
        return true;
    }

    /**
     * 下一次自动翻页在一个完整间隔之后
     */
    private void restartAutoScroll() {
        // Removing first keeps at most one pending task, so repeated calls never speed up the
        // flipping.
        removeCallbacks(mAutoScrollTask);
        // Nothing is posted while the view is detached; onAttachedToWindow starts the loop later.
        if (mCanAutoScroll && isAttachedToWindow()) {
            postDelayed(mAutoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees the press even when a child consumes it, so the pause also works
        // over clickable item views.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // Restarting on release gives a full interval before the next automatic flip.
            restartAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no-scroll on, the pager neither intercepts nor handles touches, so they reach the
        // item views.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One item gives one page and no looping; zero items give an empty pager.
            return mItemCount > 1 ? mItemCount * LOOP_TIMES : mItemCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = getItemView(container, position % mItemCount);
            // The returned view is added here, so getItemView must return a view that has no
            // parent yet.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
