/*
 * Turns finger drags at the top of the list into refresh-header movement, and idle scroll states
 * into load-more requests. onTouchEvent scales each vertical move by DRAG_RATE and passes it to
 * the header; on release it hands the header mReleaseListener, whose stay callback calls
 * notifyRefresh. onScrollStateChanged compares the last visible position with the footer. The
 * flags isRefreshing, isLoadingData and isNoMore gate these callbacks and are cleared by
 * refreshComplete, loadMoreComplete and setNoMore. Data-adapter notifications pass through
 * mDataObserver, which shifts positions by the header count before they reach WrapAdapter.
 */
package com.alvarex.common.widget.recycleview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvarex.R;
import com.alvarex.common.widget.recycleview.refresh.header.ShoppingRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、头部View和滑到底部加载更多的RecyclerView。
 * <p>
 * setAdapter 传入的 Adapter 会被包装：位置 0 是下拉刷新头部（{@link BaseRefreshHeader}，默认
 * {@link ShoppingRefreshHeader}），其后依次是 {@link #addHeaderView} 加入的头部、数据条目，最后是加载更多的底部栏
 * （{@link BaseLoaderFooter}）。数据 Adapter 的 notify 会换算位置后转给包装 Adapter，所以
 * getAdapter() 取到的是包装 Adapter，数据位置 = 列表位置 - {@link #getHeaderCount()}。
 * <p>
 * 下拉释放或 {@link #autoRefresh()} 后回调 {@link LoadingListener#onRefresh()}，结束后调用
 * {@link #refreshComplete()}；停止滑动时最后一项可见则回调 {@link LoadingListener#onLoadMore()}，结束后调用
 * {@link #loadMoreComplete()} 或 {@link #setNoMore(boolean)}。
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * WrapAdapter returns these types next to the data adapter's own, so a data view type must
     * differ from them or it is taken for the refresh header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    //头部View的view type从这里开始，依次加1
    private static final int TYPE_HEADER_BASE = 10002;
    //手指移动距离与头部高度变化之比
    private static final float DRAG_RATE = 2f;

    /**
     * Its view is always list position 0, and isOnTop checks whether that view is attached.
     */
    private BaseRefreshHeader mRefreshHeader;
    private BaseLoaderFooter mLoaderFooter;
    /**
     * List order is position order: header i sits at list position i + 1 with view type
     * TYPE_HEADER_BASE + i.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Null until an adapter is set, and again after setAdapter(null).
     */
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private OnPullScrollListener mOnPullScrollListener;

    /**
     * Affects only touch handling; the refresh header still takes position 0 when this is false.
     */
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    //onRefresh已回调、refreshComplete未调用
    private boolean isRefreshing;
    //onLoadMore已回调、loadMoreComplete/setNoMore未调用
    private boolean isLoadingData;
    /**
     * Set by setNoMore; while it is true onScrollStateChanged requests no further page.
     */
    private boolean isNoMore;

    /**
     * -1 means no previous Y is known; it is reset after every touch action other than down and
     * move.
     */
    private float mLastY = -1;
    //从列表顶部起累计的滑动距离
    private int mTotalX;
    /**
     * Reset only by scrollToPosition(0).
     */
    private int mTotalY;

    /**
     * 手指下拉释放后进入刷新：头部停留后才回调onRefresh；已在刷新中时不重复回调
     */
    private final RefreshAnimatorListener mReleaseListener = new SimpleRefreshAnimatorListener() {
        @Override
        public void onStayAnimEnd() {
            // Stops a second onRefresh when the user releases again during a refresh that has not
            // been completed.
            if (!isRefreshing) {
                notifyRefresh();
            }
        }
    };

    /**
     * 主动刷新：头部展开停留后总是回调onRefresh，以便用新条件重新加载
     */
    private final RefreshAnimatorListener mAutoRefreshListener = new SimpleRefreshAnimatorListener() {
        @Override
        public void onStayAnimEnd() {
            notifyRefresh();
        }
    };

    /**
     * Passed to the header by refreshComplete; it overrides no callback.
     */
    private final RefreshAnimatorListener mCompleteListener = new SimpleRefreshAnimatorListener() {
    };

    /**
     * Registered on the data adapter in setAdapter. Each position is shifted by getHeaderCount:
     * with two header views the count is 3, so an insert at data position 5 becomes list position
     * 8.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A whole-set change needs no position shifting.
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView只移动单个条目
            mWrapAdapter.notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The footer starts in the complete state, where it shows neither image nor text.
        mRefreshHeader = new ShoppingRefreshHeader(context);
        mLoaderFooter = new LoaderFooter(context, this);
        mLoaderFooter.setState(BaseLoaderFooter.STATE_COMPLETE);
    }

    /**
     * 在数据条目之前加入头部View，须在setAdapter之前调用
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A new header shifts every data position by one, so the whole list is refreshed instead
        // of a single insert.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据条目之前的位置数：下拉刷新头部和addHeaderView加入的头部
     */
    public int getHeaderCount() {
        // The 1 is the refresh header, counted even when pull refresh is disabled.
        return 1 + mHeaderViews.size();
    }

    /**
     * 第一个头部View的top；它已滑出屏幕时返回其高度的负值，没有头部时返回0
     */
    public int getFistHeaderViewTop() {
        if (mHeaderViews.isEmpty()) {
            return 0;
        }
        View first = mHeaderViews.get(0);
        // Being a child of this list means the view is laid out; otherwise it is treated as
        // scrolled off above the top, and its last height is used.
        if (first.getParent() == this) {
            return first.getTop();
        }
        return -first.getHeight();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // The old data adapter stops reporting to this list before it is replaced.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // The wrapper is installed before the observer is registered, so data-adapter
        // notifications reach the wrapper just set.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnPullScrollListener(OnPullScrollListener listener) {
        mOnPullScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        boolean changed = loadingMoreEnabled != enabled;
        loadingMoreEnabled = enabled;
        // Disabling clears any loading or no-more display in the footer.
        if (!enabled) {
            mLoaderFooter.setState(BaseLoaderFooter.STATE_COMPLETE);
        }
        // The footer adds or removes one list position, so only a real change refreshes the list.
        if (changed && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回到顶部，展开刷新头部，停留后回调onRefresh
     */
    public void autoRefresh() {
        // The override also resets the scroll totals, and the header at position 0 comes on screen
        // to expand.
        scrollToPosition(0);
        mRefreshHeader.autoRefresh(mAutoRefreshListener);
    }

    /**
     * 刷新结束，收回头部
     */
    public void refreshComplete() {
        // Cleared before the header collapses, so load-more checks and release callbacks work
        // again at once.
        isRefreshing = false;
        mRefreshHeader.refreshComplete(mCompleteListener);
    }

    /**
     * 加载更多结束，底部栏隐藏（已无更多时显示“没有更多”）
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        // Keeps the no-more text if setNoMore(true) was called earlier.
        mLoaderFooter.setState(isNoMore ? BaseLoaderFooter.STATE_NOMORE : BaseLoaderFooter.STATE_COMPLETE);
    }

    /**
     * 设置是否已全部加载；为true时不再触发加载更多
     */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        // Also ends any pending load, so the footer state set here is the final one.
        isLoadingData = false;
        mLoaderFooter.setState(noMore ? BaseLoaderFooter.STATE_NOMORE : BaseLoaderFooter.STATE_COMPLETE);
    }

    private void notifyRefresh() {
        if (mLoadingListener != null) {
            // Without a listener the flag stays false, so nothing waits for refreshComplete.
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Position 0 is the refresh header, the very top, so the accumulated scroll is zero again.
        if (position == 0) {
            mTotalX = 0;
            mTotalY = 0;
        }
        super.scrollToPosition(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down was seen since the last reset, the first event seeds the last Y, so the first
        // delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used. Example: a 30 px downward move gives deltaY 30, and after
                // DRAG_RATE the header moves by 15.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    // While refreshing, an upward drag pushes the expanded header back up instead
                    // of dragging it.
                    if (mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING && deltaY < 0) {
                        mRefreshHeader.manuallyPushUp(deltaY / DRAG_RATE);
                    } else {
                        mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    }
                    // 下拉头部时由头部消耗这次移动，列表本身不滚动
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // The state test relies on the numeric order of the state constants:
                        // refreshing (2) and done (3) fall through to super, so the list scrolls.
                        return false;
                    }
                }
                break;
            default:
                // Any action other than down and move ends the gesture here, pointer up and cancel
                // included.
                mLastY = -1;
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.getVisibleHeight() > 0) {
                    mRefreshHeader.releaseAction(mReleaseListener);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新头部（位置0）在屏幕上即为列表在顶部
     */
    private boolean isOnTop() {
        // Relies on RecyclerView removing item views it scrolls out, so a null parent means
        // position 0 is off screen.
        return mRefreshHeader.getView().getParent() != null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Signed deltas are summed from the top, so upward scrolling subtracts.
        mTotalX += dx;
        mTotalY += dy;
        if (mOnPullScrollListener != null) {
            mOnPullScrollListener.onScroll(this, dx, dy, mTotalX, mTotalY);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load more runs only once scrolling has stopped and nothing else is in progress,
        // including a header still refreshing or finishing.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mWrapAdapter == null
                || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing
                || mRefreshHeader.getState() >= BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0
                || mWrapAdapter.adapter.getItemCount() == 0) {
            return;
        }
        // 最后一条数据（底部栏之前的一项）可见时加载下一页：底部栏空闲时高度为0，不算可见
        if (findLastVisibleItemPosition(layoutManager) >= layoutManager.getItemCount() - 2) {
            isLoadingData = true;
            mLoaderFooter.setState(BaseLoaderFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private int findLastVisibleItemPosition(LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so it is handled here too.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array; the largest entry across the spans
            // is the furthest visible item.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other managers give -1, which stays below the threshold whenever there is data, so they
        // never load more.
        return -1;
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表滑动的回调
     */
    public interface OnPullScrollListener {

        /**
         * @param dx     本次横向滑动距离
         * @param dy     本次纵向滑动距离
         * @param totalX 从顶部起累计的横向滑动距离
         * @param totalY 从顶部起累计的纵向滑动距离
         */
        void onScroll(RefreshRecyclerView refreshRecyclerView, int dx, int dy, int totalX, int totalY);
    }

    /**
     * 把刷新头部、头部View和底部栏加在数据Adapter的前后
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * Read by the outer class to unregister the observer and to count data items.
         */
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int footerCount() {
            // The footer position exists only while loading more is enabled, whatever the footer's
            // state.
            return loadingMoreEnabled ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + adapter.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeaderCount()) {
                // Example: with two header views, positions 1 and 2 get types 10002 and 10003.
                return TYPE_HEADER_BASE + position - 1;
            }
            int dataPosition = position - getHeaderCount();
            if (dataPosition < adapter.getItemCount()) {
                // Data types pass through unchanged, so onCreateViewHolder hands them back to the
                // data adapter.
                return adapter.getItemViewType(dataPosition);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = position - getHeaderCount();
            if (position >= getHeaderCount() && dataPosition < adapter.getItemCount()) {
                return adapter.getItemId(dataPosition);
            }
            // Header and footer positions have no id.
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Header and footer holders wrap the existing views instead of inflating new ones.
                return new SimpleViewHolder(mRefreshHeader.getView());
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mLoaderFooter.getView());
            }
            // The range check sends types at or above the base that are not header types on to the
            // data adapter.
            if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int dataPosition = position - getHeaderCount();
            // Header and footer rows need no binding; only data rows are forwarded, with the
            // shifted position.
            if (position >= getHeaderCount() && dataPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, dataPosition);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int dataPosition = position - getHeaderCount();
            // Same mapping for partial binds that carry payloads.
            if (position >= getHeaderCount() && dataPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, dataPosition, payloads);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 默认的加载更多底部栏（common_refresh_footer）：加载中显示转圈图和加载文字，全部加载完显示“没有更多”，
     * 其余状态两者都隐藏，底部栏高度为0。
     */
    private static class LoaderFooter implements BaseLoaderFooter {

        private final View mRoot;
        private final ImageView mLoadImg;
        private final TextView mHintTv;
        private final RotateAnimation mRotateAnim;
        private final int mOriginHeight;
        private String mLoadingHint;
        private String mNoMoreHint;
        /**
         * Starts idle; RefreshRecyclerView sets it to complete right after building the footer.
         */
        private int mState = STATE_IDE;

        LoaderFooter(Context context, ViewGroup parent) {
            // Inflated against a FrameLayout: the RecyclerView has no LayoutManager yet to make the params.
            mRoot = LayoutInflater.from(context).inflate(R.layout.common_refresh_footer, new android.widget.FrameLayout(context), false);
            mLoadImg = mRoot.findViewById(R.id.load_more_img);
            mHintTv = mRoot.findViewById(R.id.tv_no_more);
            mLoadingHint = context.getString(R.string.pull_list_footer_hint_loading);
            mNoMoreHint = context.getString(R.string.recycler_footer_no_more);
            mRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn every 800 ms, repeated without end at a constant speed about the image
            // centre.
            mRotateAnim.setDuration(800);
            mRotateAnim.setRepeatCount(Animation.INFINITE);
            mRotateAnim.setInterpolator(new LinearInterpolator());
            // 内容都显示时的高度
            mRoot.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Measured once with both children in their inflated visibility, before any setState
            // hides them.
            mOriginHeight = mRoot.getMeasuredHeight();
        }

        @Override
        public View getView() {
            return mRoot;
        }

        @Override
        public void setLoadingHint(String hint) {
            mLoadingHint = hint;
            // Both states share one text view, so a new hint is shown only while its own state is
            // active.
            if (mState == STATE_LOADING) {
                mHintTv.setText(hint);
            }
        }

        @Override
        public void setNoMoreHint(String hint) {
            mNoMoreHint = hint;
            if (mState == STATE_NOMORE) {
                mHintTv.setText(hint);
            }
        }

        @Override
        public void setLoadImageView(int imageRes) {
            mLoadImg.setImageResource(imageRes);
        }

        @Override
        public int getState() {
            return mState;
        }

        @Override
        public void setState(int state) {
            mState = state;
            // Cleared first, so leaving the loading state always stops the rotation; the loading
            // state starts it again.
            mLoadImg.clearAnimation();
            if (state == STATE_LOADING) {
                mLoadImg.setVisibility(VISIBLE);
                mLoadImg.startAnimation(mRotateAnim);
                mHintTv.setText(mLoadingHint);
                mHintTv.setVisibility(VISIBLE);
            } else if (state == STATE_NOMORE) {
                mLoadImg.setVisibility(GONE);
                mHintTv.setText(mNoMoreHint);
                mHintTv.setVisibility(VISIBLE);
            } else {
                mLoadImg.setVisibility(GONE);
                mHintTv.setVisibility(GONE);
            }
        }

        @Override
        public int getOriginHeight() {
            return mOriginHeight;
        }
    }
}
