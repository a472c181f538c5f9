/*
 * Shows a pull-to-refresh list of topic entries fetched page by page from a JSON endpoint, and
 * opens an entry's URL when it is tapped. On creation the activity binds its views, attaches an
 * adapter that shares the activity's `hotSpecials` list, and requests page 1. A pull-to-refresh
 * reloads page 1, a pull-up requests the next page, and each request's callbacks update the shared
 * list together with `pageNo` and `pageCount`. After each response or failure,
 * `showOrHideExceptionView` picks which of the list, the error view and the empty view is visible.
 * `Result` and `DataEntity` are the JSON shapes the response is parsed into.
 */
package com.alvarex.topic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.topic.adapter.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class TopicListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    ImageView mIvAppback;
    PullToRefreshListView mLvTopic;
    View exceptionView;
    View emptyView;
    ProgressBar loadBar;

    /**
     * Stays null until the first successful response, and `showOrHideExceptionView` reads null as
     * "never loaded" to show the error view. The adapter holds this same list instance, so items
     * added here show up once `notifyDataSetChanged` is called.
     */
    private List<Result.DataEntity> hotSpecials;
    private TopicListAdapter mTopicListAdapter;
    /**
     * Last page number and total page count reported by the server; both start at 1 and change
     * only when a response carries a non-empty page.
     */
    private int pageNo = 1;
    private int pageCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_list_activity);
        initView();
        initListener();
        initCreate();
    }

    /**
     * Pulling down always reloads from page 1 and replaces the list; pulling up appends the next
     * page.
     */
    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
        @Override
        public void onRefresh() {
            loadData(false);
        }

        @Override
        public void onLoadMore() {
            loadData(true);
        }
    };

    private void initView() {
        mIvAppback = (ImageView) findViewById(R.id.iv_appback);
        mLvTopic = (PullToRefreshListView) findViewById(R.id.lv_topic);
        exceptionView = findViewById(R.id.exceptionView);
        emptyView = findViewById(R.id.tv_empty);
        loadBar = (ProgressBar) findViewById(R.id.pb_business_loading);
    }

    private void initListener() {
        mIvAppback.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
    }

    private void initCreate() {
        mLvTopic.setPullRefreshEnable(true);
        mLvTopic.setPullLoadEnable(true);
        mLvTopic.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        mTopicListAdapter = new TopicListAdapter(this);
        mLvTopic.setAdapter(mTopicListAdapter);
        // `hotSpecials` is still null here, so this only sets up an empty adapter; the adapter's
        // `getCount` returns 0 for a null list.
        mTopicListAdapter.setHotSpecials(hotSpecials);
        mTopicListAdapter.notifyDataSetChanged();
        mLvTopic.setOnItemClickListener(this);
        // Every touch on the list is handed to `mGestureDetector`, and its return value decides
        // whether the list's own touch handling is bypassed.
        mLvTopic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        loadBar.setVisibility(View.VISIBLE);
        // First load for page 1, with the progress bar shown until `showOrHideExceptionView` hides
        // it.
        loadData(false);
    }

    /**
     * 请求专题数据
     *
     * @param isLoadMore 是否加载下一页
     */
    private void loadData(boolean isLoadMore) {
        // A refresh always asks for page 1; only load-more moves past it.
        int pageNum = 1;
        if (isLoadMore) {
            pageNum = pageNo + 1;
            // Stops at the last known page without a request, e.g. `pageNo` = 3 and `pageCount` =
            // 3 gives `pageNum` = 4, which exceeds 3, so a toast is shown and the footer is reset.
            if (pageCount < pageNum) {
                ToastUtils.show(this, "没有更多内容", Toast.LENGTH_SHORT);
                mLvTopic.stopLoadMore();
                return;
            }
        }
        // Page size is fixed at 20, and the shared query parameters from `EnvUtil.PARAMS` are
        // appended after it.
        String url = JuInterface.GET_SPECIAL_LIST + "?pageNo=" + pageNum + "&pageSize=" + 20 + EnvUtil.PARAMS;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                // On failure the list keeps whatever it already had; the error view appears only
                // if nothing has ever loaded.
                super.onFailure(statusCode, e);
                mLvTopic.stopRefresh(false);
                mLvTopic.stopLoadMore();
                showOrHideExceptionView();
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                Result mHotSpecialResult = JsonUtils.fromJson(response.getResponse(), Result.class);
                // Created on any successful response, even an empty one, so the screen can now
                // show the empty view instead of the error view.
                if (hotSpecials == null) {
                    hotSpecials = new ArrayList<>();
                }
                List<Result.DataEntity> hotSpecialList;
                // Only a parsed result with at least one item changes state. An empty or
                // unparsable page leaves the current items and the paging counters untouched, even
                // on a refresh.
                if (mHotSpecialResult != null && (hotSpecialList = mHotSpecialResult.getData()) != null && hotSpecialList.size() > 0) {
                    // The server's page number and total are taken as they are, so the next
                    // load-more asks for `pageNo + 1` based on what actually came back.
                    pageNo = mHotSpecialResult.getPageNo();
                    pageCount = mHotSpecialResult.getPageTotal();
                    // A refresh drops the old items only now that replacement data is in hand; a
                    // load-more appends after them.
                    if (!isLoadMore) {
                        hotSpecials.clear();
                    }
                    hotSpecials.addAll(hotSpecialList);
                    mTopicListAdapter.setHotSpecials(hotSpecials);
                    mTopicListAdapter.notifyDataSetChanged();
                }
                // The visibility is settled before the header and footer are reset, and this runs
                // whether or not the page had data.
                showOrHideExceptionView();
                mLvTopic.stopRefresh(true);
                mLvTopic.stopLoadMore();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    /**
     * Hides the progress bar and shows exactly one of three views: error when nothing has loaded
     * (null list), empty when a load returned no items, and the list otherwise.
     */
    private void showOrHideExceptionView() {
        loadBar.setVisibility(View.INVISIBLE);
        if (hotSpecials == null) {
            mLvTopic.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (hotSpecials.size() == 0) {
            mLvTopic.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mLvTopic.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view retries from page 1 and swaps the error for the progress bar
            // while the request runs.
            case R.id.exceptionView:
                exceptionView.setVisibility(View.GONE);
                loadBar.setVisibility(View.VISIBLE);
                loadData(false);
                break;
            case R.id.iv_appback:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to `Mofang` under the same label that is logged, and `onPause` reports
        // the matching pause.
        Mofang.onResume(this, "专题列表");
        Logs.i("AlvaRexPath", "专题列表");

    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
        Logs.i("AlvaRexPath", "专题列表onPause");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SingleClickHandler.handleClick(parent);
        // List positions include any header rows, so the header count is subtracted to get the
        // index into `hotSpecials`.
        Result.DataEntity dataEntity = hotSpecials.get(position - mLvTopic.getHeaderViewsCount());
        if (dataEntity != null) {
            DiscountUtil.jumpHandleByUrl(this, null, dataEntity.getUrl());
        }
    }

    /**
     * JSON response parsed by `JsonUtils.fromJson`; this activity reads only `data`, `pageNo` and
     * `pageTotal` from it.
     */
    public static class Result {

        private String msg;
        private int pageNo;
        private int pageSize;
        private int pageTotal;
        private int status;
        private int total;
        private List<DataEntity> data;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal() {
            return total;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One topic entry: the adapter loads `cover` as the row image, and an item click passes
         * `url` to `DiscountUtil.jumpHandleByUrl`.
         */
        public static class DataEntity {

            private String cover;
            private int specialId;
            private String title;
            private String url;

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setSpecialId(int specialId) {
                this.specialId = specialId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCover() {
                return cover;
            }

            public int getSpecialId() {
                return specialId;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
