/*
 * Shows the user's gift exchange records as a list loaded from the server 20 at a time, with
 * pull-up loading and the pull-down gesture turned off. onCreateView builds the view once and
 * keeps it in root. initView binds the views and the retry handler, and initCreate wires the
 * adapter to the shared datas list and registers this fragment as the list's listener. onRefresh,
 * onLoadMore and the retry view all go through loadDatas, which keeps pageNo in step with the
 * pages already held in datas. Tapping a record opens its order detail screen.
 */
package com.alvarex.Exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.model.GiftExchange;
import com.alvarex.model.Json4List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPriceFragment extends BaseFragment implements  PullToRefreshListView.PullAndRefreshListViewListener{
    private View root;
    private MyPriceAdapter adapter;
    private List<GiftExchange> datas;
    View exceptionView;
    PullToRefreshListView listView;
    ProgressBar loading_progress;
    /**
     * The page last requested: 1 for a first-page load, raised by each load-more and lowered again
     * when that load fails, so the next try asks for the same page.
     */
    private int	pageNo;
    TextView tv_empty_view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root outlives the view being destroyed, so later calls return the same view tree without
        // inflating or loading again.
        if(root == null){
            root = inflater.inflate(R.layout.common_exchange_fragment, null);
            initView();
            initCreate();
        }
        return root;
    }

    private void initView(){
        listView = root.findViewById(R.id.listview);
        loading_progress = root.findViewById(R.id.loading_progress);
        tv_empty_view = root.findViewById(R.id.tv_empty_view);
        exceptionView = root.findViewById(R.id.exceptionView);
        exceptionView.setOnClickListener(v ->{
            loading_progress.setVisibility(View.VISIBLE);
            loadDatas(false);
            exceptionView.setVisibility(View.GONE);
        });
    }

    private void initCreate(){
        adapter = new MyPriceAdapter(getActivity());
        // This list instance is handed to the adapter, and loadDatas only changes its contents, so
        // the adapter sees every change once it is notified.
        datas = new ArrayList<>();
        adapter.setDatas(datas);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(false);
        listView.setPullAndRefreshListViewListener(this);
        loading_progress.setVisibility(View.VISIBLE);
        listView.showHeaderAndRefresh();
        setItemClickListener();
    }

    private void setItemClickListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted before
                // indexing datas; with one header, the first record is position 1 and index 0.
                GiftExchange exchange = datas.get(position - listView.getHeaderViewsCount());
                Bundle bundle = new Bundle();
                bundle.putString("type", "" + exchange.getGift().getType());
                bundle.putString("exchangeId", "" + exchange.getExchangeId());
                CountUtils.incCounterAsyn(3868, "");
                IntentUtils.startActivity(getActivity(), ExchangeOrderDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadDatas(final boolean isLoadMore) {
        // For example, with pageNo at 3 a load-more sends page 4, while any first-page load sends
        // page 1.
        if (!isLoadMore) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        HashMap<String,String> headers = AsyncDownloadUtils.getDefaultHeaders( getActivity());
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");
        params.put("type", "2");
        HttpManager.getInstance().asyncRequest(JuInterface.LIST_MY_GIFT_EXCHANGE, new HttpCallBack() {
            @Override
            public void onResponse(Object url, HttpManager.PCResponse response) {
                super.onResponse(url, response);
                // Set on the first response, so the empty text can only appear once a result has
                // arrived, not while the first page is loading.
                listView.setEmptyView(tv_empty_view);
                try {
                    Json4List<GiftExchange> json4List = Json4List.fromJson(response.getResponse(), GiftExchange.class);

                    List<GiftExchange> list = json4List.getData();
                    // A null data list leaves datas as it was, but the adapter is still notified
                    // and the spinner is hidden.
                    if (list != null) {
                        if (isLoadMore) {// 上拉加载
                            // An empty page ends paging: pull-up loading stays off until onRefresh
                            // turns it on again.
                            if (list.size() == 0) {
                                listView.setPullLoadEnable(false);
                            } else {
                                datas.addAll(list);
                            }
                            listView.stopLoadMore();
                        } else {
                            // A first-page load replaces everything shown, so records from earlier
                            // pages are dropped.
                            datas.clear();
                            datas.addAll(list);
                            listView.stopRefresh(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if(loading_progress.getVisibility() == View.VISIBLE){
                        loading_progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is handled like a failed request: a
                    // load-more gives its page number back, and the error view offers a retry.
                    if (isLoadMore) {
                        pageNo--;
                        listView.stopLoadMore();
                    }
                    loading_progress.setVisibility(View.GONE);
                    showExceptionView();
                }
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                if (isLoadMore) {
                    pageNo--;
                    listView.stopLoadMore();
                }
                // Called for both kinds of load, so a failed first-page load also leaves the
                // refresh state.
                listView.stopRefresh(true);
                if(loading_progress.getVisibility() == View.VISIBLE){
                    loading_progress.setVisibility(View.GONE);
                }
                showExceptionView();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,"",headers,params);

    }


    @Override
    public void onRefresh() {
        // Turned back on here because an empty page may have switched it off during earlier
        // paging.
        listView.setPullLoadEnable(true);
        loadDatas(false);
    }

    @Override
    public void onLoadMore() {
        loadDatas(true);
    }

    private void showExceptionView(){
        exceptionView.setVisibility(View.VISIBLE);
    }
}
