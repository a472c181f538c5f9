/*
 * Shows a paged list of activities in a pull-to-refresh list, fetching 20 per page over HTTP and
 * opening an article screen or a URL when a row is tapped. onCreate binds the views, then the
 * listeners, then configures the list and fires the first load. Refresh and load-more both go
 * through loadData, whose callback feeds displayData and then showOrHideExceptionView. The
 * activies list, pageNo and pageCount are shared state: displayData replaces or extends the list
 * and records the server's page numbers, which loadData reads to decide whether another page
 * exists.
 */
package com.alvarex.ecommerce;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.ecommerce.adapter.ShopActivityListAdapter;
import com.alvarex.model.EcommerceActivies;
import com.alvarex.model.Json4List;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电商活动列表页
 */
public class EcommerceActiviesListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Current page and total page count as last reported by the server; both start at 1, so a
     * load-more before any response computes page 2 and stops because 1 < 2.
     */
    private int pageNo = 1;
    private int pageCount = 1;

    ImageView mIvAppback;
    PullToRefreshListView mLvShopActivity;
    View exceptionView;
    View emptyView;
    ProgressBar loadBar;

    private ShopActivityListAdapter mShopActivityListAdapter;
    /**
     * Stays null until the first response is parsed; showOrHideExceptionView treats null as a
     * failed load and an empty list as no results.
     */
    private List<EcommerceActivies> activies;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_list_activity);
        initView();
        initListener();
        initCreate();

    }


    private void initView() {
        mIvAppback = (ImageView) findViewById(R.id.iv_appback);
        mLvShopActivity = (PullToRefreshListView) findViewById(R.id.lv_shop_activity);
        exceptionView = findViewById(R.id.exceptionView);
        emptyView = findViewById(R.id.tv_empty);
        loadBar = (ProgressBar) findViewById(R.id.pb_business_loading);
    }


    private void initListener() {
        mIvAppback.setOnClickListener(this);
        exceptionView.setOnClickListener(this);
    }

    private void initCreate() {

        mShopActivityListAdapter = new ShopActivityListAdapter(this);
        // activies is still null at this point; displayData hands the adapter the real list once
        // data arrives.
        mShopActivityListAdapter.setActivities(activies);
        mLvShopActivity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is passed to mGestureDetector, and its result becomes the consumed
                // flag, so a true result keeps the list from handling that touch itself.
                return mGestureDetector.onTouchEvent(motionEvent);
            }
        });
        mLvShopActivity.setPullRefreshEnable(true);
        mLvShopActivity.setPullLoadEnable(true);
        mLvShopActivity.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        mLvShopActivity.setAdapter(mShopActivityListAdapter);
        mLvShopActivity.setOnItemClickListener(this);
        loadBar.setVisibility(View.VISIBLE);
        loadData(false);
    }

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

    /**
     * Updates pageNo and pageCount even when the page holds no items, but only a non-empty page
     * changes the list, so an empty refresh keeps the old rows. Example: a refresh returning 20
     * items clears the list and adds 20; a following load-more returning 20 appends them to give
     * 40.
     */
    private void displayData(boolean isAppend, JSONObject object) {

        String jsonObject = object.toString();
        if (activies == null) {
            activies = new ArrayList<EcommerceActivies>();
        }
        Json4List<EcommerceActivies> json4List = Json4List.fromJson(jsonObject, EcommerceActivies.class);
        List<EcommerceActivies> articles = json4List.getData();
        pageNo = json4List.getPageNo();
        pageCount = json4List.getPageTotal();
        if (articles != null && articles.size() > 0) {
            if (!isAppend) {
                activies.clear();
            }
            activies.addAll(articles);
            mShopActivityListAdapter.setActivities(activies);
            mShopActivityListAdapter.notifyDataSetChanged();
        }

        showOrHideExceptionView();

    }

    /**
     * 加载活动列表
     *
     * @param isAppend 是否是加载更多
     */
    public void loadData(final boolean isAppend) {
        // Refresh always asks for page 1; load-more asks for pageNo + 1. Example: pageNo 3 and
        // pageCount 3 give page 4, so a toast is shown and load-more is ended without sending a
        // request.
        int page = 1;
        if (isAppend) {
            page = pageNo + 1;
            if (pageCount < page) {
                ToastUtils.show(this, "没有更多内容", 0);
                mLvShopActivity.stopLoadMore();
                return;
            }
        }
        String url = JuInterface.LIST_ACTIVITY + "?pageNo=" + page + "&pageSize=20" + EnvUtil.PARAMS;
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                super.onFailure(statusCode, e);
                showOrHideExceptionView();
                mLvShopActivity.stopRefresh(false);
                mLvShopActivity.stopLoadMore();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // A null body or a JSONException skips displayData, so the list keeps its earlier
                // contents, but the view update and both stop calls still run.
                if (pcResponse.getResponse() != null) {
                    try {
                        displayData(isAppend, new JSONObject(pcResponse.getResponse()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showOrHideExceptionView();
                mLvShopActivity.stopRefresh(true);
                mLvShopActivity.stopLoadMore();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    /**
     * Picks one of three states from activies: null shows the retry view, empty shows the empty
     * text, anything else shows the list. The non-empty branch leaves emptyView's visibility
     * unchanged.
     */
    private void showOrHideExceptionView() {
        loadBar.setVisibility(View.INVISIBLE);
        if (activies == null) {
            mLvShopActivity.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (activies.size() == 0) {
            mLvShopActivity.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mLvShopActivity.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exceptionView:
                // Retry hides the error view and shows the loading bar before reloading page 1.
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
        Mofang.onResume(this, "电商活动列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SingleClickHandler.handleClick(parent);
        // position counts the list's header rows, so the header count is subtracted to index
        // activies; with one header, position 1 maps to item 0.
        EcommerceActivies activies = this.activies.get(position - mLvShopActivity.getHeaderViewsCount());
        if (activies != null) {
            // urlType 1: open the article, 2: jump by url
            if (1 == activies.getUrlType()) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", activies.getTopicId());
                bundle.putInt("type", activies.getSectionType());
                IntentUtils.startActivity(this, ArticleActivity.class, bundle);
            } else if (2 == activies.getUrlType()) {
                DiscountUtil.jumpHandleByUrl(this, null, activies.getUrl());
            }
            // The counter is incremented for any non-null item, including urlType values other
            // than 1 or 2 that open nothing.
            CountUtils.incCounterAsyn(884, "");
        }
    }
}
