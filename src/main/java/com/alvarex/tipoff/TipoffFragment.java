/*
 * Shows one page of the user's tip-offs, either the success list or the other list, chosen by
 * setSuccessFragmente before the view is created. The first load runs through LocalDataTask with
 * firstUrl. Refresh, load-more and retry go through operate.loadData, then TipoffBiz, then br, and
 * back to operate.displayData. displayData merges the returned page into topicList and updates
 * pageNo and pageCount. showOrHideExceptionView then shows the list, the empty image or the error
 * view according to topicList.
 */
package com.alvarex.tipoff;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Json4List;
import com.alvarex.model.Topic;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TipoffFragment extends BaseFragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    /**
     * Set when a request starts and read when its response arrives, because br's callbacks do not
     * carry it.
     */
    private boolean isLoadMore = false;
    PullToRefreshListView listView;
    LinearLayout exceptionView;
    ProgressBar progressBar;
    private ArrayList<Topic> topicList;
    private TipoffAdapter listAdapter;
    private int status;
    private String firstUrl;
    private boolean isSuccessFragment;
    ImageView emptyView;
    private int pageNo = 1;
    private int pageCount = 1;
    private String userName;
    private View root;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view is cached, so when the pager builds the view again the same list is kept
        // and no new initial load starts.
        if (root == null) {
            root = layoutInflater.inflate(R.layout.tipoff_fragment, null);
            initView();
            initCreate();
        }
        return root;
    }

    private void initView() {
        listView = root.findViewById(R.id.tipoff_listview);
        exceptionView = root.findViewById(R.id.exceptionView);
        progressBar = root.findViewById(R.id.loading_progress);
        emptyView = root.findViewById(R.id.tipoff_empty);
        // Tapping the error view retries the request, loading page 1 fresh.
        exceptionView.setOnClickListener((view) -> {
            progressBar.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            operate.loadData(false);
        });
    }

    private void initCreate() {
        // The status query value is 1 for the success list and 2 otherwise.
        status = isSuccessFragment ? 1 : 2;
        // Requires a logged-in account, because the result of getLoginAccount is used without a
        // null check.
        userName = AccountUtils.getLoginAccount(getActivity()).getUsername();
        // Built while pageNo is still 1, giving for example
        // "?status=1&pageNo=1&pageSize=20&userName=" followed by the encoded name.
        firstUrl =  JuInterface.LIST_MY_TOPICS + "?status=" + status + "&pageNo=" + pageNo + "&pageSize=20"+"&userName="+Uri.encode(userName);
        listView.showHeaderAndRefresh();
        listAdapter = new TipoffAdapter(getActivity());
        listAdapter.setSuccessList(isSuccessFragment);
        listView.setAdapter(listAdapter);
        listView.setTimeTag(isSuccessFragment ? "SuccessTipoffFragment" : "UnsuccessTipoffFragment");
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullAndRefreshListViewListener(this);
        // The initial load goes through LocalDataTask but shares the operate callbacks that
        // refresh and load-more use.
        new LocalDataTask(progressBar, operate).execute(firstUrl);

    }

    /**
     * 显示错误页面
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        // A null topicList means no response has been parsed yet, so only then does a failure show
        // the error view. After any parsed response, a failure leaves the current list or empty
        // state as it is.
        if (topicList == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (topicList.size() == 0) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setSuccessFragmente(boolean status) {
        this.isSuccessFragment = status;
    }

    @Override
    public void onRefresh() {
        operate.loadData(false);
    }

    @Override
    public void onLoadMore() {
        operate.loadData(true);
    }

    private BusinessResponse br = new BusinessResponse() {

        @Override
        public void onSuccess(String url, JSONObject json) {
            operate.displayData(isLoadMore, json);
            // Both the header and the footer indicators are stopped, because the same callback
            // serves refresh and load-more.
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFail(String url, Throwable error, String msg) {
            listView.stopRefresh(true);
            listView.stopLoadMore();
            showOrHideExceptionView();
            ToastUtils.showNetworkException(getActivity());
        }
    };

    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {

        @Override
        public void loadData(boolean isLoadMore) {
            TipoffFragment.this.isLoadMore = isLoadMore;
            int oper = 0;
            if (isLoadMore) {
                // With pageNo 2 and pageCount 3 this requests page 3. With pageNo 3 it shows the
                // no-more toast, stops the footer and sends no request.
                if (pageNo < pageCount) {
                    oper = pageNo + 1;
                } else {
                    ToastUtils.show(getActivity(), "没有更多内容", 0);
                    listView.stopLoadMore();
                    return;
                }
            } else {
                // A refresh always asks for page 1; pageNo changes only when a response is parsed.
                oper = 1;
            }
            String chooseUrl = JuInterface.LIST_MY_TOPICS + "?status=" + status + "&pageNo=" + oper + "&pageSize=20"+"&userName="+Uri.encode(userName)+ EnvUtil.PARAMS;
            TipoffBiz.getTopicList(getActivity(), br, chooseUrl);
        }

        @Override
        public void displayData(boolean isLoadMore, JSONObject jsobj) {
            String json = jsobj.toString();
            // The list is created even when the response status is not 1, so the view then shows
            // the empty image rather than the error view.
            if (topicList == null) {
                topicList = new ArrayList<Topic>();
            }
            Log.i("json", json);
            Json4List<Topic> json4list = Json4List.fromJson(json, Topic.class);
            if (json4list.getStatus() == 1) {
                List<Topic> _list = json4list.getData();
                // Paging state comes from the server's reply, so the next load-more asks for the
                // server's page number plus one.
                pageNo = json4list.getPageNo();
                pageCount = json4list.getPageTotal();
                // An empty page leaves the current items untouched, even on a refresh.
                if (_list != null && _list.size() > 0) {
                    // A refresh replaces the items, while a load-more appends to them.
                    if (!isLoadMore) {
                        topicList.clear();
                    }
                    topicList.addAll(_list);
                    listAdapter.setData(topicList);
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(getActivity(), json4list.getMsg(), 0);
            }

            // Cleared after each response, so a later request starts from a known state unless
            // loadData sets the flag again.
            TipoffFragment.this.isLoadMore = false;
            showOrHideExceptionView();
        }

    };
}
