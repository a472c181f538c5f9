/*
 * Shows the user's gift-exchange records as a paged list that fetches pages of 20 from the server
 * with fixed filters. The list allows loading more but not pull-to-refresh. onCreateView inflates
 * and wires the views only once, and the first load starts through the list's
 * showHeaderAndRefresh. loadDatas picks the page number, sends a GET request and, in its callback,
 * either replaces or appends to the datas list that the adapter shares. It then tells the adapter
 * to redraw and clears the spinner, or shows a tappable error view that reloads from page 1.
 */
package com.alvarex.Exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.GiftExchangeAdapter;
import com.alvarex.model.GiftExchange;
import com.alvarex.model.Json4List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponFragment extends BaseFragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    /**
     * Kept across onCreateView calls, so a later call returns the same view and does not rebuild
     * the adapter or list.
     */
    private View root;
    PullToRefreshListView listView;
    ProgressBar loading_progress;
    TextView tv_empty_view;
    View exceptionView;
    private GiftExchangeAdapter adapter;
    private ArrayList<GiftExchange> datas;
    /**
     * 1-based number of the page last requested: reset to 1 for a fresh load, raised for
     * load-more, and lowered again when a load-more fails so the same page is asked for next time.
     */
    private int pageNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.common_exchange_fragment, null);
            initView();
            initCreate();
        }
        return root;
    }

    private void initView() {
        listView = root.findViewById(R.id.listview);
        loading_progress = root.findViewById(R.id.loading_progress);
        tv_empty_view = root.findViewById(R.id.tv_empty_view);
        exceptionView = root.findViewById(R.id.exceptionView);
        // Tapping the error view shows the spinner, reloads from page 1 and hides the error view
        // until the next failure.
        exceptionView.setOnClickListener(v -> {
            loading_progress.setVisibility(View.VISIBLE);
            loadDatas(false);
            exceptionView.setVisibility(View.GONE);
        });
    }

    private void initCreate() {
        adapter = new GiftExchangeAdapter(getActivity());
        adapter.setSuccessList(true);
        // The adapter holds this same list instance, so the callbacks change it in place and call
        // notifyDataSetChanged; assigning a new list here would cut the adapter off.
        datas = new ArrayList<>();
        adapter.setData(datas);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        // Only paging forward is left to the user; the first page comes from showHeaderAndRefresh
        // or from the retry tap.
        listView.setPullRefreshEnable(false);
        listView.setPullAndRefreshListViewListener(this);
        loading_progress.setVisibility(View.VISIBLE);
        listView.showHeaderAndRefresh();
        setItemClickListener();
    }

    private void setItemClickListener() {
    }

    private void loadDatas(final boolean isLoadMore) {
        if (!isLoadMore) {
            // A fresh load always starts at page 1, e.g. after pages 1 to 3 were loaded, a retry
            // asks for page 1 again.
            pageNo = 1;
        } else {
            pageNo++;
        }
        HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        // Each request asks for 20 rows, with type "3" and status "0" sent as fixed filter values.
        params.put("pageSize", 20 + "");
        params.put("type", "3");
        params.put("status", "0");
        HttpManager.getInstance().asyncRequest(JuInterface.LIST_MY_GIFT_EXCHANGE, new HttpCallBack() {
            @Override
            public void onResponse(Object arg0, HttpManager.PCResponse response) {
                super.onResponse(arg0, response);
                // The empty view is only attached once a response arrives, so an empty list does
                // not show it before the first result.
                listView.setEmptyView(tv_empty_view);
                try {
                    Json4List<GiftExchange> jsonBase = Json4List.fromJson(response.getResponse(), GiftExchange.class);
                    List<GiftExchange> dataList = jsonBase.getData();
                    // A null data list leaves datas unchanged, but the adapter is still notified
                    // and the spinner hidden.
                    if (dataList != null) {
                        if (isLoadMore) {
                            // An empty page during load-more turns paging off; onRefresh turns it
                            // back on.
                            if (dataList.size() == 0) {
                                listView.setPullLoadEnable(false);
                            } else {
                                datas.addAll(dataList);
                            }
                            listView.stopLoadMore();
                        } else {
                            // A fresh load replaces everything loaded so far with page 1.
                            datas.clear();
                            datas.addAll(dataList);
                            listView.stopRefresh(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (loading_progress.getVisibility() == View.VISIBLE) {
                        loading_progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the response is handled like a
                    // failed request: the page increment is undone and the error view shown.
                    if (isLoadMore) {
                        pageNo--;
                        listView.stopLoadMore();
                    }
                    showExceptionView();
                    loading_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                listView.stopRefresh(true);
                if (isLoadMore) {
                    // Undoes the increment from loadDatas: going from page 2 to 3 fails, pageNo
                    // returns to 2, and the next load-more asks for 3 again.
                    pageNo--;
                    listView.stopLoadMore();
                }
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
                showExceptionView();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, params);
    }

    @Override
    public void onRefresh() {
        // Enables loading more again, since an earlier empty page may have turned it off.
        listView.setPullLoadEnable(true);
        loadDatas(false);
    }

    @Override
    public void onLoadMore() {
        loadDatas(true);
    }

    private void showExceptionView() {
        exceptionView.setVisibility(View.VISIBLE);
    }
}
