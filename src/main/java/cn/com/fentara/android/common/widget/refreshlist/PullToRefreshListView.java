/*
 * Extends a ListView with a pull-down header that starts a refresh and a footer that loads more.
 * At the top of the list, finger moves change the header's visible height, damped by OFFSET_RADIO.
 * Releasing past the header's content height starts a refresh, and a Scroller animates the height
 * back through computeScroll. The constructor installs an inner scroll listener that forwards
 * events to the caller's listeners, starts load-more when scrolling stops on the last row, and
 * places an optional panel beside the scrollbar; dispatchDraw paints that panel and a delayed
 * runnable hides it. The refreshing and loading flags stay set until the caller calls stopRefresh
 * or stopLoadMore.
 */
package cn.com.fentara.android.common.widget.refreshlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.alvarex.R;

/**
 * 下拉刷新、上拉（滑到底部）加载更多的 ListView。
 * 头部（PullToRefreshListViewHeader）在列表顶部继续下拉时露出，超过头部高度松手即刷新；
 * 底部（PullToRefreshListViewFooter）在滑动停在列表末尾或点击时加载更多。
 * 刷新结果通过 {@link PullAndRefreshListViewListener} 回调，调用方完成后调用 stopRefresh/stopLoadMore。
 * 上次刷新成功的时间按 setTimeTag 设置的标记保存在 SharedPreferences 中。
 */
public class PullToRefreshListView extends ListView {

    /** 刷新 / 加载更多回调 */
    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 列表滚动（包括头部高度变化）时的回调 */
    public interface OnXScrollListener {
        void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onXScrollStateChanged(AbsListView view, int scrollState);
    }

    /** 简单的滚动回调，赋给 {@link #onScrollImpl} */
    public interface OnScroll {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /** 滑动时浮动面板（布局属性 scrollBarPanel）对应位置改变的回调 */
    public interface OnPositionChangedListener {
        void onPositionChanged(PullToRefreshListView listView, int position, View scrollBarPanel);
    }

    /**
     * SharedPreferences file that holds one last-refresh timestamp for each time tag.
     */
    private static final String PREF_NAME = "pull_to_refresh_time";
    private static final int SCROLL_DURATION = 400;
    /**
     * Finger movement is divided by this, so dragging 90 px down grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼
    /**
     * Milliseconds the scrollbar panel stays visible once scrolling has come to rest.
     */
    private static final int PANEL_HIDE_DELAY = 1000;

    /**
     * Public hook called from the inner onScroll after the two other listeners; null means no
     * call.
     */
    public OnScroll onScrollImpl;

    /**
     * Drives the header-height animation; computeScroll reads its y value as a header height, not
     * as a scroll position.
     */
    private final Scroller mScroller;
    private PullToRefreshListViewHeader mHeaderView;
    private PullToRefreshListViewFooter mFooterView;
    /**
     * Keeps the footer from being added again when setAdapter is called more than once.
     */
    private boolean mFooterAdded;

    private PullAndRefreshListViewListener mListener;
    private OnScrollListener mScrollListener;
    private OnXScrollListener mXScrollListener;
    private OnPositionChangedListener mPositionChangedListener;

    private boolean mEnablePullRefresh = true;
    /**
     * Set while a refresh runs until stopRefresh; while set, the header rests at its content
     * height and load-more at the list end is skipped.
     */
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    /**
     * Set by startLoadMore and cleared by stopLoadMore, hideFooterView or setPullLoadEnable; it
     * blocks a second load-more.
     */
    private boolean mPullLoading = false;

    /**
     * -1 means there is no reference point; onTouchEvent then takes the current event's raw y, so
     * the first move after a reset has a delta of 0.
     */
    private float mLastY = -1;
    private String mTimeTag;
    /**
     * In-memory last refresh time, returned by getRefreshTime when no time tag is set.
     */
    private long mRefreshTime;

