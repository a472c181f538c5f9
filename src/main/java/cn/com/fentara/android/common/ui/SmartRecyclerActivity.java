/*
 * Runs a paged list screen over SmartRefreshLayout and a RecyclerView, with subclasses supplying
 * the request, adapter, JSON parsing and title. onCreate builds the views, wires listeners and
 * starts a refresh. Pull-to-refresh, load-more and the error view's reload all go through
 * loadData. loadData adds pageNo and pageSize to the request body and sends it with HttpUtils.get.
 * On success it parses the "data" object into rows and compares the top-level "total" with the
 * rows paged so far to decide whether more pages remain. UEView shows loading, error and empty
 * states, and a toast reports later failures.
 */
package cn.com.fentara.android.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下拉刷新
 */
public abstract class SmartRecyclerActivity<T> extends BaseFragmentActivity
        implements OnRefreshLoadMoreListener, View.OnClickListener {
    protected UEView mUEView;
    protected SmartRefreshLayout mRefreshLayout;
    private BaseRecycleViewAdapter<T> mAdapter;
    /**
     * Rows shown so far: replaced by a successful refresh and extended by each load-more, with the
     * adapter notified after each change.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected ViewGroup mTopLayout;
    private TextView mTitleTv;
    /**
     * One-based. It is set back to 1 when a refresh's rows arrive and incremented before each
     * load-more request.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * True until the first success; a failure before then shows the error view, and later failures
     * only show a toast.
     */
    private boolean isFirstIn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_recycler);
        initView();
        initListener();
        // The first load counts as a refresh, so it requests page 1.
        loadData(false);
    }

    protected void initView() {
        mUEView = findViewById(R.id.app_ue_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mTopLayout = findViewById(R.id.top_layout);
        mTitleTv = findViewById(R.id.app_title);
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created once per activity; parseList results are added to mDataList, not
        // handed to the adapter directly.
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.requestFocus();

        // Stays visible until the first response calls hideAll.
        mUEView.showLoading();
        mTitleTv.setText(getPageTitle());
        //增加顶部布局
        View topLayout = getTopLayout();
        if (topLayout != null) {
            mTopLayout.addView(topLayout);
        }
    }

    protected void initListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The reload button's clicks come to onClick, which matches them by the
        // app_exception_reload id.
        mUEView.setReloadListener(this);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore false重新加载
     */
    public void loadData(final boolean isLoadMore) {
        Req request = getRequest();
        // Without a request or url nothing is sent, and the loading view stays up.
        if (request == null || TextUtils.isEmpty(request.url)) return;
        if (isLoadMore) {
            // Moved up before sending, and moved back down if the request fails.
            pageNo++;
        } else {
            // Clears an earlier "no more data" state so load-more works again after a refresh.
            mRefreshLayout.resetNoMoreData();
        }
        // Paging keys are written into the subclass's body map, replacing any earlier values if
        // the same map is returned again.
        if (request.bodyMap == null) request.bodyMap = new HashMap<>();
        // A refresh asks for page 1 but leaves pageNo as it is until its rows arrive.
        request.bodyMap.put("pageNo", String.valueOf(isLoadMore ? pageNo : 1));
        request.bodyMap.put("pageSize", String.valueOf(pageSize));
        HttpUtils.get(!isLoadMore, request.url, request.headersMap, request.bodyMap, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int id, Exception e) {
                // Undoes the increment so the next load-more asks for the same page again.
                if (isLoadMore) pageNo--;
                mUEView.hideAll();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (isFirstIn) {
                    mUEView.showError();
                } else {
                    ToastUtils.showCenter(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(JSONObject json, HttpManager.PCResponse response) {
                isFirstIn = false;
                mUEView.hideAll();
                if (json != null) {
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        // Cleared only once new data arrives, so a failed refresh keeps the old
                        // rows and their pageNo.
                        if (!isLoadMore) mDataList.clear();
                        if (!isLoadMore) pageNo = 1;
                        List<T> data = parseList(dataJson);
                        mDataList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Read from the top level, not from "data"; a missing total gives 0 and marks
                    // the list complete. Example with pageSize 20: total 45 on page 2 gives 45 >
                    // 40, so load-more stays on; on page 3 it gives 45 <= 60, so no more data.
                    int total = json.optInt("total");
                    mRefreshLayout.finishRefresh();
                    if (total <= pageNo * pageSize) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                // Also covers a response with no "data" object when nothing had been loaded.
                if (mDataList.isEmpty()) {
                    mUEView.showNoData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_back) {
            onBackPressed();
        } else if (v.getId() == R.id.app_exception_reload) {
            mUEView.showLoading();
            loadData(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    protected abstract Req getRequest();

    protected abstract BaseRecycleViewAdapter<T> getAdapter();

    protected abstract List<T> parseList(JSONObject json);

    protected abstract String getPageTitle();

    protected View getTopLayout(){
        return null;
    }


    /**
     * Request description from getRequest: headers and body are passed to HttpUtils.get, and the
     * body also carries the paging keys.
     */
    public static class Req {
        public String url;
        public Map<String, String> headersMap;
        public Map<String, String> bodyMap;

    }
}
