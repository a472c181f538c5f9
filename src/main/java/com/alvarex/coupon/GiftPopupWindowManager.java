/*
 * Shows a full-screen drop-down grid of malls with gift counts below an anchor view, loading pages
 * from a list endpoint. The window and its views are built lazily on the first show, and initView
 * starts the first load through LocalDataTask. Later loads go through loadData, which the retry
 * view also calls; it sends a page request whose reply comes back to onSuccess or onFail.
 * displayData parses the reply, takes pageNo and pageCount from the server and merges rows into
 * giftFilterList. showOrHideExceptionView then picks the grid, the empty image or the retry view
 * from that list's state.
 */
package com.alvarex.coupon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView;

import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Json4List;
import com.alvarex.model.MallGiftCount;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftPopupWindowManager implements View.OnClickListener, LocalDataTask.onDataOperate,
        BusinessResponse {

    private Button button;

    private Context context;

    private PopupWindow popupWindow;
    private boolean isPopup = true;

    private GiftFilterAdapter listAdapter;
    PullToRefreshGridView listView;
    private ProgressBar progressBar;
    private LinearLayout exceptionView;
    private ImageView emptyView;

    /**
     * Anchor that the window drops down from.
     */
    private View parent;

    private String firstUrl;
    /**
     * Null means no successful reply has arrived yet and shows the retry view; an empty list shows
     * the empty image instead.
     */
    private ArrayList<MallGiftCount> giftFilterList;
    /**
     * Remembered from loadData until the reply arrives, because onSuccess receives no flag of its
     * own and passes this one on to displayData.
     */
    private boolean isLoadMore;

    /**
     * Last page loaded and total page count, both overwritten by each successful reply. Starting
     * at 1 and 1 means a load-more before any reply stops at once.
     */
    private int pageNo = 1;
    private int pageCount = 1;

    public GiftPopupWindowManager(Context context, View parent, Button button) {
        this.button = button;
        this.context = context;
        this.parent = parent;
    }

    /**
     * 显示PopupWindow
     */
    public void showOrDismissPopupWindow() {
        // Each call sets the button text and shows the window again; nothing here dismisses it.
        button.setText("取消");
        popupWindow = getPopupWindow();
        popupWindow.showAsDropDown(parent);

    }

    /**
     * 初始化PopuWindow和与其相关的变量
     */
    private PopupWindow createPopupWindown() {
        View popView = LayoutInflater.from(context).inflate(
                R.layout.gift_filter, null);
        // popupWindow is assigned before initView runs, because initView hands it to
        // GiftFilterAdapter.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable together with focusable and outside-touchable lets a touch
        // outside the window or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(
                context.getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow
                .setAnimationStyle(R.style.channelModeOutAndIn);
        initView(popView);
        return popupWindow;
    }

    void initView(View popView) {

        // The first URL carries no pageNo parameter, unlike the ones built in loadData.
        firstUrl = JuInterface.LIST_MALL_WITH_COUPON_COUNT + "?type=3"
                + EnvUtil.PARAMS;
        listView = (PullToRefreshGridView) popView
                .findViewById(R.id.gv_gift_filter);
        progressBar = (ProgressBar) popView
                .findViewById(R.id.pb_business_loading);
        emptyView = (ImageView) popView.findViewById(R.id.gift_filter_empty);
        exceptionView = (LinearLayout) popView
                .findViewById(R.id.exception_view);
        exceptionView.setOnClickListener(this);
        listAdapter = new GiftFilterAdapter(context, popupWindow);
        listView.setNumColumns(3);
        listView.setDividerHeight(0);
        listView.setTimeTag("GiftPoupWindow");
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The initial load runs through LocalDataTask, with the progress bar and this manager as
        // its callback, rather than through loadData directly.
        LocalDataTask localTask = new LocalDataTask(progressBar, this);
        localTask.execute(firstUrl);
        listView.setAdapter(listAdapter);
    }

    public PopupWindow getPopupWindow() {
        if (null == popupWindow) {
            createPopupWindown();
        }
        return popupWindow;
    }

    /**
     * Always hides the progress bar, then shows exactly one of the grid, the retry view or the
     * empty image.
     */
    private void showOrHideExceptionView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (giftFilterList == null) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (giftFilterList.size() == 0) {
            listView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exception_view:
                // Retry restarts from page 1 with the spinner showing.
                progressBar.setVisibility(View.VISIBLE);
                exceptionView.setVisibility(View.GONE);
                loadData(false);
                break;

            default:
                break;
        }

    }

    @Override
    public void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // Example: at pageNo 2 of pageCount 5 the request asks for pageNo=3. At 5 of 5 it
            // shows a toast, stops the footer and disables load-more without sending any request.
            if (pageNo >= pageCount) {
                ToastUtils.show(context, "没有更多内容", Toast.LENGTH_SHORT);
                listView.stopLoadMore();
                listView.setPullLoadEnable(false);
                return;
            }
        } else {
            // A refresh resets to page 1 and turns load-more back on, undoing the disable in the
            // branch above.
            pageNo = 1;
            listView.setPullLoadEnable(true);
        }

        String url = JuInterface.LIST_MALL_WITH_COUPON_COUNT + "?type=3"
                + "&pageNo=" + (isLoadMore ? pageNo + 1 : pageNo) + EnvUtil.PARAMS;
        CouponCountBiz.getMallWithCouponCountList(context, this, url);
    }

    @Override
    public void displayData(boolean isLoadMore, JSONObject jsonObject) {
        String body = jsonObject.toString();
        Json4List<MallGiftCount> mallGiftCountJson4List = Json4List.fromJson(
                body, MallGiftCount.class);
        if (mallGiftCountJson4List.getStatus() == 1) {
            if (giftFilterList == null) {
                giftFilterList = new ArrayList<>();
            }
            jsonObject.optInt("totalCount");
            // 解析数据
            List<MallGiftCount> temp = mallGiftCountJson4List.getData();
            // The page counters follow the server even when this page has no rows, so the next
            // load-more compares against them.
            pageNo = mallGiftCountJson4List.getPageNo();
            pageCount = mallGiftCountJson4List.getPageTotal();
            // An empty page leaves the list unchanged. After any successful reply the list is
            // non-null, so it shows as empty rather than as an error.
            if (temp != null && temp.size() > 0) {
                if (!isLoadMore) {
                    // Only a refresh clears the list; a load-more appends after the rows already
                    // held, including the leading entry built from the response's totalCount.
                    giftFilterList.clear();
                    giftFilterList.add(new MallGiftCount(null, jsonObject
                            .optInt("totalCount")));// add
                }
                // 不限制列表
                giftFilterList.addAll(temp);
                listAdapter.setData(giftFilterList);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // A status other than 1 only shows the server's message; the list keeps its previous
            // contents.
            ToastUtils.show(context, mallGiftCountJson4List.getMsg(),
                    Toast.LENGTH_SHORT);
        }
        // 无论如何，此后的本列表均为非下拉即刷新
        this.isLoadMore = false;
        showOrHideExceptionView();

    }

    @Override
    public void onSuccess(String tag, JSONObject response) {
        // The data is applied before the refresh and load-more indicators stop.
        displayData(isLoadMore, response);
        listView.stopRefresh(true);
        listView.stopLoadMore();

    }

    @Override
    public void onFail(String tag, Throwable t, String strMsg) {
        listView.stopRefresh(true);
        listView.stopLoadMore();
        // Rows already shown stay visible after a failure; only a list that never loaded switches
        // to the retry view.
        showOrHideExceptionView();
        ToastUtils.showNetworkException(context);
    }
}
