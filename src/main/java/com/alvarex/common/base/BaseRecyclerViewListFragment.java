/*
 * Runs a paged list screen. The pull-to-refresh and load-more callbacks of the RefreshRecyclerView
 * both go to loadData(boolean), which asks the subclass for a request, adds paging parameters and
 * sends a GET through HttpUtils. Each response is checked against a sequence number and parsed by
 * the subclass, then merged into mData, the list the subclass's adapter reads. pageNo moves
 * forward only after a successful parse. loadFinish closes the header or footer and switches
 * mUEView between its no-data and hidden states, while a scroll listener reports newly shown items
 * to onItemDisplay with header rows subtracted.
 */
package com.alvarex.common.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.pc.framwork.module.http.HttpManager;

import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.refresh.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分页列表Fragment基类：下拉刷新、滑到底部加载下一页。
 * <p>
 * 子类在 {@link #onCreateReq()} 给出请求（GET，分页参数 pageNo/pageSize 由这里加入），在
 * {@link #parseList(JSONObject)} 解析一页数据，并给 mRecyclerView 设置以 mData 为数据的 Adapter。
 * 响应顶层的 total 为总条数，total <= pageNo * pageSize 时不再加载更多。
 * 默认布局 frament_base_recycleview_list（rv_content、ueView），子类可覆写 getLayoutResID 换成含这两个 id 的布局。
 * 设置 {@link #setLazyLoad(boolean)} 为 true 后创建View时不自动加载，由子类调用 {@link #loadData(boolean)}。
 */
public abstract class BaseRecyclerViewListFragment<T> extends BaseFragment implements RefreshRecyclerView.LoadingListener {

    protected RefreshRecyclerView mRecyclerView;
    //居中的加载中/出错/无数据提示
    protected UEView mUEView;
    /**
     * Shared with the subclass's adapter; only the response callback in loadData replaces its
     * contents.
     */
    protected List<T> mData = new ArrayList<>();
    protected int pageNo = 1;
    protected int pageSize = 20;

    private boolean isLazyLoad;
    //每次请求加1；只处理最近一次请求的响应，避免旧条件的结果覆盖新结果
    private int requestSeq;
    private SensorsUtils.SensorsRecycleViewOnChange mDisplayListener;

    @Override
    protected Integer getLayoutResID() {
        return R.layout.frament_base_recycleview_list;
    }

    /**
     * @param lazyLoad true时创建View后不自动加载第一页
     */
    public void setLazyLoad(boolean lazyLoad) {
        isLazyLoad = lazyLoad;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_content);
        mUEView = findViewById(R.id.ueView);
        // Loading stays shown until the first response reaches loadFinish or an error state.
        mUEView.showLoading();
        mRecyclerView.setLoadingListener(this);

        // 神策视窗埋点：列表位置换算成mData中的位置
        mDisplayListener = new SensorsUtils.SensorsRecycleViewOnChange(mRecyclerView) {
            @Override
            public void onItemDisplay(int position) {
                // Adapter positions include header rows, so the header count is subtracted and
                // anything outside mData is dropped before the callback.
                int dataPosition = position - mRecyclerView.getHeaderCount();
                if (dataPosition >= 0 && dataPosition < mData.size()) {
                    BaseRecyclerViewListFragment.this.onItemDisplay(dataPosition);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mDisplayListener);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mUEView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error view always reloads the first page.
                mUEView.showLoading();
                loadData(false);
            }
        });
    }

    /**
     * BaseFragment创建View后调用；非懒加载时加载第一页
     */
    @Override
    protected void loadData() {
        // With lazy loading on, nothing loads until the subclass calls loadData(boolean) or
        // startRefresh.
        if (!isLazyLoad) {
            loadData(false);
        }
    }

    /**
     * 回到顶部，展开刷新头部后重新加载第一页（请求在头部停留后才创建，可先改好筛选条件）
     */
    public void startRefresh() {
        if (mRecyclerView == null) {
            return;
        }
        // autoRefresh ends in onRefresh, which calls onCreateReq again, so filter changes made
        // before this call are picked up.
        mRecyclerView.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadData(true);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore true加载下一页，false重新加载第一页
     */
    public void loadData(final boolean isLoadMore) {
        Req req = onCreateReq();
        if (req == null || TextUtils.isEmpty(req.url)) {
            return;
        }
        // pageNo is left alone until the response parses, so a failed load-more retries the same
        // page: with pageNo 3, every attempt asks for page 4.
        final int page = isLoadMore ? pageNo + 1 : 1;
        if (req.bodyMap == null) {
            req.bodyMap = new HashMap<>();
        }
        // The bodyMap from onCreateReq is written to in place, and these entries replace any
        // pageNo or pageSize already in it.
        req.bodyMap.put("pageNo", String.valueOf(page));
        req.bodyMap.put("pageSize", String.valueOf(pageSize));
        // A newer call bumps requestSeq, so if a refresh starts while a load-more is in flight,
        // the older response is dropped in the callbacks.
        final int seq = ++requestSeq;
        HttpUtils.get(!isLoadMore, req.url, req.headersMap, req.bodyMap, new HttpUtils.JSONCallback() {
            @Override
            public void onSuccess(JSONObject json, HttpManager.PCResponse response) {
                // Stale responses are ignored, and so is any response that arrives while
                // mRecyclerView is not set.
                if (seq != requestSeq || mRecyclerView == null) {
                    return;
                }
                List<T> list = null;
                // A parse exception is treated like a network failure, and pageNo and mData stay
                // unchanged.
                try {
                    list = parseList(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFinish(!isLoadMore);
                    if (mData.isEmpty()) {
                        mUEView.showError();
                    } else if (getActivity() != null) {
                        ToastUtils.showCenter(getActivity(), getString(R.string.recycler_load_failure), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                pageNo = page;
                if (!isLoadMore) {
                    // A first page replaces the list; load-more appends to it.
                    mData.clear();
                }
                if (list != null) {
                    mData.addAll(list);
                }
                // The subclass must have set an adapter by now, because getAdapter() is used
                // without a check.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                int total = json.optInt("total");
                // Loading stops when a page is empty or total is covered. With total 45 and
                // pageSize 20, page 2 gives 45 <= 40, false, so loading goes on; page 3 gives 45
                // <= 60, so it stops. A missing total reads as 0 through optInt, so then only one
                // page loads.
                mRecyclerView.setNoMore(list == null || list.isEmpty() || total <= pageNo * pageSize);
                loadFinish(!isLoadMore);
                if (!isLoadMore) {
                    // 新的第一页：可见条目重新上报曝光
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mDisplayListener.resetAndGetVisibleViews();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // Same stale and missing-view guard as in onSuccess.
                if (seq != requestSeq || mRecyclerView == null) {
                    return;
                }
                loadFinish(!isLoadMore);
                if (mData.isEmpty()) {
                    mUEView.showError();
                } else if (getActivity() != null) {
                    ToastUtils.showCenter(getActivity(), getString(R.string.recycler_load_failure), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 一次加载结束（成功或失败）后调用：收起刷新头部或底部栏，无数据时显示无数据提示
     *
     * @param isFirst 加载的是否为第一页
     */
    protected void loadFinish(boolean isFirst) {
        // isFirst decides whether the refresh header or the load-more footer is closed.
        if (isFirst) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        // Checked after mData is updated, so an empty first page shows the no-data view.
        if (mData.isEmpty()) {
            mUEView.showNoData();
        } else {
            mUEView.hideAll();
        }
    }

    /**
     * 视窗中有条目新显示出来时的回调
     *
     * @param position 条目在mData中的位置
     */
    protected void onItemDisplay(int position) {
    }

    /**
     * 列表请求，返回null或url为空时不加载
     */
    protected abstract Req onCreateReq();

    /**
     * 解析一页数据，可返回null
     */
    protected abstract List<T> parseList(JSONObject json) throws Exception;

    /**
     * 列表请求：url，请求头和参数（参数拼在url后）
     */
    public static class Req {
        public String url;
        public Map<String, String> headersMap;
        /**
         * May be null, in which case loadData creates a map. The entries are sent as query
         * parameters of the GET.
         */
        public Map<String, String> bodyMap;

        public Req(String url, Map<String, String> headersMap, Map<String, String> bodyMap) {
            this.url = url;
            this.headersMap = headersMap;
            this.bodyMap = bodyMap;
        }
    }
}
