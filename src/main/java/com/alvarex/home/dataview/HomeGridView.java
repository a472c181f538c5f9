/*
 * A two-column pull-to-refresh grid that pages the home list for section 2, twenty items per
 * request, and opens rows through HandlerItemClick with section 2. Pull-to-refresh resets
 * currentPage to 1 and replaces the adapter's data. Load-more advances the page and appends, but
 * only while the server's total exceeds the adapter count. All three constructors run initView,
 * which wires the adapter and listeners and sends the first request immediately.
 */
package com.alvarex.home.dataview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.config.JuInterface;
import com.alvarex.home.HomeData;
import com.alvarex.home.HomeDataAdapter;

public class HomeGridView extends BaseGridView {


    private HomeDataAdapter mAdapter;
    private boolean isFirstLoad = true;
    /**
     * A 1-based page sent as pageNo. It is advanced before a load-more request and stepped back on
     * failure, so the next attempt asks for the same page again.
     */
    private int currentPage = 1;
    private boolean isFirstLoad1 = true;
    /**
     * Taken from the last successful response. It stays 0 until then, so a load-more before any
     * response only shows the no-more toast.
     */
    private int total; //帖子总数
    

    public  HomeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public  HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public  HomeGridView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setPullRefreshEnable(true);
        setPullLoadEnable(true);
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
        setNumColumns(2);
        mAdapter = new HomeDataAdapter(getContext(),2);
        setAdapter(mAdapter);
        setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                //执行刷新
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // With 20 items per page and a total of 45, successive loads leave 20, 40 and then
                // 45 items. At 45 this check fails and the toast is shown.
                if (total > mAdapter.getCount()) {
                    currentPage++;
                    initData();
                } else {
                    stopLoadMore();
                    ToastUtils.show(getContext(), "没有更多内容了", Toast.LENGTH_SHORT);
                }

            }

        });
        setOnItemClickListener(new HandlerItemClick(2));

        initData();

    }

    public void initData() {
        // The query is built from currentPage at the moment of the call, so the page must be set
        // before initData runs.
        HttpManager.getInstance().asyncRequest(JuInterface.LIST_HOME_PAGE + "?pageNo=" + currentPage + "&pageSize=20&platform=android&v=" + Env.strVersion + "&sectionId=2", new HttpCallBack() {
            @Override
            public void onFailure(int id, Exception e) {
                super.onFailure(id, e);
                // Page 1 is never decremented, so a failed refresh retries page 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopLoadMore();
                stopRefresh(false);
                ToastUtils.show(getContext(), "加载失败", Toast.LENGTH_SHORT);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse paramPCResponse) {
                return super.doInBackground(paramPCResponse);
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse pcResponse) {
                super.onResponse(obj, pcResponse);
                HomeData homeData = JsonUtils.fromJson(pcResponse.getResponse(), HomeData.class);
                if (homeData != null) {
                    isFirstLoad = false;
                    // Page 1 replaces the adapter contents, as on refresh. Later pages are
                    // appended.
                    if (currentPage == 1) {
                        mAdapter.setData(homeData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.addData(homeData);
                    }
                    if (isFirstLoad1) {
                        isFirstLoad1 = false;
                    }
                    total = homeData.getTotal();
                    int count = mAdapter.getCount();

                } else {
                    // A body that fails to parse takes the same failure path: the page is rolled
                    // back and the toast is shown.
                    onFailure(-1, new NullPointerException());
                }
                stopLoadMore();
                stopRefresh(true);

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(getContext()), null);
    }
}
