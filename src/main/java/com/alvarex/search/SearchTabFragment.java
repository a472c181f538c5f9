/*
 * Shows one section of search results as a paged pull-to-refresh list, or as a two-column grid
 * when sectionId is 2, inside a host that must be a SearchResultActivity whose base URL drives
 * every request. setSectionId has to be called before the view is created, because initView reads
 * sectionId to pick the widget and build the adapter, then requests the first page. Pull-down,
 * load-more, the retry view and checkRefresh all funnel into initData, which fetches the page held
 * in pageNo and either replaces or appends the adapter's data. Each response or failure decides
 * which one of the list, the exception view and the empty text is visible.
 */
package com.alvarex.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.classification.GoodsFilterFragment;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.home.HomeData;

/**
 * 搜索结果列表
 *
 */
@Deprecated
public class SearchTabFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshListView.PullAndRefreshListViewListener {
    /**
     * Built in code rather than found in the layout; its concrete type depends on sectionId.
     */
    PullToRefreshListView listView;
    ProgressBar progressBar;
    LinearLayout exceptionView;
    TextView emptyView;
    private SearchResultAdapterOld listAdapter;

    private ViewGroup view;
    /**
     * Stays true until a response parses; while it is true a failure replaces the list with the
     * exception view instead of showing a toast.
     */
    private boolean isFirst = true;

