package com.alvarex.order;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.ui.JDialog;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.StringUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.config.JuInterface;
import com.alvarex.photo.PhotoShowActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：订单详情界面
 */
@EActivity(R.layout.order_detail_activity)
public class OrderDetailActivity extends Activity {
    /**
     * 订单详情界面要显示的详情标题
     */
    public static final String DETAIL_TITLE = "detail_title";
    /**
     * Extra key for the Serializable OrderInfo; its order ID is the one used in the initial page
     * URL.
     */
    public static final String ORDER_INFO = "orderInfo";

    @ViewById(R.id.iv_app_back_btn)
    ImageView backView;
    @ViewById(R.id.tv_article_title)
    TextView titleView;
    @ViewById(R.id.exceptionView)
    LinearLayout detailExceptionView;
    @ViewById(R.id.loading_progress)
    RelativeLayout detailLoadingView;
    @ViewById(R.id.order_detail_webview)
    BaseWebView webView;

    private String activityTitle; // 进入该页面传来的订单详情或物流详情的标题，据此来加载相应的URL
    /**
     * Stack of markers pushed by the WebView client: 2 after a logistics page is loaded in place,
     * 1 after a cancel or confirm dialog is opened; isSameUrl pops the top marker on each back
     * press that reaches it.
     */
    private ArrayList<Integer> isSameUrlList = new ArrayList<>();
    /**
     * Set by onReceivedError and read in onPageFinished; each load path resets it first, so an
     * earlier error does not mark a later load as failed.
     */
    private boolean isLoadFail = false;
    private String detailUrl; // 订单详情或物流界面URL
    private String orderDetailId; // 订单ID
    /**
     * Order passed in by the caller; the buy-now link may overwrite its amountPrice before it is
     * sent to OrderServer for payment.
     */
    private OrderInfo orderInfo;

    @AfterViews
    void initCreate() {
        // Bundle data must be read first, because the URL below depends on activityTitle and
        // orderDetailId.
        getBundlesDatas();
        initWebView();

        // Only these two exact titles choose a URL; a missing bundle or any other title leaves
        // detailUrl null. For order ID 123 the detail URL is ORDER_DETAIL_URL followed by
        // ?orderId=123&v=2.2.2.
        if ("订单详情".equals(activityTitle)) {
            detailUrl = JuInterface.ORDER_DETAIL_URL + "?orderId=" + orderDetailId + "&v=2.2.2";
        } else if ("物流详情".equals(activityTitle)) {
            detailUrl = JuInterface.ORDER_TRANS_URL + "?orderId=" + orderDetailId + "&v=2.2.2";
        }
        isLoadFail = false;
        webView.loadUrl(detailUrl);

    }

