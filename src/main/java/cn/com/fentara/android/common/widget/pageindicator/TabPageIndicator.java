/*
 * Builds a row of tab views, one per pager page, inside a horizontal scroller and keeps the
 * selected tab in step with the bound pager. notifyDataSetChanged inflates the tabs from the
 * adapter. selectTab restyles every tab and posts a scroll that centres the chosen one; it runs on
 * a tab click, on the pager's onPageSelected and after each rebuild. One pager, either androidx or
 * android.support, is bound at a time, and each bind rebuilds the tabs. Scroll and scroll-state
 * events are only forwarded to the user listeners.
 */
package cn.com.fentara.android.common.widget.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.R;
import com.alvarex.databinding.LayoutTabPageIndicatorBinding;

/**
 * 标签页指示器：横向可滚动的标签条，绑定一个 ViewPager。
 * <p>
 * 每页一个标签（布局 layout_tab_page_indicator），标题取自适配器的 getPageTitle。点击标签切换页面；
 * 选中标签的标题变为选中色并显示下划线，标签条滚动使其居中。标签较少时平分整行宽度。
 * 颜色、字号、分隔线取自主题属性 tabPageIndicatorStyle（见 Theme.PageIndicatorDefaults），
 * 没有时用 Widget.TabPageIndicator。
 * <p>
 * The indicator is the pager's page-change listener; a listener set with setOnPageChangeListener
 * gets every event after the tabs are updated. Both androidx and the older android.support
 * ViewPager can be bound.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Sole child of the scroller. It holds the tab root views, each tagged with its binding so
     * selectTab can reach the title and underline.
     */
    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;
    /**
     * At most one of the two pager fields is non-null, because unbindPagers clears both before
     * either setter stores a new pager.
     */
    private android.support.v4.view.ViewPager mSupportPager;

    private ViewPager.OnPageChangeListener mListener;
    private android.support.v4.view.ViewPager.OnPageChangeListener mSupportListener;

    /** Passes the events of an android.support pager to this indicator. */
    private final android.support.v4.view.ViewPager.OnPageChangeListener mSupportForwarder =
            new android.support.v4.view.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    TabPageIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    TabPageIndicator.this.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    TabPageIndicator.this.onPageScrollStateChanged(state);
                }
            };

    /**
     * Index last passed to selectTab. It may lie outside the tab range, in which case no tab is
     * styled as selected.
     */
    private int mSelectedTabIndex;
    private Runnable mTabSelector;

    private final int mSelectedColor;
    private final int mNormalColor;
    private final float mTextSize;
    private final boolean mShowDivider;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabPageIndicatorStyle);
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // 标签总宽不足一行时拉伸到整行，由各标签的 weight 平分
        setFillViewport(true);

        // The defaults given to each getter apply only when neither the XML, the theme style nor
        // the fallback style sets that attribute. The array is recycled as soon as the values are
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator,
                defStyleAttr, R.style.Widget_TabPageIndicator);
        mSelectedColor = a.getColor(R.styleable.TabPageIndicator_piSelectedColor,
                ContextCompat.getColor(context, R.color.pager_tab_selected));
        mNormalColor = a.getColor(R.styleable.TabPageIndicator_piNormalColor,
                ContextCompat.getColor(context, R.color.pager_tab_normal));
        mTextSize = a.getDimension(R.styleable.TabPageIndicator_piTextSize,
                getResources().getDimension(R.dimen.pager_tab_text_size));
        mShowDivider = a.getBoolean(R.styleable.TabPageIndicator_piShowDivider, true);
        a.recycle();

        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Detaches this indicator from any earlier pager, registers on the new one and rebuilds the
     * tabs. The tabs reflect the adapter at this moment, so later adapter changes need
     * notifyDataSetChanged.
     */
    public void setViewPager(ViewPager view) {
        unbindPagers();
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setViewPager(android.support.v4.view.ViewPager view) {
        unbindPagers();
        mSupportPager = view;
        // The support pager's listener type differs from the androidx one this class implements,
        // so the forwarder relays its events into the same three methods.
        view.addOnPageChangeListener(mSupportForwarder);
        notifyDataSetChanged();
    }

    public void setViewPager(android.support.v4.view.ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    private void unbindPagers() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
        if (mSupportPager != null) {
            mSupportPager.removeOnPageChangeListener(mSupportForwarder);
            mSupportPager = null;
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        mSupportListener = listener;
    }

    /**
     * 按适配器当前的页数与标题重建标签，并选中 ViewPager 的当前页
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        int count = getPageCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            LayoutTabPageIndicatorBinding tab = LayoutTabPageIndicatorBinding.inflate(inflater, mTabLayout, false);
            CharSequence title = getPageTitle(i);
            tab.indicatorTitle.setText(title == null ? "" : title);
            tab.indicatorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.viewIndicatorLine.setBackgroundColor(mSelectedColor);
            // A divider follows every tab except the last. With three tabs, tabs 0 and 1 show it
            // and tab 2 does not.
            tab.vDivider.setVisibility(mShowDivider && i < count - 1 ? View.VISIBLE : View.GONE);
            final int index = i;
            // selectTab casts this tag back to the binding, so no other code may overwrite it.
            tab.getRoot().setTag(tab);
            tab.getRoot().setOnClickListener(v -> setCurrentItem(index));
            mTabLayout.addView(tab.getRoot(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(getPagerCurrentItem());
        requestLayout();
    }

    /**
     * 切换 ViewPager 到 item 页并选中对应标签
     */
    public void setCurrentItem(int item) {
        // The pager's own onPageSelected may also call selectTab. The direct call below still
        // updates the tabs when no pager is bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        } else if (mSupportPager != null) {
            mSupportPager.setCurrentItem(item);
        }
        selectTab(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only forwarded: the tabs move on selection, not while a page is being dragged.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mSupportListener != null) {
            mSupportListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are restyled before the user listeners hear of the change, so those listeners
        // already see the new styling.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        if (mSupportListener != null) {
            mSupportListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
        if (mSupportListener != null) {
            mSupportListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 子类可在标签选中状态变化时调整标题，例如加粗
     */
    protected void onTabSelected(TextView title, boolean selected) {
    }

    /**
     * 按当前选中位置重新设置各标签的样式
     */
    protected void refreshTabs() {
        // Reuses the stored index, so calling this after changing a style option restyles the tabs
        // without changing page.
        selectTab(mSelectedTabIndex);
    }

    private void selectTab(int index) {
        // Every tab is restyled on each call, not just the old and new ones. An index outside
        // 0..count-1 leaves all tabs unselected and scrolls nowhere.
        mSelectedTabIndex = index;
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = mTabLayout.getChildAt(i);
            LayoutTabPageIndicatorBinding tab = (LayoutTabPageIndicatorBinding) tabView.getTag();
            boolean selected = i == index;
            tabView.setSelected(selected);
            tab.indicatorTitle.setTextColor(selected ? mSelectedColor : mNormalColor);
            tab.viewIndicatorLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Called for every tab after its color and underline are set, so subclasses can
            // override that styling.
            onTabSelected(tab.indicatorTitle, selected);
            if (selected) {
                animateToTab(tabView);
            }
        }
    }

    /**
     * 布局完成后平滑滚动，使选中标签居中
     */
    private void animateToTab(final View tabView) {
        // Cancels the previous pending scroll, so rapid selections scroll only to the last one.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = () -> {
            // Posted so the tab positions come from a finished layout. For example, a scroller
            // width of 1080 and a tab at left 600 with width 200 give 600 - (1080 - 200) / 2 =
            // 160.
            int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
            smoothScrollTo(scrollPos, 0);
            mTabSelector = null;
        };
        post(mTabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll still queued at detach is dropped so it never runs on a detached view.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
            mTabSelector = null;
        }
    }

    private int getPageCount() {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            // A pager without an adapter counts as zero pages, so no tabs are built.
            return adapter == null ? 0 : adapter.getCount();
        }
        if (mSupportPager != null) {
            android.support.v4.view.PagerAdapter adapter = mSupportPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
        return 0;
    }

    private CharSequence getPageTitle(int position) {
        if (mViewPager != null) {
            // Reached only from the build loop, which runs only when getPageCount found an adapter
            // on a bound pager. Neither that adapter nor the support pager can therefore be null
            // here.
            return mViewPager.getAdapter().getPageTitle(position);
        }
        return mSupportPager.getAdapter().getPageTitle(position);
    }

    private int getPagerCurrentItem() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        if (mSupportPager != null) {
            return mSupportPager.getCurrentItem();
        }
        return 0;
    }
}
