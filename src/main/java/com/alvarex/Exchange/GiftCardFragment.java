/*
 * Shows the paged list of gift-card exchange records and opens a record's detail screen when it is
 * tapped. The root view is inflated once and reused on later onCreateView calls. initCreate gives
 * the adapter the same datas list that loadDatas fills, turns off pull-to-refresh, turns on
 * load-more and calls showHeaderAndRefresh while the progress bar is showing. loadDatas requests
 * pages of 20 with type 1, replacing the list for page 1 and appending on load-more. pageNo is the
 * shared page cursor and is stepped back when a load-more fails. Any error shows exceptionView,
 * and a click on it reloads page 1.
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

/**
 * 兑换页面–礼品卡
 *
 */
public class GiftCardFragment extends BaseFragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    PullToRefreshListView listView;

    private GiftCardAdapter adapter;
    private List<GiftExchange> datas;
    /**
     * Holds the page last requested. A first-page load sets it to 1, and each load-more raises it
     * before the request is sent.
     */
    private int pageNo;

    ProgressBar loading_progress;
    TextView tv_empty_view;
    View exceptionView;
    /**
     * The inflated layout is cached so it is reused when the fragment's view is created again.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run only while root is null, so the adapter and listeners are set up
        // once for each fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.common_exchange_fragment, null);
            initView();
            initCreate();
        }
        return root;
    }

    private void initView() {
        listView = (PullToRefreshListView) root.findViewById(R.id.listview);
        loading_progress = (ProgressBar) root.findViewById(R.id.loading_progress);
        tv_empty_view = (TextView) root.findViewById(R.id.tv_empty_view);
        exceptionView = root.findViewById(R.id.exceptionView);
        exceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads from page 1 and hides the error view while the request runs.
                loading_progress.setVisibility(View.VISIBLE);
                loadDatas(false);
                exceptionView.setVisibility(View.GONE);
            }
        });

    }

    private void initCreate() {
        //初始化对象
        adapter = new GiftCardAdapter(getActivity());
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
        CountUtils.incCounterAsyn(3865,"");
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                // Header rows count in the click position, so they are subtracted to get the datas
                // index. With one header, a tap at position 1 maps to index 0.
                GiftExchange exchange = datas.get(index - listView.getHeaderViewsCount());
                Bundle bundle = new Bundle();
                // Both values are passed as strings, built by concatenating with an empty string.
                bundle.putString("type", ""+exchange.getGift().getType());
                bundle.putString("exchangeId", "" + exchange.getExchangeId());
                CountUtils.incCounterAsyn(3867, "");
                IntentUtils.startActivity(getActivity(), ExchangeOrderDetailActivity.class, bundle);
            }
        });
    }

    private void loadDatas(final boolean isLoadMore) {
        //分页获取礼品兑换记录列表
        if (!isLoadMore) {
            // Worked case: the first load sets pageNo to 1, and two load-mores request pages 2 and
            // 3. If the third request fails, pageNo goes back to 2.
            pageNo = 1;
        } else {
            pageNo++;
        }
        HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "20");
        params.put("type", "1");
        HttpManager.getInstance().asyncRequest(JuInterface.LIST_MY_GIFT_EXCHANGE, new HttpCallBack() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                super.onResponse(o, response);
                // The empty view is attached only once a response arrives, so an empty adapter
                // does not show it while the first load is still running.
                listView.setEmptyView(tv_empty_view);
                try {
                    Json4List<GiftExchange> jsonList = Json4List.fromJson(response.getResponse(), GiftExchange.class);
                    List<GiftExchange> result = jsonList.getData();
                    // When data is null, neither branch below runs, and only the adapter notify
                    // and the progress-bar step follow.
                    if (result != null) {
                        if (isLoadMore) {
                            // An empty page ends paging, and pageNo keeps its raised value.
                            // Load-more stays off until onRefresh turns it back on.
                            if (result.size() == 0) {
                                listView.setPullLoadEnable(false);
                            } else {
                                datas.addAll(result);

                            }
                            listView.stopLoadMore();

                        } else {
                            // The list is cleared before adding, so a first-page load replaces the
                            // records instead of adding to them.
                            datas.clear();
                            datas.addAll(result);
                            listView.stopRefresh(true);

                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (loading_progress.getVisibility() == View.VISIBLE) {
                        loading_progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if (isLoadMore) {
                        pageNo--;
                        listView.stopLoadMore();
                    }
                    loading_progress.setVisibility(View.GONE);
                    showExceptionView();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                // The refresh header is stopped on failure whichever kind of load ran.
                listView.stopRefresh(true);
                if (isLoadMore) {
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
        // This turns load-more back on, since an empty page may have turned it off.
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
