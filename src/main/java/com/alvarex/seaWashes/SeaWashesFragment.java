/*
 * Shows a paged, pull-to-refresh list of goods for section 1 and opens an article screen when an
 * item is tapped. loadData builds the page request, and getMessageHandle applies the reply. The
 * two share pageNo, pageCount and the isLoadMore flag, which tells the handler whether to replace
 * the list or append to it. When the list is empty after a load, an exception view replaces it,
 * and tapping that view reloads page 1. The inflated view is cached across onCreateView calls, so
 * list state survives when the view is recreated.
 */
package com.alvarex.seaWashes;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountAdapter;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.discount.service.DiscountService;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.model.Goods;
import com.alvarex.model.GoodsMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeaWashesFragment extends BaseTabFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Public static, so its value is shared by every instance of this fragment.
     */
    public static int mallId = -1;
    private View view;
    private PullToRefreshListView listView;
    private ProgressBar progressBar;
    private LinearLayout exceptionView;

    /**
     * Set to false at the end of every onResume call.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Page bookkeeping: pageNo and pageCount are set from each successful reply, and pageNo is
     * moved by load-more and by its rollback on failure.
     */
    private int pageNo = 1;
    private int pageCount = 1;
    private boolean isFirst = true;
    private DiscountService ds;
    private ArrayList<Goods> goodses;
    private DiscountAdapter discountAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadingImgSize(R.dimen.big_img_list_bg_h, 
        		R.dimen.big_img_list_bg_h, 
        		R.drawable.app_thumb_default_180x180);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to its former container. It is detached first,
        // because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.common_fragment, null);
            initView(view);
        } else {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        return view;
    }

    private void initView(View view) {

        // Must run before refreshContent, which clears this list and dereferences progressBar.
        goodses = new ArrayList<Goods>();
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
        listView.setOnScrollListener(new PauseOnSrollListener(imageFetcher, false, true));
        listView.setTimeTag("SeaWashesFragment");
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        // Sets the footer text for load-more.
        listView.getmFooterView().setText("正在努力加载中....");
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        discountAdapter = new DiscountAdapter(getActivity(), imageFetcher);
        listView.setAdapter(discountAdapter);
        exceptionView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshContent();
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

    @Override
    public void refreshContent() {
        if (listView != null) {
            listView.setSelection(0);
        }
        if (discountAdapter != null && goodses != null) {
            goodses.clear();
            discountAdapter.setGoodses(goodses);
            discountAdapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.VISIBLE);
        loadData(false);

    }

    private void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // pageNo is incremented before the check. With pageCount 3 and pageNo 3, it becomes 4
            // and the request is skipped; the next refresh's reply sets it again.
            pageNo++;
            if (pageCount < pageNo) {
                ToastUtils.show(getActivity(), "没有更多内容", Toast.LENGTH_SHORT);
                listView.hideFooterView();
                return;
            }
        }
        // A refresh asks for page 1 and leaves pageNo to be set from the reply.
        int page = isLoadMore ? pageNo : 1;
        // For example, a load-more that moved pageNo to 2 requests "...?section=1&pageNo=2".
        String url = JuInterface.GETLISTBYSECTION + "?section=1&pageNo=" + page;
        Log.v("wb", "海淘页：" + url);
        CacheParams cacheParams = new CacheParams(1, 3600, true);
        AsyncDownloadUtils.getJson(getActivity(), PackageUtil.getRequestUrlByNetworkState(getActivity(), url), cacheParams, getMessageHandle);
    }

    
    AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int errorCode, JSONObject responseStr) {
            if (responseStr != null) {
                // The reply's page number and total replace the local values on every successful
                // parse.
                GoodsMessage mGoodsMessage = DiscountUtil.getGoods(responseStr);
                if (mGoodsMessage != null) {
                    pageNo = mGoodsMessage.getPageNo();
                    pageCount = mGoodsMessage.getPageTotal();
                    ArrayList<Goods> tempList = mGoodsMessage.getGoodses();
                    if (tempList != null) {
                        // A refresh replaces the list, while load-more appends to it. A null item
                        // list leaves the current items in place.
                        if (!isLoadMore) {
                            goodses.clear();
                        }
                        goodses.addAll(tempList);
                    }
                    discountAdapter.setGoodses(goodses);
                    discountAdapter.notifyDataSetChanged();
                }

            }
            // Runs even for a null or unparsed response, so the spinner and the pull states are
            // always cleared.
            showOrHideExceptionView();
            listView.stopRefresh(true);
            listView.stopLoadMore();
        }

        @Override
        public void onFailure(Context context, Throwable error, String content) {
            listView.stopRefresh(false);
            listView.stopLoadMore();
            // Undoes the increment made in loadData so the next load-more asks for the same page.
            // For example, pageNo 2 becomes 3, the request fails, and pageNo returns to 2. The
            // guard keeps it from dropping below 1.
            if (isLoadMore && pageNo > 1) {
                pageNo--;
            }
            showOrHideExceptionView();
            ToastUtils.showNetworkException(getActivity());
        }
    };

    private void showOrHideExceptionView() {
        // The list shows only when it holds at least one item; otherwise the tappable exception
        // view takes its place.
        progressBar.setVisibility(View.INVISIBLE);
        if (goodses != null && goodses.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            // The service is created on the second and later resumes only, never on the first.
            if (ds == null) {
                ds = new DiscountService();
            }
            isRefresh = ds.isRefresh(listView.getRefreshTime(), listView);
        }
        isRefresh = false;
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SingleClickHandler.handleClick(parent);
        switch (parent.getId()) {
            case R.id.list:
                // The item is read from goodses at position minus 2, so position 2 maps to index
                // 0.
                Goods goods = goodses.get(position - 2);
                if (goods != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", goods.getId());
                    bundle.putInt("good", goods.getGood());
                    bundle.putInt("bad", goods.getBad());
                    bundle.putInt("isSupportPurchasing", goods.getIsSupportPurchasing());
                    bundle.putInt("type", goods.getTopicType());
                    // The extras match the keys that ArticleActivity is started with; countType is
                    // always 30 from this list.
                    bundle.putInt("countType", 30);
                    IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exceptionView:
                // Retries from page 1 with the spinner visible and the exception view hidden until
                // the reply arrives.
                progressBar.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                loadData(false);
                break;
            default:
                break;
        }
    }
}