    /**
     * 1-based page for the next request: bumped by onLoadMore, reset to 1 by refresh and retry,
     * and rolled back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Item count reported by the last parsed response; onLoadMore compares the adapter's count
     * against it.
     */
    private int total;
    private boolean isFirstLoad = true;
    private int sectionId;
    /**
     * Base URL used by the most recent request; checkRefresh compares it with the host's current
     * URL.
     */
    private String preUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.search_fragment, null);
        initView();
        return view;
    }

    void initView() {
        if (sectionId == 2) {
            listView = new PullToRefreshGridView(getContext());
            ((PullToRefreshGridView) listView).setNumColumns(2);
            // 0xffffff has a zero alpha byte, so this divider is fully transparent; the same holds
            // for section 34 below.
            listView.setDivider(new ColorDrawable(0xffffff));
        } else {
            listView = new PullToRefreshListView(getContext());
            if (sectionId == 34) listView.setDivider(new ColorDrawable(0xffffff));
        }
        listView.setDividerHeight(1);
        listView.setBackgroundColor(0xffffffff);
        listView.setSelector(R.drawable.app_list_selector);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        // Inserted at child index 2 of the inflated root rather than appended, which fixes its
        // place among the layout's other children.
        view.addView(listView, 2);

        progressBar = view.findViewById(R.id.loading_progress);
        exceptionView = view.findViewById(R.id.exceptionView);
        emptyView = view.findViewById(R.id.search_empty);
        // 设置listview头部间距
        View headerView = new View(getActivity());
        headerView.setBackgroundColor(getResources().getColor(R.color.app_background_color));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.margin10)));
        // This spacer header shifts adapter positions by one, which onItemClick has to live with.
        listView.addHeaderView(headerView);
        listAdapter = new SearchResultAdapterOld(getActivity(), sectionId);
        listView.setAdapter(listAdapter);
        listView.setPullAndRefreshListViewListener(this);
        listView.setOnItemClickListener(this);
        exceptionView.setOnClickListener(this);
        // The first page is requested as soon as the view is built, so the host must already
        // provide its base URL.
        initData();
    }

    /**
     * Reloads from page 1 only when the host's base URL differs from the one the last request
     * used; an unchanged query does nothing.
     */
    public void checkRefresh() {
        if (!preUrl.equals(((SearchResultActivity) getActivity()).getBaseUrl())) {
            onRefresh();
        }
    }

    private void initData() {
        preUrl = ((SearchResultActivity) getActivity()).getBaseUrl();
        // For example, a base URL plus sectionId 2 on page 3 gives
        // "...&sectionId=2&pageNo=3&pageSize=20".
        final int requestPage = pageNo;
        String mapUrl = ((SearchResultActivity) getActivity()).getBaseUrl() + "&sectionId=" + sectionId +
                "&pageNo=" + requestPage + "&pageSize=20";
        // The page number was captured before the call, so the callbacks know which page they
        // answer even if pageNo changes while the request runs.
        HttpManager.getInstance().asyncRequest(mapUrl, new HttpCallBack() {
            @Override
            public void onFailure(int responseCode, Exception responseException) {
                super.onFailure(responseCode, responseException);
                // Rolls back a failed load-more so the next one asks for the same page: page 3
                // failing sets pageNo to 2, and the next onLoadMore goes back to 3. If a refresh
                // has already reset pageNo, the stale failure leaves it alone.
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo = requestPage - 1;
                }
                progressBar.setVisibility(View.INVISIBLE);
                listView.stopRefresh(false);
                listView.stopLoadMore();
                // Before any successful response there is no list to keep, so the tappable
                // exception view takes its place; later failures only toast.
                if (isFirst) {
                    listView.setVisibility(View.GONE);
                    exceptionView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(getContext(), "网络异常", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(Object responseString, HttpManager.PCResponse response) {
                super.onResponse(responseString, response);
                progressBar.setVisibility(View.INVISIBLE);
                listView.stopRefresh(true);
                listView.stopLoadMore();
                // A body that does not parse yields null and is sent down the failure path below.
                SearchResultData searchData = JsonUtils.fromJson(response.getResponse(), SearchResultData.class);
                if (searchData != null) {
                    isFirst = false;
                    // Page 1 replaces the adapter's data, so a refresh drops earlier pages; any
                    // later page is appended.
                    if (requestPage == 1) {
                        listAdapter.setData(searchData);
                    } else {
                        listAdapter.addData(searchData);
                    }
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    listView.setVisibility(View.GONE);
                    listAdapter.notifyDataSetChanged();
                    total = searchData.getTotal();
                    // With zero items after the update, the empty text is shown instead of the
                    // list.
                    if (listAdapter.getCount() == 0) {
                        listView.setVisibility(View.GONE);
                        exceptionView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        exceptionView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // Reusing onFailure means an unparseable body also rolls back pageNo and shows
                    // the error view or toast.
                    onFailure(-1, new NullPointerException());
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(getContext()), null);
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // For example, total 45 with 40 items loaded requests the next page; with 45 loaded the
        // footer stops and a toast says there is no more.
        if (listAdapter.getCount() < total) {
            pageNo++;
            initData();
        } else {
            listView.stopLoadMore();
            ToastUtils.show(getActivity(), "没有更多内容了", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SingleClickHandler.handleClick(parent);
        // The item comes from the adapter as the list sees it, header rows included; a null item
        // ends the click.
        HomeData.DataEntity entity = (HomeData.DataEntity) parent.getAdapter().getItem(position);
        if (entity == null) return;
        Bundle bundle = new Bundle();
        // ArticleActivity receives the topic id, the top section as type and the
        // official-purchasing flag.
        bundle.putInt("id", entity.getTopicId());
        bundle.putInt("type", entity.getTopSection());
        bundle.putInt("isOfficialPurchasing", entity.getIsOfficialPurchasing());
        IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // A tap on the exception view retries from page 1 with the spinner shown.
        progressBar.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.INVISIBLE);
        pageNo = 1;
        initData();
        int searchType = ((SearchResultActivity) getActivity()).getmSearchType();
        // For search types other than 3 and 4 the filter fragment tagged "filterFragment" is
        // reloaded too; it must exist and be a GoodsFilterFragment, or the cast fails.
        if (searchType != 4 && searchType != 3) {
            ((GoodsFilterFragment) (getActivity().getSupportFragmentManager()
                    .findFragmentByTag("filterFragment"))).loadData();
        }
    }
}
