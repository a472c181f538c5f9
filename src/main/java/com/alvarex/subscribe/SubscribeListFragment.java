/*
 * Shows the paged list of subscribed content in a pull-to-refresh list, fetches pages as JSON from
 * the subscription content endpoint, and opens an article screen when an item is tapped. The first
 * load, a pull-down and a tap on the exception view all request page 1, and pulling up asks for
 * the next page. Every request goes through loadData, which stores isLoadMore for the shared
 * response handler to read later. The handler replaces or appends to goodses and takes pageNo and
 * pageCount from the server, then showOrHideExceptionView picks the list, the empty hint or the
 * exception view. The host must be a SubscribeMainActivity, whose subscription-count callback sets
 * the empty-hint text.
 */
package com.alvarex.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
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

public class SubscribeListFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Set by each loadData call so the response handler, which runs later, knows whether to append
     * or replace.
     */
    private boolean isLoadMore = false;
    private int pageNo = 1;
    /**
     * Total pages reported by the server; it starts at 1, so a load-more before any response is
     * refused.
     */
    private int pageCount = 1;
    /** 标志是否第一次访问，为了判断是否更新 */
    private boolean isFirst = true;
    /** 是否达到刷新时间 */
    private boolean isRefresh = false;

    private PullToRefreshListView listView;
    private DiscountAdapter discountAdapter;
    private View view;
    private SubscribeMainActivity mainActivity;
    private DiscountService ds;
    private ProgressBar progressBar;
    private LinearLayout exceptionView;
    /**
     * Items currently shown. It stays null until a response with a goods list arrives, and while
     * null, showOrHideExceptionView shows the exception view.
     */
    private ArrayList<Goods> goodses;
    public TextView subscribe_topic_empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLoadedImgSize((int) getActivity().getResources().getDimension(R.dimen.small_img_list_w),
                (int) getActivity().getResources().getDimension(R.dimen.small_img_lis_h));
        super.onCreate(savedInstanceState);
        setLoadingImgSize((int) getActivity().getResources().getDimension(R.dimen.small_img_list_w),
                (int) getActivity().getResources().getDimension(R.dimen.small_img_lis_h),
                R.drawable.app_thumb_default_180x180);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. When it is reused, it is first
        // detached from its old parent, because a view with a parent cannot be added to another
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.subscribe_topic_list_fragment, null);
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
        listView = (PullToRefreshListView) view.findViewById(R.id.subscribe_topic_list);
        progressBar = (ProgressBar) view.findViewById(R.id.subscribe_topic_progressbar);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);
        subscribe_topic_empty = (TextView) view.findViewById(R.id.subscribe_topic_empty);
        listView.setTimeTag("SubscribeMainFragment");
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(false);
        listView.getmFooterView().setText("正在努力加载中....");

        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        listView.setOnPositionChangedListener(onPositionChangedListener);
        discountAdapter = new DiscountAdapter(getActivity(), imageFetcher);
        listView.setAdapter(discountAdapter);
        exceptionView.setOnClickListener(this);

        setItemClick();

        // The first load starts here, once per inflated view, and shows the progress bar until the
        // handler hides it.
        refreshContent();
        setEmptyTextListener();

    }

    @Override
    public void refreshContent() {
        progressBar.setVisibility(View.VISIBLE);
        loadData(false);
    }

    /**
     * 处理item监听事件
     */
    private void setItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first data row sits at list position 2, so 2 is subtracted; a tap at
                // position 5 opens goodses.get(3).
                Goods goods = goodses.get(position - 2);
                if (goods != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", goods.getId());
                    bundle.putInt("good", goods.getGood());
                    bundle.putInt("bad", goods.getBad());
                    bundle.putInt("isSupportPurchasing", goods.getIsSupportPurchasing());
                    bundle.putInt("type", goods.getTopicType());
                    bundle.putInt("countType", 25);
                    IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
                }
            }
        });
    }

    /**
     * For a load-more, pageNo is raised before the check. With pageNo 3 and pageCount 3 it becomes
     * 4, so a toast shows, the footer hides and no request is sent.
     */
    private void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // 判断加载更多的时候是否有内容
        if (isLoadMore) {
            pageNo++;
            if (pageCount < pageNo) {
                ToastUtils.show(getActivity(), "没有更多内容", Toast.LENGTH_SHORT);
                listView.hideFooterView();
                return;
            }
        }
        // A plain refresh always asks for page 1. pageNo is set when its response arrives.
        int page = isLoadMore ? pageNo : 1;
        if (!isLoadMore && !isFirst) {
        }
        // The device id is sent as the token, together with the requested page number.
        String token = Mofang.getDevId(getActivity());
        String url = JuInterface.SUBSCRIBE_TOPIC_CONTENT_LIST + "?token=" + token + "&device=1&pageNo=" + page;
        CacheParams cacheParams = new CacheParams(1, 3600, true);
        // The URL is adjusted by PackageUtil for the network state, and the reply goes to
        // getMessageHandle.
        AsyncDownloadUtils.getJson(getActivity(), PackageUtil.getRequestUrlByNetworkState(getActivity(), url),
                cacheParams, getMessageHandle);
    }

    /**
     * There are three outcomes, and each one hides the progress bar. A non-empty list shows the
     * list. An empty but non-null list shows the empty hint. A null list shows the exception view,
     * whose tap retries.
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (goodses != null && goodses.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            subscribe_topic_empty.setVisibility(View.GONE);
        } else if (goodses != null && goodses.size() == 0) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            subscribe_topic_empty.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            subscribe_topic_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the host activity, so this fragment only works inside SubscribeMainActivity. The hint
     * text depends on the flag, which the callback treats as "no subscriptions at all", and the
     * same drawable sits above the text in both cases.
     */
    private void setEmptyTextListener() {
        mainActivity = (SubscribeMainActivity) getActivity();
        mainActivity.setOnSubscribeNumChangeListener(new SubscribeMainActivity.OnSubscribeNumChangeListener() {

            @Override
            public void onSubscribeNumChangeListener(boolean isEmpty) {
                if (isEmpty) {
                    subscribe_topic_empty.setText("您还没有任何订阅 快去订阅感兴趣的内容吧");
                    subscribe_topic_empty
                            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.subscribe_topic_empty, 0, 0);
                } else {
                    subscribe_topic_empty.setText("暂无收到订阅内容");
                    subscribe_topic_empty
                            .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.subscribe_topic_empty, 0, 0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 非初次进入，判断是否到达刷新时间
         */
        if (!isFirst) {
            if (ds == null) {
                ds = new DiscountService();
            }
            isRefresh = ds.isRefresh(listView.getRefreshTime(), listView);

        }
        /**
         * 将isRefresh初始化为false
         */
        isRefresh = false;
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * A pull-down reloads page 1; pulling up at the end asks for the next page.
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

    /**
     * One handler serves both refreshes and load-mores, so it relies on the isLoadMore value
     * stored by the latest loadData call.
     */
    AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (response != null) {
                GoodsMessage mGoodsMessage = DiscountUtil.getGoods(response);
                if (mGoodsMessage != null && mGoodsMessage.getGoodses() != null) {
                    // The server's page numbers replace the local ones, so the next load-more asks
                    // for the page after the one just received.
                    pageNo = mGoodsMessage.getPageNo();
                    pageCount = mGoodsMessage.getPageTotal();
                    if (isLoadMore && mGoodsMessage.getGoodses() != null) {
                        goodses.addAll(mGoodsMessage.getGoodses());
                    } else {
                        // An existing list is cleared and refilled in place; only the first
                        // response adopts the parsed list object itself.
                        if (goodses != null) {
                            goodses.clear();
                            if (mGoodsMessage.getGoodses() != null)
                                goodses.addAll(mGoodsMessage.getGoodses());
                        } else {
                            if (mGoodsMessage.getGoodses() != null)
                                goodses = mGoodsMessage.getGoodses();
                        }
                    }
                    discountAdapter.setGoodses(goodses);
                    discountAdapter.notifyDataSetChanged();
                } else if (mGoodsMessage != null && mGoodsMessage.getGoodses() == null) {
                    // A response without a goods list counts as loaded but empty, so the empty
                    // hint shows instead of the exception view. A load-more keeps earlier items.
                    if (goodses == null) {
                        goodses = new ArrayList<Goods>();
                    } else if (!isLoadMore) {
                        // A refresh that returns no goods list resets to page 1 and empties the
                        // visible items.
                        pageNo = 1;
                        goodses.clear();
                        discountAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs after every success, including a null response, so both the refresh header and
            // the load-more footer stop spinning.
            listView.stopRefresh(true);
            listView.stopLoadMore();
            showOrHideExceptionView();
        }

        @Override
        public void onFailure(Context context, Throwable error, String content) {
            listView.stopRefresh(false);
            listView.stopLoadMore();
            // A failed load-more steps pageNo back so the same page is asked for again. For
            // example, a failure at page 3 leaves 2, and the next pull requests 3. The check keeps
            // pageNo at 1 or above.
            if (isLoadMore && pageNo > 1) {
                pageNo--;
            }
            showOrHideExceptionView();
            ToastUtils.showNetworkException(getActivity());
        }
    };

    PullToRefreshListView.OnPositionChangedListener onPositionChangedListener = new PullToRefreshListView.OnPositionChangedListener() {
        @Override
        public void onPositionChanged(PullToRefreshListView listView, int firstVisiblePosition, View scrollBarPanel) {
            // Each scroll position change creates a fresh DiscountService and passes it the scroll
            // bar panel, the first visible position and the adapter under the "discount" tag.
            DiscountService ds = new DiscountService();
            ds.setFloatFream(scrollBarPanel, firstVisiblePosition, discountAdapter, "discount", listView);

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.exceptionView:
            // A tap on the exception view shows the progress bar and retries page 1.
            progressBar.setVisibility(View.VISIBLE);
            loadData(false);
            break;

        default:
            break;
        }
    }
}
