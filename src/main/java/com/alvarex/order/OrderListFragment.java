/*
 * Shows one tab of a paged order list and keeps it in step with the server. onCreate turns the tab
 * name from the arguments into a request type inside PostDataInfo. getDataFromService then fetches
 * pages when the tab first becomes visible, on pull-to-refresh, on load-more, after a tap on the
 * error view, and after an order action finishes. Its success handler replaces or appends to
 * orderInfoList, passes the result through OrderServer's filters and notifies the adapter.
 * showView picks the spinner, empty, error or list view, and each row's buttons route through
 * OrderClickListener to OrderServer actions whose orderOptResult callback reloads page one.
 */
package com.alvarex.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.alvarex.R;
import com.alvarex.common.adapter.CommonAdapter;
import com.alvarex.common.adapter.ViewHolderHelper;
import com.alvarex.config.JuInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the tab name that onCreate reads back.
     */
    public static final String TAB = "tab";
    /**
     * Must be assigned before PostDataInfo is constructed, because its constructor switches on
     * this value to choose the request type.
     */
    private String tabName = "";
    private PullToRefreshListView listView;
    private RelativeLayout orderEmptyLayout;
    private LinearLayout orderExceptionLayout;
    private RelativeLayout loadingPb;
    private CommonAdapter<OrderInfo> orderAdapter;
    /**
     * The adapter is built over this list, and every fetch changes it in place with clear and
     * addAll before notifyDataSetChanged.
     */
    private ArrayList<OrderInfo> orderInfoList;
    private PostDataInfo postDataInfo;
    /**
     * Last successfully parsed response, created empty on the first fetch. Its pageTotal bounds
     * load-more, and its serviceDate drives both the countdown and the validity filter.
     */
    private OrderDataInfo orderDataInfo;
    /**
     * While true, showView shows only the spinner and ignores its flags. It is set true before a
     * visible reload and false in both network callbacks.
     */
    private boolean isLoading;
    private Activity mActivity;
    /**
     * True only between onCreateView and onDestroyView, so visibility changes never start a fetch
     * while the views are unset.
     */
    private boolean canLoadData;

    public static OrderListFragment newInstance(String ordertabName) {
        Bundle args = new Bundle();
        args.putString(TAB, ordertabName);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; without them getArguments() returns null.
        tabName = getArguments().getString(TAB);
        mActivity = getActivity();
        orderInfoList = new ArrayList<OrderInfo>();
        // The session id is captured once here and later sent with every list request, so a
        // logged-in account must exist when the fragment is created.
        postDataInfo = new PostDataInfo(AccountUtils.getLoginAccount(mActivity).getSessionId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_fragment, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.order_list);
        orderEmptyLayout = (RelativeLayout) view.findViewById(R.id.order_empty);
        orderExceptionLayout = (LinearLayout) view.findViewById(R.id.exceptionView);
        loadingPb = (RelativeLayout) view.findViewById(R.id.loading_progress);
        initAdapter();// 初始化订单列表
        registerListenner();
        listView.setItemsCanFocus(true);
        listView.setAdapter(orderAdapter);
        // The spinner shows first. canLoadData is set before the explicit setUserVisibleHint(true)
        // so that call passes its guard and triggers the first load.
        isLoading = true;
        showView(false, false);
        canLoadData = true;
        setUserVisibleHint(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fetch runs only when the user can see the tab and the views exist. It also needs the
        // fragment to be visible already, or the shared static flag to still be false. Setting the
        // flag afterwards means only the first tab ever loaded uses the not-yet-visible path.
        if ((isVisible() || !OrderActivity.isNotFirstLoad) && isVisibleToUser && canLoadData) {
            getDataFromService(false, true);
            OrderActivity.isNotFirstLoad = true;
        }
    }

    /**
     * Only the first true flag wins: empty beats error, and with both false the list is shown.
     * Nothing changes except the spinner while isLoading is true.
     */
    private void showView(boolean orderListEmptyFlag, boolean exceptionProductListFlag) {
        if (isLoading) {
            loadingPb.setVisibility(View.VISIBLE);
        } else {
            loadingPb.setVisibility(View.GONE);
            if (orderListEmptyFlag) {
                orderEmptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                orderExceptionLayout.setVisibility(View.GONE);
            } else if (exceptionProductListFlag) {
                orderEmptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                orderExceptionLayout.setVisibility(View.VISIBLE);
            } else {
                orderEmptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                orderExceptionLayout.setVisibility(View.GONE);
            }

        }
    }

    private void initAdapter() {
        orderAdapter = new CommonAdapter<OrderInfo>(mActivity, R.layout.order_item, orderInfoList) {
            @Override
            protected void convert(ViewHolderHelper viewHolderHelper, OrderInfo orderInfo, int position) {
                // The server separates item properties with '|'. Each separator is shown as two
                // spaces.
                String property = orderInfo.getProperty().replace("|", "  ");
                // The total is split into whole and cent parts with two-digit cents. For example,
                // 12.05 rounds to 1205 cents and shows "￥12" and ".05"; 12.5 gives ".50"; and 12.0
                // gives 1200, so 0 % 100 is below 10 and shows ".00".
                long amountCents = Math.round(orderInfo.getAmountPrice() * 100);
                viewHolderHelper.loadImagebyUniversalImageLoader(R.id.order_item_goods_img, orderInfo.getImgUrl(),R.drawable.app_thumb_default_180x180);
                viewHolderHelper.setText(R.id.order_item_shop_name, orderInfo.getMallName())
                        .setText(R.id.order_item_goods_title, orderInfo.getEnName())
                        .setText(R.id.order_item_goods_price, "￥" + orderInfo.getCnPrice())
                        .setText(R.id.order_item_goods_price1, "($" + orderInfo.getFrPrice() + ")")
                        .setText(R.id.order_item_goods_ext_tariff, "(含运费: ￥" + orderInfo.getExpAmountprice() + " 关税: ￥" + orderInfo.getTariffAmountprice()
                                + ")")
                        .setText(R.id.order_item_goods_prices, "￥" + amountCents / 100)
                        .setText(R.id.order_item_goods_prices1, (amountCents % 100 < 10 ? ".0" : ".") + amountCents % 100)
                        .setText(R.id.order_item_goods_count, "x" + orderInfo.getQuantity())
                        .setText(R.id.order_item_goods_discription, property);
                TextView statusTxt = viewHolderHelper.getView(R.id.order_item_state);
                // Unpaid orders show a live countdown instead of the status text. The remaining
                // time is the order's pastDate minus the server time from the last response, both
                // in milliseconds.
                if (orderInfo.getStatus() == 0) {
                    // pastDate must be a numeric string, or Long.valueOf throws
                    // NumberFormatException.
                    long time = Long.valueOf(orderInfo.getPastDate()) - orderDataInfo.getServiceDate();
                    StringBuilder timeStr = new StringBuilder();
                    timeStr.append("<font color='#777777'>待付款，剩余</font><font color='#f22f4a'>");
                    // Minutes are printed only when at least one whole minute remains. For
                    // example, 125000 ms gives "2" minutes and (125000 % 60000) / 1000 = 5
                    // seconds, while 45000 ms prints only 45 seconds.
                    if (time / (1000 * 60) > 0) {
                        timeStr.append((time / (1000 * 60)) + "分钟");
                    }
                    timeStr.append(((time % (1000 * 60)) / 1000) + "秒</font><font color='#777777'>自动关闭</font>");
                    statusTxt.setText(Html.fromHtml(timeStr.toString()));
                } else {
                    statusTxt.setText(orderInfo.getStatusDesc());
                }
                RelativeLayout itemLayout = viewHolderHelper.getView(R.id.order_item_btn_layout);
                setOrderStatus(statusTxt, itemLayout, orderInfo);
            }
        };
    }

    /**
     * Sets the status text colour and the row's two buttons. The labels chosen here must match the
     * status checks in OrderClickListener. Status 0 keeps its HTML colours, and a status with no
     * case (for example 6) leaves colour and buttons untouched.
     */
    private void setOrderStatus(TextView statusTxt, RelativeLayout itemLayout, OrderInfo orderInfo) {
        switch (orderInfo.getStatus()) {
            case -1:
                statusTxt.setTextColor(Color.rgb(0xBB, 0xBB, 0xBB));
                itemLayout.setVisibility(View.GONE);
                break;
            case 0:
                setBottomLayout(itemLayout, View.VISIBLE, "取消订单", View.VISIBLE, "立即付款", View.VISIBLE, orderInfo);
                break;
            case 1:
                statusTxt.setTextColor(Color.rgb(0x25, 0xA3, 0xEB));
                setBottomLayout(itemLayout, View.VISIBLE, "取消订单", View.VISIBLE, "", View.GONE, orderInfo);
                break;
            case 2:
            case 9:
                statusTxt.setTextColor(Color.rgb(0x25, 0xA3, 0xEB));
                itemLayout.setVisibility(View.GONE);
                break;
            case 3:
                statusTxt.setTextColor(Color.rgb(0xBB, 0xBB, 0xBB));
                setBottomLayout(itemLayout, View.VISIBLE, "物流详情", View.VISIBLE, "", View.GONE, orderInfo);
                break;
            case 4:
            case 8:
                statusTxt.setTextColor(Color.rgb(0xBB, 0xBB, 0xBB));
                setBottomLayout(itemLayout, View.VISIBLE, "退款详情", View.VISIBLE, "物流详情", View.VISIBLE, orderInfo);
                break;
            case 5:
            case 10:
                statusTxt.setTextColor(Color.rgb(0xBB, 0xBB, 0xBB));
                setBottomLayout(itemLayout, View.VISIBLE, "", View.GONE, "退款详情", View.VISIBLE, orderInfo);
                break;
            case 7:
                statusTxt.setTextColor(Color.rgb(0x36, 0xBA, 0x20));
                setBottomLayout(itemLayout, View.VISIBLE, "物流详情", View.VISIBLE, "确认收货", View.VISIBLE, orderInfo);
                break;
        }
    }

    /**
     * Every call shown passes View.VISIBLE, so the else branch runs. Only GONE or INVISIBLE hide
     * the whole row of buttons without touching them.
     */
    private void setBottomLayout(RelativeLayout itemLayout, int visibility, String btn1Text, int btn1Visibility, String btn2Text,
                                 int btn2Visibility, OrderInfo orderInfo) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            itemLayout.setVisibility(visibility);
        } else {
            itemLayout.setVisibility(visibility);
            Button btn1 = (Button) itemLayout.findViewById(R.id.order_item_btn1);
            Button btn2 = (Button) itemLayout.findViewById(R.id.order_item_btn2);
            btn1.setText(btn1Text);
            btn2.setText(btn2Text);
            btn1.setVisibility(btn1Visibility);
            btn2.setVisibility(btn2Visibility);
            // A new listener per bind captures this row's OrderInfo. Both buttons share it, and it
            // tells them apart by view id.
            OrderClickListener orderClickListener = new OrderClickListener(orderInfo);
            btn1.setOnClickListener(orderClickListener);
            btn2.setOnClickListener(orderClickListener);
        }
    }

    private void registerListenner() {
        // 点击订单列表项
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header rows (the pull-to-refresh hint) come before the order rows, so
                // position getHeaderViewsCount() maps to orderInfoList index 0 and smaller positions are ignored.
                if (position - listView.getHeaderViewsCount() >= 0) {
                    OrderInfo orderInfo = orderInfoList.get(position - listView.getHeaderViewsCount());
                    OrderServer.loadOrderDetailView(mActivity, orderInfo, "订单详情");
                }
            }
        });

        // Refresh restarts from page one; load-more asks for the next page.
        listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                getDataFromService(false, true);
            }

            @Override
            public void onLoadMore() {
                getDataFromService(true, false);
            }
        });
        orderExceptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying only happens with a network connection; otherwise the tap does nothing
                // and the error view stays.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    isLoading = true;
                    showView(false, false);
                    getDataFromService(false, true);
                }

            }
        });

    }

    /**
     * loadMore advances the page number, and initData resets it to one when online. Both callbacks
     * stop the refresh and load-more indicators.
     */
    private void getDataFromService(boolean loadMore, boolean initData) {
        if (orderDataInfo == null) {
            orderDataInfo = new OrderDataInfo();
        }
        if (loadMore) {
            // Stops before requesting past the last known page. For example, with pageNo 2 and
            // pageTotal 2, 3 > 2 disables load-more and shows the no-more toast.
            if ((postDataInfo.getPageNo() + 1) > orderDataInfo.getPageTotal()) {
                listView.setPullLoadEnable(false);
                ToastUtils.show(getActivity(), "没有更多订单了", Toast.LENGTH_SHORT);
                listView.stopLoadMore();
                return;
            }
            // The previous page is remembered so onFailure can roll back if the request for the
            // next page fails.
            postDataInfo.setLastPageNo(postDataInfo.getPageNo());
            postDataInfo.setPageNo(postDataInfo.getPageNo() + 1);
        }
        if (initData) {
            // When offline with rows already shown, only a toast appears and the list is kept.
            // When offline with no rows, the error view replaces the spinner.
            if (!NetworkUtils.isNetworkAvailable(mActivity) && orderInfoList.size() > 0) {
                ToastUtils.show(mActivity, "网络异常", Toast.LENGTH_SHORT);
                loadingPb.setVisibility(View.GONE);
            } else if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                loadingPb.setVisibility(View.GONE);
                orderExceptionLayout.setVisibility(View.VISIBLE);
            } else {
                postDataInfo.clean();// 刷新
            }
        }
        // For example, page 1 of type 2 appends "?pageNo=1&pageSize=10&type=2". The session id
        // travels separately as its own argument.
        String urlStr = JuInterface.ORDER_LIST_URL + postDataInfo.generateCookie();
        Log.i("lgy", "urlStr==" + urlStr);
        CacheParams cacheParams = new CacheParams(1, 10 * 60, true);
        AsyncDownloadUtils.getJson(mActivity, urlStr, postDataInfo.getCommon_session_id(), cacheParams,
                new AsyncDownloadUtils.JsonHttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        isLoading = false;
                        listView.setPullRefreshEnable(true);
                        // If parsing returns null, the previous orderDataInfo stays and tempList
                        // stays empty, so the response is handled as having no orders.
                        OrderDataInfo parsedData = OrderDataInfo.getOrderDataFromJson(response.toString());
                        ArrayList<OrderInfo> tempList = new ArrayList<>();
                        if (parsedData != null) {
                            orderDataInfo = parsedData;
                            tempList = orderDataInfo.getData();
                        }
                        if (tempList != null && tempList.size() > 0) {//请求的数据不是空的
                            // The page number reported by the server replaces the local one, so
                            // the next load-more continues from it.
                            postDataInfo.setPageNo(orderDataInfo.getPageNo());
                            // A refresh replaces the list. Load-more appends only the orders that
                            // OrderServer's duplicate filter keeps.
                            if (initData) {
                                orderInfoList.clear();
                            } else {
                                // 列表去重
                                tempList = OrderServer.filtRepeatOrderInfo(orderInfoList, tempList);
                            }
                            orderInfoList.addAll(tempList);
                            // The list can still be empty here after the duplicate filter on a
                            // load-more into an empty list; then the empty view shows and
                            // pull-to-refresh is disabled.
                            if (orderInfoList.size() == 0) {
                                showView(true, false);
                                listView.setPullRefreshEnable(false);
                            } else {
                                showView(false, false);
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            // 没有更多订单
                            if (initData) {//刷新
                                orderInfoList.clear();
                                showView(true, false);
                                listView.setPullRefreshEnable(false);
                            } else {//加载更多
                                ToastUtils.show(getActivity(), "没有更多订单了", Toast.LENGTH_SHORT);
                            }
                            listView.setPullLoadEnable(false);
                        }
                        // Every success passes the whole list through OrderServer's filter with
                        // this tab's type and the server time. The filtered result replaces the
                        // list contents, and the empty view shows if nothing survives.
                        tempList = OrderServer.filtInvaliableOrderInfo(orderInfoList, postDataInfo.getType(), orderDataInfo.getServiceDate());
                        if (tempList.size() == 0) {
                            showView(true, false);
                        }
                        orderInfoList.clear();
                        orderInfoList.addAll(tempList);
                        // With fewer than three rows, load-more is turned off.
                        if (orderInfoList.size() < 3) {
                            listView.setPullLoadEnable(false);
                        }
                        orderAdapter.notifyDataSetChanged();
                        listView.stopRefresh(true);
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onFailure(Context context, Throwable error, String errorMsg) {
                        isLoading = false;
                        // The error view shows only when there is nothing to display; rows already
                        // shown stay visible after a failed request.
                        if (orderInfoList == null || orderInfoList.size() == 0) {
                            showView(false, true);
                        }
                        // Undoes the page advance made before a failed load-more, so the next
                        // attempt asks for the same page again.
                        if (loadMore) {
                            postDataInfo.setPageNo(postDataInfo.getLastPageNo());
                        }
                        listView.stopRefresh(true);
                        listView.stopLoadMore();
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later visibility changes from fetching once the views are gone.
        canLoadData = false;
    }

    /**
     * Each status has its own action for each button, matching the labels from setOrderStatus.
     * Button 1 handles 0/1 cancel, 3/7 logistics and 4/8 refund. Button 2 handles 0 pay, 7 confirm
     * receipt, 5/10 refund and 4/8 logistics. Cancel, pay and confirm get orderOptResult so the
     * list reloads afterwards.
     */
    class OrderClickListener implements View.OnClickListener {
        private OrderInfo orderInfo;

        public OrderClickListener(OrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void onClick(View v) {
            int status = orderInfo.getStatus();
            if (v.getId() == R.id.order_item_btn1) {
                if (status == 0 || status == 1) {//取消订单
                    OrderServer.orderCancelDialog(mActivity, orderInfo.getOrderId(), orderInfo.getStatus() + "", orderOptResult);
                } else if (status == 3 || status == 7) {//物流详情
                    OrderServer.loadOrderDetailView(mActivity, orderInfo, "物流详情");
                } else if (status == 4 || status == 8) {//退款详情
                    // The refund page is addressed by the order id in the query string.
                    String urlStr = JuInterface.ORDER_REFUND_URL + "?orderId=" + orderInfo.getOrderId() + "&v=2.2.2";
                    OrderServer.showRefountInfo(mActivity, urlStr);
                }
            } else if (v.getId() == R.id.order_item_btn2) {
                if (status == 0) {//立即付款
                    OrderServer.orderOptPay(mActivity, orderInfo, orderOptResult);
                } else if (status == 7) {//确认收货
                    OrderServer.orderConfirmDialog(mActivity, orderInfo.getOrderId(), orderOptResult);
                } else if (status == 10 || status == 5) {//退款详情
                    String urlStr = JuInterface.ORDER_REFUND_URL + "?orderId=" + orderInfo.getOrderId() + "&v=2.2.2";
                    OrderServer.showRefountInfo(mActivity, urlStr);
                } else if (status == 4 || status == 8) {//物流详情
                    OrderServer.loadOrderDetailView(mActivity, orderInfo, "物流详情");
                }
            }
        }

    }

    /**
     * Holds the paging state and the request type that getDataFromService turns into the list
     * query. It is created once per fragment in onCreate.
     */
    class PostDataInfo implements Serializable {
        private int pageNo = 1;
        private int lastPageNo = 1;
        private int pageSize = 10;
        private int type = 0;
        private String common_session_id;

        public PostDataInfo(String common_session_id) {
            this.common_session_id = common_session_id;
            // Each of the four known tab names maps to type 1 to 4, and any other name means type
            // 0. tabName must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (tabName) {
                case "待付款":
                    type = 1;
                    break;
                case "待发货":
                    type = 2;
                    break;
                case "待收货":
                    type = 3;
                    break;
                case "交易成功":
                    type = 4;
                    break;
                default:
                    type = 0;
                    break;
            }
        }

        /**
         * Returns to the first page for a refresh. lastPageNo is reset as well, so a later
         * rollback cannot restore a stale page.
         */
        public void clean() {
            pageNo = 1;
            lastPageNo = 1;
        }

        public int getLastPageNo() {
            return lastPageNo;
        }

        public void setLastPageNo(int lastPageNo) {
            this.lastPageNo = lastPageNo;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getType() {
            return type;
        }

        public String getCommon_session_id() {
            return common_session_id;
        }

        public void setCommon_session_id(String common_session_id) {
            this.common_session_id = common_session_id;
        }

        /**
         * Builds only the query string appended to the list URL. The session id is not part of it.
         */
        public String generateCookie() {
            return "?" + "pageNo=" + pageNo + "&pageSize=" + pageSize + "&type=" + type;
        }

    }

    /**
     * Receives the results of cancel, pay and confirm actions started from the row buttons. The
     * spinner shows while an action runs, and a finished action reloads page one.
     */
    private OrderServer.OrderOptResult orderOptResult = new OrderServer.OrderOptResult() {
        @Override
        public void onFinish(int successCode, String msg) {
            loadingPb.setVisibility(View.GONE);
            getDataFromService(false, true);
        }

        @Override
        public void onLoading(int successCode, String msg) {
            loadingPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int successCode, String msg) {
            loadingPb.setVisibility(View.GONE);
            ToastUtils.show(mActivity, "订单操作失败", Toast.LENGTH_SHORT);
        }
    };

}
