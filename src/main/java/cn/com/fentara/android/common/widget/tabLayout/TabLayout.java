/*
 * A horizontally scrolling tab strip bound to a ViewPager. Each rebuild discards the tabs and
 * creates one TextView per adapter page, titled by getPageTitle; the rebuild runs on setup, on
 * adapter change events, and on notifyDataChange. The page listener moves the indicator while a
 * page is dragged and calls selectTab when a page is chosen. selectTab recolors the tabs, resets
 * the indicator and posts a scroll that centers the chosen tab. The inner strip draws the
 * indicator under the tab's text width and moves it between tabs as the page offset changes.
 */
package cn.com.fentara.android.common.widget.tabLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.R;

/**
 * 频道标签栏：横向可滚动的文字标签，与 ViewPager 联动。
 * <p>
 * setupWithViewPager 之后，标签按适配器的 getPageTitle 生成，适配器 notifyDataSetChanged 时重建；
 * 点击标签切换页面，选中标签变色，标签下方的指示线随页面滑动移动，选中标签滚动到中间。
 * 标签较少时平分整行宽度。
 */
public class TabLayout extends HorizontalScrollView {

    private final SlidingTabStrip mTabStrip;

    /**
     * The colors and sizes are read once from resources in the constructor.
     */
    private final int mSelectedColor;
    private final int mNormalColor;
    private final float mTextSize;
    private final int mTabPadding;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * The posted centering scroll reads this field, so when several selections are posted, the
     * latest one is used.
     */
    private int mSelectedPosition;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds keep the pager's current page selected.
            populateFromPagerAdapter(mViewPager.getCurrentItem());
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter(mViewPager.getCurrentItem());
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset runs from 0 toward 1 while moving to the next page, and the strip
            // interpolates the indicator with it.
            mTabStrip.setIndicatorPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // 标签总宽不足一行时拉伸到整行
        setFillViewport(true);
        // 有 elevation 时阴影按整个标签栏的边界画
        ViewUtilsLollipop.setBoundsViewOutlineProvider(this);

        mSelectedColor = ContextCompat.getColor(context, R.color.pager_tab_selected);
        mNormalColor = ContextCompat.getColor(context, R.color.pager_tab_normal);
        mTextSize = getResources().getDimension(R.dimen.pager_tab_text_size);
        mTabPadding = getResources().getDimensionPixelSize(R.dimen.pager_tab_padding);

        mTabStrip = new SlidingTabStrip(context);
        // The indicator uses the same color as the selected tab's text.
        mTabStrip.mIndicatorPaint.setColor(mSelectedColor);
        mTabStrip.mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.pager_tab_line_height);
        // The strip wraps its tabs; with fillViewport set it is stretched to at least the full
        // width.
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager：按其适配器生成标签，并跟随页面切换
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Removes the listeners from the previous pager and adapter so a rebind leaves no old
        // callbacks. The adapter is read only here, so an adapter set on the pager later is not
        // observed.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        populateFromPagerAdapter(viewPager.getCurrentItem());
    }

    /**
     * 栏目变动后按适配器重建标签，并选中 position
     */
    public void notifyDataChange(int position) {
        populateFromPagerAdapter(position);
    }

    private void populateFromPagerAdapter(int selectedPosition) {
        mTabStrip.removeAllViews();
        // Without an adapter the count is 0 and the strip stays empty.
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = mPagerAdapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int index = i;
            // The click only changes the pager's page; the page listener's onPageSelected then
            // calls selectTab.
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            // Weight 1 on a wrapped width shares any leftover row width equally among the tabs.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(selectedPosition);
    }

    private void selectTab(int position) {
        // A position outside the tabs highlights no tab; the indicator is not drawn and the scroll
        // is skipped because getChildAt returns null.
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
        mTabStrip.setIndicatorPosition(position, 0);
        // 布局完成后再滚动，使选中标签居中
        post(() -> {
            View tab = mTabStrip.getChildAt(mSelectedPosition);
            if (tab != null) {
                // Example: view width 1080, tab left 900 and tab width 200 scroll to 900 - 440 =
                // 460; smoothScrollTo keeps the target within the scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    /**
     * 标签的容器，在选中标签的文字下方画指示线
     */
    private static class SlidingTabStrip extends LinearLayout {

        final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int mIndicatorHeight;
        private int mPosition;
        private float mOffset;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        void setIndicatorPosition(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Out-of-range positions, such as a position left over from before a rebuild with
            // fewer tabs, draw no indicator.
            if (mPosition < 0 || mPosition >= getChildCount()) {
                return;
            }
            float left = textLeft(mPosition);
            float right = textRight(mPosition);
            // Example: text spans 100..160 and 300..380 with an offset of 0.5 give an indicator
            // from 200 to 270.
            if (mOffset > 0 && mPosition + 1 < getChildCount()) {
                // 滑动中：在当前标签与下一标签之间按偏移插值
                left += (textLeft(mPosition + 1) - left) * mOffset;
                right += (textRight(mPosition + 1) - right) * mOffset;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }

        /** 指示线与标签文字同宽，居中于标签 */
        private float textWidth(TextView tab) {
            // Taking the minimum keeps the line inside the padding when the single-line text is
            // cut short and measures wider than its space.
            float contentWidth = tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight();
            return Math.min(contentWidth, tab.getPaint().measureText(tab.getText().toString()));
        }

        private float textLeft(int position) {
            TextView tab = (TextView) getChildAt(position);
            // Centers the text width in the tab; a tab from 0 to 200 with text 120 wide gives 40
            // to 160.
            return (tab.getLeft() + tab.getRight() - textWidth(tab)) / 2f;
        }

        private float textRight(int position) {
            TextView tab = (TextView) getChildAt(position);
            return (tab.getLeft() + tab.getRight() + textWidth(tab)) / 2f;
        }
    }
}