    // 顶部含有左右滑动的图片（Gallery/ViewPager）时，横向滑动交给它
    private boolean mHaveGallery;
    /**
     * Touch slop and the two down coordinates are used only when mHaveGallery is true.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    // 滚动条旁的浮动面板
    private View mScrollBarPanel;
    private boolean mPanelShowing;
    /**
     * Top of the panel inside the list, clamped so the panel stays within the list height; written
     * by updateScrollBarPanel and read by dispatchDraw.
     */
    private int mPanelTop;
    /**
     * Latest state from the inner listener; it decides whether the panel's hide is scheduled at
     * once or only when scrolling stops.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Clears the showing flag and redraws, so dispatchDraw skips the panel from then on.
     */
    private final Runnable mHidePanel = new Runnable() {
        @Override
        public void run() {
            mPanelShowing = false;
            invalidate();
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Registers the inner listener through super because this class's setOnScrollListener only
     * stores the caller's listener. The header is added here, before any header a caller can add;
     * the footer starts hidden and is added in setAdapter. A footer click calls startLoadMore,
     * which still checks the enable, loading and showing conditions.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(mInnerScrollListener);

        mHeaderView = new PullToRefreshListViewHeader(context);
        // 头部和底部不作为列表项，点击不触发 OnItemClickListener
        addHeaderView(mHeaderView, null, false);
        mFooterView = new PullToRefreshListViewFooter(context);
        mFooterView.hide();
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
            // A resource id of 0 means no panel layout, so mScrollBarPanel stays null and
            // updateScrollBarPanel returns at once.
            int panelLayout = a.getResourceId(R.styleable.PullToRefreshListView_scrollBarPanel, 0);
            a.recycle();
            if (panelLayout != 0) {
                // Inflated with this list as parent only for its layout params and never attached;
                // updateScrollBarPanel measures and lays it out by hand.
                mScrollBarPanel = LayoutInflater.from(context).inflate(panelLayout, this, false);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在所有底部视图的最后，只加一次
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnXScrollListener(OnXScrollListener l) {
        mXScrollListener = l;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener l) {
        mPositionChangedListener = l;
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener l) {
        mListener = l;
    }

    public void setHaveGallery(boolean haveGallery) {
        mHaveGallery = haveGallery;
    }

    /** 当前是否按网格排列（见 PullToRefreshGridView） */
    public boolean isGridView() {
        return false;
    }

    public PullToRefreshListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public PullToRefreshListViewFooter getmFooterView() {
        return mFooterView;
    }

    /**
     * 启用或禁用下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the header's content visibility changes here; onTouchEvent reads the flag to stop
        // dragging and refreshing.
        mHeaderView.setContentVisible(enable);
    }

    /**
     * 启用或禁用加载更多，启用时显示底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing the loading flag drops any load in progress, so a later stopLoadMore call
        // changes nothing.
        mPullLoading = false;
        mFooterView.setState(PullToRefreshListViewFooter.STATE_NORMAL);
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * 隐藏底部（如已没有更多内容），之后不再自动加载，直到重新 setPullLoadEnable(true)
     */
    public void hideFooterView() {
        // mEnablePullLoad stays true, but startLoadMore refuses to run because the hidden footer
        // reports isShowing false.
        mPullLoading = false;
        mFooterView.setState(PullToRefreshListViewFooter.STATE_NORMAL);
        mFooterView.hide();
    }

    /**
     * 设置保存刷新时间用的标记，并在头部显示该标记上次刷新的时间
     */
    public void setTimeTag(String tag) {
        mTimeTag = tag;
        // Shows the stored time for the new tag at once; a tag with no stored time gives 0, which
        // hides the time line.
        mHeaderView.setRefreshTime(getRefreshTime());
    }

    /**
     * 上次成功刷新的时间（毫秒），从未刷新过为0
     */
    public long getRefreshTime() {
        if (mTimeTag == null) {
            return mRefreshTime;
        }
        // Each tag keeps its own timestamp, so lists with different tags show their own last
        // refresh times.
        return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(mTimeTag, 0);
    }

    private void saveRefreshTime(long time) {
        mRefreshTime = time;
        if (mTimeTag != null) {
            SharedPreferences sp = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // apply writes in the background; the in-memory field and the header are updated
            // without waiting for it.
            sp.edit().putLong(mTimeTag, time).apply();
        }
        mHeaderView.setRefreshTime(time);
    }

    /**
     * 结束刷新，收起头部；success 为 true 时记录本次刷新时间
     */
    public void stopRefresh(boolean success) {
        // The time is saved even when no pulled refresh is running, such as after refresh().
        if (success) {
            saveRefreshTime(System.currentTimeMillis());
        }
        // When no refresh is running the header is left as it is, so a second call changes
        // nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(PullToRefreshListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(PullToRefreshListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 不显示头部，直接通知刷新
     */
    public void refresh() {
        // Sets no refreshing flag, so stopRefresh afterwards only records the time and leaves the
        // header alone.
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * 展开头部显示"正在刷新"并通知刷新（在布局后执行，调用时可尚未设置监听器）
     */
    public void showHeaderAndRefresh() {
        // Posting runs this after the pending layout, so the header content has a height, and a
        // listener set right after this call is still notified.
        post(new Runnable() {
            @Override
            public void run() {
                if (mEnablePullRefresh) {
                    mPullRefreshing = true;
                    mHeaderView.setState(PullToRefreshListViewHeader.STATE_REFRESHING);
                    int height = mHeaderView.getVisiableHeight();
                    // Animates from the current visible height to the content height, for example
                    // from 0 to 60 px over 400 ms; computeScroll applies each step.
                    mScroller.startScroll(0, height, 0, mHeaderView.getContentHeight() - height, SCROLL_DURATION);
                    setSelection(0);
                    invalidate();
                }
                // The listener is notified even when pull refresh is disabled; the header then
                // stays closed.
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    /**
     * Called on release once the header is taller than its content; the resetHeaderHeight call
     * that follows shrinks it back to the content height.
     */
    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(PullToRefreshListViewHeader.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while load-more is disabled, already loading, or while the footer is hidden.
        if (!mEnablePullLoad || mPullLoading || !mFooterView.isShowing()) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(PullToRefreshListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header and setVisiableHeight clamps it at 0; the int cast
        // drops parts of a pixel, so a 1.5 px move damped to 0.83 changes nothing.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        // While refreshing, the header keeps its refreshing state whatever its height.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(PullToRefreshListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(PullToRefreshListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the header row at the top, so the growing header pushes rows down instead of
        // scrolling them away.
        setSelection(0); // 保持在顶部
    }

    /**
     * 头部回弹：刷新中停在头部内容高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        int contentHeight = mHeaderView.getContentHeight();
        if (mPullRefreshing && height <= contentHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? contentHeight : 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisiableHeight(mScroller.getCurrY());
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void invokeOnScrolling() {
        if (mXScrollListener != null) {
            mXScrollListener.onXScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHaveGallery) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // 横向滑动留给头部的图片
                    if (dx > mTouchSlop && dx > dy) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose DOWN this view never received, so their first move has a delta of
        // 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Upward moves shrink an open header; once it is closed, only downward moves open
                // it again.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉（或正在收回头部）时改变头部高度
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 其他手指按下或抬起，下一次移动重新取起点
                mLastY = -1;
                break;
            default:
                // 抬起或取消
                mLastY = -1;
                // If the header row has been scrolled out of view on release, its height is left
                // unchanged.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
                        startRefresh();
                    }
                    // After startRefresh the refreshing flag is true, so this shrinks the header
                    // to its content height instead of to 0.
                    resetHeaderHeight();
                }
                break;
        }
        // Every event still reaches ListView's own handling, so the rows scroll as usual while the
        // header changes.
        return super.onTouchEvent(ev);
    }

    private final OnScrollListener mInnerScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Saved first so that updateScrollBarPanel knows whether to schedule the panel's hide.
            mScrollState = scrollState;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollState);
            }
            if (mXScrollListener != null) {
                mXScrollListener.onXScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                // 滑动停在列表末尾时加载更多（列表里有数据项时）
                int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
                if (dataCount > 0 && !mPullRefreshing && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                if (mPanelShowing) {
                    // A panel shown during scrolling hides PANEL_HIDE_DELAY ms after the list
                    // stops; any earlier pending hide is dropped first.
                    removeCallbacks(mHidePanel);
                    postDelayed(mHidePanel, PANEL_HIDE_DELAY);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (mXScrollListener != null) {
                mXScrollListener.onXScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (onScrollImpl != null) {
                onScrollImpl.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updateScrollBarPanel(firstVisibleItem, visibleItemCount);
        }
    };

    /**
     * 浮动面板跟随滚动条滑块，显示时通知 OnPositionChangedListener
     */
    private void updateScrollBarPanel(int firstVisibleItem, int visibleItemCount) {
        // Nothing happens without a panel, a listener, visible rows, a width, or content taller
        // than the list.
        if (mScrollBarPanel == null || mPositionChangedListener == null || visibleItemCount == 0
                || getWidth() == 0) {
            return;
        }
        int range = computeVerticalScrollRange();
        if (range <= 0 || computeVerticalScrollExtent() >= range) {
            return;
        }
        // The listener can change the panel's content for the first visible position before it is
        // measured.
        mPositionChangedListener.onPositionChanged(this, firstVisibleItem, mScrollBarPanel);
        // 内容可能已改变，重新测量
        mScrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        int panelHeight = mScrollBarPanel.getMeasuredHeight();
        mScrollBarPanel.layout(0, 0, mScrollBarPanel.getMeasuredWidth(), panelHeight);
        // Maps the scroll offset and extent onto the list height like a scrollbar thumb, using
        // long math to avoid int overflow. Example: height 1000, range 5000, offset 2000 and
        // extent 1000 give a thumb top of 400 and a thumb height of 200, so a 100 px panel gets
        // top 450.
        int thumbTop = (int) ((long) getHeight() * computeVerticalScrollOffset() / range);
        int thumbHeight = (int) ((long) getHeight() * computeVerticalScrollExtent() / range);
        int top = thumbTop + thumbHeight / 2 - panelHeight / 2;
        mPanelTop = Math.max(0, Math.min(top, getHeight() - panelHeight));
        removeCallbacks(mHidePanel);
        mPanelShowing = true;
        invalidate();
        // While the list is still scrolling, the hide is scheduled when it becomes idle in
        // onScrollStateChanged.
        if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            postDelayed(mHidePanel, PANEL_HIDE_DELAY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The panel is drawn after the rows so it appears on top, with its right edge next to the
        // scrollbar inside the right padding.
        super.dispatchDraw(canvas);
        if (mPanelShowing && mScrollBarPanel != null && mScrollBarPanel.getVisibility() == VISIBLE) {
            int left = getWidth() - getPaddingRight() - getVerticalScrollbarWidth()
                    - mScrollBarPanel.getMeasuredWidth();
            canvas.save();
            canvas.translate(left, mPanelTop);
            mScrollBarPanel.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so the runnable does not run after the view is detached.
        removeCallbacks(mHidePanel);
        super.onDetachedFromWindow();
    }
}