    /**
     * 描述：获取传进来的Bundle
     */
    private void getBundlesDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityTitle = bundle.getString(DETAIL_TITLE);
            // An empty or missing title falls back to the order-detail title, so the detail URL is
            // the default.
            if (TextUtils.isEmpty(activityTitle)) {
                activityTitle = "订单详情";
            }
            titleView.setText(activityTitle);
            // orderDetailId comes from the OrderInfo extra and is the only order ID used in the
            // initial URL.
            orderInfo =  (OrderInfo) bundle.getSerializable(ORDER_INFO);
            orderDetailId = orderInfo.getOrderId();
        }
    }

    /**
     * 描述：初始化WebViews
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // Web database storage goes to the app-private "database" directory.
        String dir = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load, including reloads after an order operation, fetch the
        // page from the network rather than from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new OrderDetailWebClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang calls are paired: onResume with the page name here, onPause below.
        Mofang.onResume(this, "订单终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 描述：点击事件处理
     */
    @Click({R.id.iv_app_back_btn, R.id.exceptionView})
    void click(View v) {
        if (v.getId() == R.id.iv_app_back_btn) {
            // Same test as in onKeyDown: by short-circuit evaluation, isSameUrl, which pops a
            // marker, runs only when the WebView has history.
            if (webView.canGoBack() && !isSameUrl()) {
                webView.goBack();
                titleView.setText(activityTitle);
            } else {
                // Cancels a pending delayed hide posted by onPageFinished before leaving the
                // screen.
                handler.removeCallbacksAndMessages(null);
                this.onBackPressed();
            }
        }

        if (v.getId() == R.id.exceptionView) {
            // The exception view acts as a retry button; with no network the tap does nothing and
            // the error view stays.
            if (!NetworkUtils.isNetworkAvailable(OrderDetailActivity.this)) {
                return;
            }
            isLoadFail = false;
            webView.clearCache(true);
            // Appending the current time in milliseconds makes each retry URL distinct; detailUrl
            // already holds a query string, so & is the separator.
            webView.loadUrl(detailUrl + "&time=" + System.currentTimeMillis());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed (returns true) only when the WebView steps back; otherwise the key goes
        // to the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !isSameUrl()) {
            webView.goBack();
            titleView.setText(activityTitle);
            flag = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handler.removeCallbacksAndMessages(null);
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 描述：判断是否本次跳转为本页的url
     */
    private boolean isSameUrl() {
        // Returns true (leave the screen) when the stack is empty or its top is 1, and false for
        // any other top value; a non-empty stack always loses its top. For example [2] gives false
        // and becomes [], [1] gives true and becomes [], and [] gives true.
        boolean b = true;
        if (isSameUrlList.size() != 0) {
            if (isSameUrlList.get(isSameUrlList.size() - 1) != 1) {
                b = false;
            }
            isSameUrlList.remove(isSameUrlList.size() - 1);
            Log.i("order_debug", "isSameUrlList.size==" + isSameUrlList.size());
        }
        return b;
    }

    /**
     * Main-thread handler used only for the delayed hide in onPageFinished, so the back paths can
     * clear it on exit.
     */
    private Handler handler = new Handler();

    /**
     * 描述：订单详情的WebViewClient
     */
    private class OrderDetailWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            isLoadFail = false;
            // 物流详情
            if (url.contains("pcaction://see-transfer-detail")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://see-transfer-detail", url);
                String orderId = map.get("orderId");
                url = JuInterface.ORDER_TRANS_URL + "?orderId=" + orderId;
                titleView.setText("物流详情");
                webView.loadUrl(url);
                // The logistics page loads inside this WebView, so a 2 is pushed to let the next
                // back press step back through WebView history.
                isSameUrlList.add(2);
            }
            // 订单支付
            else if (url.contains("pcaction://buy-now")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://buy-now", url);
                String orderId = map.get("orderId");
                // 如果跳转的URL里面的价格和实际订单中的价格不一样就将订单实际中的价格设置为跳转URL里面的价格
                if (orderId.equals(orderInfo.getOrderId()) && !map.get("amountPrice").equals(orderInfo.getAmountPrice()+"")){
                    orderInfo.setAmountPrice(Float.valueOf(map.get("amountPrice")));
                }
                // orderOptResult reloads the page on success, or hides the loader and shows a
                // toast on failure.
                OrderServer.orderOptPay(OrderDetailActivity.this, orderInfo, orderOptResult);
            }
            // 取消订单
            else if (url.contains("pcaction://cancel-order")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://cancel-order", url);
                OrderServer.orderCancelDialog(OrderDetailActivity.this, map.get("orderId"), map.get("status"), orderOptResult);
                // Marker 1 makes the next back press that reaches isSameUrl leave the screen
                // instead of stepping back through WebView history.
                isSameUrlList.add(1);
            }
            // 确认收货
            else if (url.contains("pcaction://confirm-receipt")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://confirm-receipt", url);
                OrderServer.orderConfirmDialog(OrderDetailActivity.this, map.get("orderId"), orderOptResult);
                isSameUrlList.add(1);
            }
            // 查看税单
            else if (url.contains("pcaction://see-taxBill")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://see-taxBill", url);
                Log.i("order_debug", "url==" + map.get("taxBillImageUrl"));
                ArrayList<String> imageUrls = new ArrayList<>();
                // One-element list, so PhotoShowActivity opens at position 0 on the tax bill
                // image; the entry is null if the link has no taxBillImageUrl.
                imageUrls.add(map.get("taxBillImageUrl"));
                // 显示网络图片
                int position = 0;
                if (imageUrls.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("imageUrls", imageUrls);
                    bundle.putInt("countType", 0);
                    bundle.putInt("from", 1766);
                    IntentUtils.startActivity(OrderDetailActivity.this, PhotoShowActivity.class, bundle);
                }
            }
            // 售后退款
            else if (url.contains("pcaction://see-refund")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://see-refund", url);
                // The refund URL is built here and handed to OrderServer to display, not loaded in
                // this WebView, so no marker is pushed.
                url = JuInterface.ORDER_REFUND_URL + "?orderId=" + map.get("orderId") + "&v=2.2.2";
                OrderServer.showRefountInfo(OrderDetailActivity.this, url);
            }
            // 包税说明
            else if (url.contains("pcaction://about-tariff")) {
                Map<String, String> map = OrderServer.getUrlKeyAndValue("pcaction://about-tariff", url);
                String tips = null;
                // A missing text parameter or a malformed percent-escape
                // (IllegalArgumentException) leaves tips null, and the fixed notice below is used
                // instead.
                try {
                    if (map.get("text") != null) {
                        tips = URLDecoder.decode(map.get("text"), "UTF-8");
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (tips == null) {
                    tips = "多退少不补！多收关税，系统审核确认后，会尽快退还到您的账户，税单会在您缴纳税款的2个月内上传，请耐心等候。";
                }
                // Eight &nbsp; entities, rendered through Html.fromHtml, indent the start of the
                // dialog text.
                final JDialog dialog = new JDialog(OrderDetailActivity.this, Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + StringUtils.ToDBC(tips)), "确定");
                dialog.setContentTextGravity(Gravity.CENTER_VERTICAL);
                dialog.setClickListener(new JDialog.ClickListener() {
                    @Override
                    public void onComfirmClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            return true;// 返回true,WebView自己不会再处理
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If onReceivedError flagged this load, the exception view replaces the loader at
            // once; otherwise both views are hidden after 500 ms.
            if (isLoadFail) {
                detailLoadingView.setVisibility(View.GONE);
                detailExceptionView.setVisibility(View.VISIBLE);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detailLoadingView.setVisibility(View.GONE);// 关闭加载界面
                        detailExceptionView.setVisibility(View.GONE);// 关闭异常界面
                    }
                }, 500);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loader covers every load, including retries and reloads after an order
            // operation.
            detailLoadingView.setVisibility(View.VISIBLE);// 打开加载界面
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only flags the failure; the views are switched in onPageFinished.
            isLoadFail = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 描述：订单操作结果回调
     */
    private OrderServer.OrderOptResult orderOptResult = new OrderServer.OrderOptResult() {

        @Override
        public void onLoading(int statusCode, String content) {
            // Shows the loader while OrderServer performs the operation.
            detailLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish(int statusCode, String content) {
            isLoadFail = false;
            // On success the detail page is reloaded with a fresh time parameter, so the page
            // reflects the order after the operation.
            webView.loadUrl(detailUrl + "&time=" + System.currentTimeMillis());
        }

        @Override
        public void onFailure(int statusCode, String content) {
            // Failure hides the loader and keeps the current page as it is.
            detailLoadingView.setVisibility(View.GONE);
            ToastUtils.show(OrderDetailActivity.this, "订单操作失败", Toast.LENGTH_SHORT);
        }
    };

}
