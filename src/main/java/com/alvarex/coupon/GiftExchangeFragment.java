/*
 * Lists the logged-in user's gift exchanges in a pull-to-refresh list, paged 20 per request. The
 * first page is loaded through LocalDataTask with firstUrl. Later refreshes and load-more calls go
 * through operate.loadData, which builds the page URL and calls GiftExchangeBiz. Its br callback
 * passes the response back to operate.displayData. The isLoadMore flag is the shared state linking
 * a request to how its response is merged. showOrHideExceptionView then chooses between the list,
 * the empty text and the retry view.
 */
package com.alvarex.coupon;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.model.GiftExchange;
import com.alvarex.model.Json4List;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftExchangeFragment extends BaseFragment {
    PullToRefreshListView listView;
    LinearLayout exceptionView;
    ProgressBar progressBar;
    TextView emptyView;
    private View view;

    private boolean isSuccessFragment = true;
    /**
     * Page numbers start at 1; after each successful response they are replaced by the server's
     * pageNo and pageTotal.
     */
    private int pageNo = 1;
    private String firstUrl;
    private ArrayList<GiftExchange> giftExchangeList;
    private GiftExchangeAdapter listAdapter;
    private String userName;
    private boolean isLoadMore;
    private int pageCount = 1;

    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
        // isRefresh true means load the next page; false means start again from page 1.
        @Override
        public void loadData(boolean isRefresh) {
            // Stored before the request because br reads it back to tell displayData whether to
            // append or replace.
            isLoadMore = isRefresh;
            int nextPageNo;
            if (isRefresh) {
                // Example: with pageNo 3 and pageCount 3, no request is made; load-more is stopped
                // and turned off. With pageNo 2 and pageCount 3, page 3 is requested.
                if (pageNo >= pageCount) {
                    ToastUtils.show(getActivity(), "没有更多内容", Toast.LENGTH_SHORT);
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                    return;
                }
                nextPageNo = pageNo + 1;
            } else {
                nextPageNo = 1;
            }
            // Status 1 for the success list, 2 for the other.
            int status = isSuccessFragment ? 1 : 2;
            String nextUrl = JuInterface.LIST_MY_GIFT_EXCHANGE + "?status=" + status + "&pageSize=20&pageNo=" +
                    nextPageNo + "&type=3" + "&userName=" + Uri.encode(userName) + EnvUtil.PARAMS;
            GiftExchangeBiz.getGiftExchangeList(getActivity(), br, nextUrl);
        }

        @Override
        public void displayData(boolean isRefresh, JSONObject jsonObject) {
            String dataJson = jsonObject.toString();
            Log.i("json", dataJson);
            // The list is created only once a response arrives, so while it is still null
            // showOrHideExceptionView shows the retry view.
            if (giftExchangeList == null) {
                giftExchangeList = new ArrayList();
            }
            Json4List<GiftExchange> jsonList4List = Json4List.fromJson(dataJson, GiftExchange.class);
            // Any status other than 1 leaves the list unchanged and shows the server's message
            // when the fragment is still attached.
            if (jsonList4List.getStatus() == 1) {
                List<GiftExchange> list = jsonList4List.getData();
                pageNo = jsonList4List.getPageNo();
                pageCount = jsonList4List.getPageTotal();
                // A fresh load replaces the list, also with an empty page; load-more appends, and
                // an empty load-more page leaves the list untouched.
                if (list.size() > 0 || !isRefresh) {
                    if (!isRefresh) {
                        giftExchangeList.clear();
                    }
                    giftExchangeList.addAll(list);

                    listAdapter.setData(giftExchangeList);
                    listAdapter.notifyDataSetChanged();
                }
            } else if (getActivity() != null && jsonList4List != null) {
                ToastUtils.show(getActivity(), jsonList4List.getMsg(), Toast.LENGTH_SHORT);
            }
            // Cleared so the next response is treated as a fresh load unless loadData sets it
            // again.
            isLoadMore = false;
            showOrHideExceptionView();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so recreating the view reuses it without a new request.
        if (view == null) {
            view = inflater.inflate(R.layout.coupon_fragment, null);
            initView();
            initCreate();
        }
        return view;
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.coupon_listview);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        emptyView = (TextView) view.findViewById(R.id.coupon_empty);

        // Tapping the retry view shows the progress bar and reloads from page 1.
        exceptionView.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            operate.loadData(false);
        });
    }

    private void initCreate() {
        Account account = AccountUtils.getLoginAccount(getActivity());
        // The username of the logged-in account goes into every request URL.
        userName = account.getUsername();

        int status = isSuccessFragment ? 1 : 2;
        // Built once from the initial pageNo of 1; it does not include EnvUtil.PARAMS.
        firstUrl = JuInterface.LIST_MY_GIFT_EXCHANGE + "?status=" + status + "&pageSize=20&pageNo=" + pageNo +
                "&type=3" + "&userName=" + Uri.encode(userName);

        listView.showHeaderAndRefresh();

        listAdapter = new GiftExchangeAdapter(getActivity());
        // Copied from isSuccessFragment here, so setSuccessFragmente has to be called before the
        // view is created to change the list mode.
        listAdapter.setSuccessList(isSuccessFragment);
        listView.setAdapter(listAdapter);

        String timeTag = isSuccessFragment ? "SuccessCouponFragment" : "UnsuccessCouponFragment";
        listView.setTimeTag(timeTag);

        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);

        LocalDataTask localDataTask = new LocalDataTask(progressBar, operate);
        localDataTask.execute(firstUrl);

        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh turns load-more back on in case reaching the last page had
                // turned it off.
                listView.setPullLoadEnable(true);
                operate.loadData(false);
            }

            @Override
            public void onLoadMore() {
                operate.loadData(true);
            }
        });
    }

    /**
     * Picks one of three states: no list yet shows the retry view, an empty list shows the empty
     * text, otherwise the list shows.
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (giftExchangeList == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (giftExchangeList.size() == 0) {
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

    /**
     * Also decides the status parameter and the refresh time tag; it takes effect only if it is
     * set before onCreateView.
     */
    public void setSuccessFragmente(boolean isSuccessFragment) {
        this.isSuccessFragment = isSuccessFragment;
    }

    private BusinessResponse br = new BusinessResponse() {

        @Override
        public void onSuccess(String url, JSONObject jsonObject) {
            // The data is merged before the refresh and load-more indicators stop.
            operate.displayData(isLoadMore, jsonObject);
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFail(String url, Throwable cause, String msg) {
            listView.stopRefresh(true);
            listView.stopLoadMore();
            // Data already shown is kept; only when nothing has loaded yet does the retry view
            // appear.
            showOrHideExceptionView();
            ToastUtils.showNetworkException(getActivity());
        }
    };
}
