/*
 * Fills a horizontal layout with one caller-made view per pager page and follows the pager as its
 * page-change listener. setHost builds the views and selects the current page. onPageSelected
 * moves the selected state and notifies the caller. onPageScrolled stores the position and offset
 * that dispatchDraw uses to slide an underline between neighbouring views during a drag.
 */
package cn.com.fentara.android.common.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.R;

/**
 * 页面指示器（如底部导航）：为 ViewPager 的每一页放一个由 {@link Listener#onInitIndicator} 生成的视图，
 * 各视图平分宽度。当前页的视图处于 selected 状态，并回调 {@link Listener#onIndicatorSelected}；
 * 可在当前页下方画一条随滑动移动的指示线（setIsShowIndicator）。
 * <p>
 * setIsShowIndicator, setSmoothScroll and setUseDefaultClickListener take effect for views made by
 * the next setHost, so call them first.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * 生成各页的指示视图，并接收选中通知
     */
    public interface Listener {
        View onInitIndicator(int position);

        void onIndicatorSelected(int position);
    }

    private ViewPager mViewPager;
    private Listener mListener;

    private boolean mIsShowIndicator = true;
    private boolean mSmoothScroll = true;
    private boolean mUseDefaultClickListener = true;

    /**
     * Page and fraction from the last onPageScrolled, reset by setHost. They are kept even while
     * the line is hidden, so turning it on draws it at the right spot.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.pager_tab_selected));
        mLineHeight = getResources().getDimensionPixelSize(R.dimen.pager_tab_line_height);
    }

    /**
     * 是否在当前页下方画指示线
     */
    public void setIsShowIndicator(boolean isShowIndicator) {
        mIsShowIndicator = isShowIndicator;
        invalidate();
    }

    /**
     * 点击指示视图切换页面时是否带滑动动画
     */
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    /**
     * 为 false 时不给指示视图设点击监听，由调用方自己处理点击
     */
    public void setUseDefaultClickListener(boolean useDefaultClickListener) {
        mUseDefaultClickListener = useDefaultClickListener;
    }

    /**
     * 绑定 ViewPager：按适配器页数生成指示视图，并选中当前页
     */
    public void setHost(ViewPager viewPager, Listener listener) {
        // Only one pager is followed, so the old one stops sending events here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mListener = listener;

        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The listener must be non-null whenever the adapter has pages, since it makes every
            // view.
            View view = listener.onInitIndicator(i);
            if (mUseDefaultClickListener) {
                final int index = i;
                // Clicks go straight to the pager, and the page switch then reaches select through
                // onPageSelected.
                view.setOnClickListener(v -> mViewPager.setCurrentItem(index, mSmoothScroll));
            }
            // Zero width with weight 1 gives every view an equal share of the width.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(this);

        mScrollPosition = viewPager.getCurrentItem();
        mScrollOffset = 0;
        // The caller's onIndicatorSelected runs here for the starting page, before any page
        // change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Every child's selected state is reset, so only the view at position stays selected; an
        // out-of-range position clears all of them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
        if (mListener != null) {
            mListener.onIndicatorSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mIsShowIndicator) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIsShowIndicator || mScrollPosition < 0 || mScrollPosition >= getChildCount()) {
            return;
        }
        View current = getChildAt(mScrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // At offset 0, or on the last page, the line sits under the current view alone.
        if (mScrollOffset > 0 && mScrollPosition + 1 < getChildCount()) {
            // 滑动中：在当前页与下一页之间按偏移插值
            View next = getChildAt(mScrollPosition + 1);
            // For example, position 1 at offset 0.25, with views spanning 360-720 and 720-1080,
            // gives a line from 450 to 810.
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        // The line is mLineHeight pixels tall along the bottom edge and is drawn after the
        // children, so it covers them.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mLinePaint);
    }
}
