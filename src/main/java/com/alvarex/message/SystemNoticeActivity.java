/*
 * Shows system notices for the user named in the launching intent's "username" extra as a paged
 * pull-to-refresh list. The first page, and any reload from the exception view, goes through
 * LocalDataTask with the progress bar and operate. Pulls call operate.loadData, which has
 * MessageBiz fetch a page and report to br, whose onSuccess hands the JSON to operate.displayData.
 * The isLoadMore field carries the request kind between loadData and onSuccess, while pageNo and
 * pageCount from each response decide whether a further page is requested.
 */
package com.alvarex.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.message.adapter.SystemNoticeAdapter;
import com.alvarex.model.Json4List;
import com.alvarex.model.SystemNotice;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：系统消息页面
 */
public class SystemNoticeActivity extends SwipeBackActivity {
    PullToRefreshListView listView;
    LinearLayout exceptionView;
    View emptyView;
    ProgressBar progressBar;

    /**
     * pageCount and pageNo start at 1 and are replaced by the values each successful response
     * reports, so load more is refused until a response reports more pages.
     */
    private int pageCount = 1;
    private boolean isLoadMore = false;
    private int pageNo = 1;
    /**
     * Null until displayData first runs; showOrHideExceptionView treats null as "nothing loaded
     * yet".
     */
    private ArrayList<SystemNotice> systemNoticeList;
    private SystemNoticeAdapter systemNoticeAdapter;
    private String firstUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        initView();
        initListener();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.system_notice_list);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
        emptyView = findViewById(R.id.system_notice_empty);
        progressBar = (ProgressBar) findViewById(R.id.system_notice_progressbar);

        listView.setTimeTag("SystemNoticeFragment");
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);

        systemNoticeAdapter = new SystemNoticeAdapter(this);
        listView.setAdapter(systemNoticeAdapter);

        // The first page is requested with the same user parameter and EnvUtil.PARAMS that loadData
        // adds.
        firstUrl = JuInterface.LIST_SYSTEM_NOTICE + "?pageNo=" + pageNo + "&pageSize=20" + "&user=" + getIntent().getStringExtra("username") + EnvUtil.PARAMS;
        new LocalDataTask(progressBar, operate).execute(firstUrl);
    }

    private void initListener() {
        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hides the exception view and shows the spinner before re-requesting firstUrl, so the
        // list restarts at page 1.
        findViewById(R.id.app_exception_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exceptionView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                new LocalDataTask(progressBar, operate).execute(firstUrl);
            }
        });
    }

    /**
     * Field initializer, so it exists before initView attaches it; a pull down always asks for
     * page 1.
     */
    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
        @Override
        public void onRefresh() {
            operate.loadData(false);
        }

        @Override
        public void onLoadMore() {
            operate.loadData(true);
        }
    };

    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
        @Override
        public void loadData(boolean isLoadMore) {
            // Stored for br.onSuccess, which passes it back to displayData.
            SystemNoticeActivity.this.isLoadMore = isLoadMore;

            int pageNo2 = 1;
            if (isLoadMore) {
                // With pageNo 2 and pageCount 2 nothing is fetched; with pageNo 1 and pageCount 2,
                // page 2 is requested.
                if (pageNo >= pageCount) {
                    listView.stopLoadMore();
                    ToastUtils.show(SystemNoticeActivity.this, "没有更多内容", Toast.LENGTH_SHORT);
                    return;
                }
                pageNo2 = pageNo + 1;

            }
            // The user value is read from the intent again for every request.
            String url = JuInterface.LIST_SYSTEM_NOTICE + "?pageNo=" + pageNo2 + "&pageSize=20" + "&user=" + getIntent().getStringExtra("username") + EnvUtil.PARAMS;
            MessageBiz.fetchMessageData(SystemNoticeActivity.this, br, url);
        }

        @Override
        public void displayData(boolean isLoadMore, JSONObject jsonObject) {
            // Created before parsing, so after any successful response the exception view is no
            // longer chosen.
            if (systemNoticeList == null) {
                systemNoticeList = new ArrayList<>();
            }
            Json4List<SystemNotice> jsonList = Json4List.fromJson(jsonObject.toString(), SystemNotice.class);
            if (jsonList != null) {
                // Any status other than 1 shows the server's message and leaves the items
                // unchanged.
                if (jsonList.getStatus() == 1) {
                    List<SystemNotice> data = jsonList.getData();
                    // Paging state is taken from every successful response, even one with no
                    // items.
                    pageNo = jsonList.getPageNo();
                    pageCount = jsonList.getPageTotal();
                    // Only a non-empty page clears (on refresh) or extends (on load more) the
                    // items.
                    if (data != null && data.size() > 0) {
                        if (!isLoadMore) {
                            systemNoticeList.clear();
                        }
                        systemNoticeList.addAll(data);
                        systemNoticeAdapter.setData(systemNoticeList);
                        systemNoticeAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(SystemNoticeActivity.this, jsonList.getMsg(), Toast.LENGTH_SHORT);
                }
            }
            // Reset so the flag is tied to the response it was set for.
            SystemNoticeActivity.this.isLoadMore = false;
            showOrHideExceptionView();
        }
    };

    private BusinessResponse br = new BusinessResponse() {
        @Override
        public void onSuccess(String taskId, JSONObject jsonObj) {
            // Data is applied before the list's indicators are stopped.
            operate.displayData(isLoadMore, jsonObj);
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFail(String taskId, Throwable error, String msg) {
            // The items are kept; the exception view appears only if no response was ever parsed.
            listView.stopRefresh(false);
            listView.stopLoadMore();
            showOrHideExceptionView();
            ToastUtils.showNetworkException(SystemNoticeActivity.this);
        }
    };

    /**
     * Always hides the spinner, then shows one of three views: exception for a null list, empty
     * for no items, the list otherwise.
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (systemNoticeList == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (systemNoticeList.size() == 0) {
                listView.setVisibility(View.GONE);
                exceptionView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(this, "系统消息");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the resume report so Mofang sees each visit's end.
        Mofang.onPause(this);
    }
}
