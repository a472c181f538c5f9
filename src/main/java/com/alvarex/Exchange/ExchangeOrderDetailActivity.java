package com.alvarex.Exchange;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.JSUtils;
import com.alvarex.common.PackageUtil;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.config.JuInterface;

import java.util.HashMap;

public class ExchangeOrderDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    private static final String PCACTION_COPY = "pcaction://copy";
    private final String mimeType = "text/html";
    private final String encoding = "UTF-8";
    BaseWebView webView;
    ProgressBar progressBar;
    LinearLayout exceptionView;
    private String url;
    private String exchangeId;
    /**
     * Kept as a string. Only "1" and "2" select an endpoint; any other value, or a missing extra,
     * leaves url null.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_order_detail);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        webView = (BaseWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
    }

    private void initListener() {
        //返回事件
        findViewById(R.id.ll_back).setOnClickListener(this);
        exceptionView.setOnClickListener(this);
    }

    private void initCreate() {
        if (getIntent() != null) {
            exchangeId = getIntent().getStringExtra("exchangeId");
            type = getIntent().getStringExtra("type");
        }
        // Calling equals on the literal is null-safe, so a missing type extra simply falls through
        // both branches.
        if ("1".equals(type)) {
            //礼品详情
            url = JuInterface.MY_GIFT_EXCHANGE_INFO;
        } else if ("2".equals(type)) {
            //奖品详情
            url = JuInterface.MY_PRIZE_EXCHANGE_INFO;
        }
        webView.setWebViewClient(new SampleWebViewClient());
        initWebView();
    }

    private void initWebView() {
        showExceptionView(false);
        progressBar.setVisibility(View.VISIBLE);
        // Unlike the gift detail page, this fetch sends the default headers and exchangeId on a
        // forced-network GET.
        HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("exchangeId", exchangeId);
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onResponse(Object originalData, HttpManager.PCResponse response) {
                super.onResponse(originalData, response);
                String html = response.getResponse();
                html = writeInStyle(html);
                // The endpoint URL serves as both base and history URL, so relative links in the
                // page resolve against it.
                webView.loadDataWithBaseURL(url, html, mimeType, encoding, url);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                showExceptionView(true);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, params);
    }

    private void showExceptionView(boolean show) {
        if (show) {
            webView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    private String writeInStyle(String html) {
        // Same rule as the gift detail page: both names must appear, and every occurrence of each
        // is prefixed with JSUtils.getPath.
        if (html.contains("style.css") && html.contains("1.js")) {
            html = html.replace("1.js", JSUtils.getPath(ExchangeOrderDetailActivity.this) + "1.js");
            html = html.replace("style.css", JSUtils.getPath(ExchangeOrderDetailActivity.this) + "style.css");
        }
        return html;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计
        Mofang.onResume(this, "兑换详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.exceptionView:
                initWebView();
                break;
        }
    }

    private class SampleWebViewClient extends WebViewClient {
        /**
         * Set by onReceivedError and cleared when each load starts. It lets onPageFinished, which
         * also runs after an error, leave the error panel in place.
         */
        private boolean loadError;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(PCACTION_COPY)) {
                String[] result = url.split("content=");
                if (result.length > 1 && !"".equals(result[1])) {
                    PackageUtil.copyString(getApplicationContext(), result[1], "已经成功复制");
                } else {
                    PackageUtil.copyString(getApplicationContext(), "", "复制失败");
                }
                // Copy links are consumed, so the WebView never tries to open them.
                return true;
            }
            // Same rule as the gift detail page: all other links are left to the WebView.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any error left from the previous load so that a retry that succeeds can show
            // the page again.
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadError) {
                showExceptionView(false);
            }
        }

        //出现错误时捕捉
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
            showExceptionView(true);
        }
    }
}
