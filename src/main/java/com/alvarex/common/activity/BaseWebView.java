/*
 * Every constructor runs init, which sets up JavaScript, DOM storage, fixed text zoom and the
 * script bridge. Each loadUrl first writes or clears the session cookie for the target host. Login
 * links are caught in shouldOverrideUrlLoading, and after a successful login onActivityResult
 * rewrites the cookie for the current page. A default client routes links through the same check
 * until a host replaces it.
 */
package com.alvarex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.common.android.utils.WebViewJavaScriptSInterface;

import com.alvarex.login.LoginHelper;

import java.util.Map;

/**
 * 应用内网页控件：加载前把登录会话写入 cookie，挂上 h5 交互接口 PCJSKit，
 * 并先处理网页里的登录链接（打开登录页，结果以 REQUEST_CODE 回到宿主 Activity）。
 * 宿主在自己的 WebViewClient.shouldOverrideUrlLoading 里先调用本类的 shouldOverrideUrlLoading，
 * 在 onActivityResult 里转给本类的 onActivityResult。
 */
public class BaseWebView extends WebView {

    /**
     * 网页发起登录时使用的请求码，登录成功后宿主据此重新加载页面
     */
    public static final int REQUEST_CODE = 1101;

    /**
     * Inflation from XML and creation in code both get the same setup through init.
     */
    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Fixed at 100 so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);
        // Scrollbars are drawn over the content, so they take no layout width.
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        // 与 h5 交互的接口；gotoPage(-1) 表示网页要求返回
        WebViewJavaScriptSInterface jsInterface = new WebViewJavaScriptSInterface(getContext());
        jsInterface.javaScriptsCallback = new WebViewJavaScriptSInterface.JavaScriptsCallback() {
            @Override
            public void gotoPage(final int index, final boolean present) {
                // JS 接口在后台线程回调，切回主线程操作 WebView
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The Activity is looked up on the main thread. present closes it
                        // outright, and index -1 goes back in page history, finishing only when no
                        // history is left.
                        Activity activity = getActivity();
                        if (present && activity != null) {
                            activity.finish();
                        }
                        if (index == -1) {
                            if (canGoBack()) {
                                goBack();
                            } else if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void getAppData(String data) {
            }

            @Override
            public void changeMeta(String data) {
            }
        };
        // Page scripts reach the bridge under the name PCJSKit.
        addJavascriptInterface(jsInterface, "PCJSKit");

        // 宿主未设置 WebViewClient 时，链接仍先经过本类处理
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself.
                return BaseWebView.this.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // The cookie is written before the request, so the first load already carries the session.
        syncCookie(getContext(), url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        syncCookie(getContext(), url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 处理网页中的登录链接：打开登录页并返回 true；其他链接返回 false，由调用者继续处理
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // Matches either the custom-scheme login link or any URL containing "x/login"; the login
        // screen gets an empty Bundle.
        if (url.contains("pconlinebestbuy://uc-login/") || url.contains("x/login")) {
            LoginHelper.login(getContext(), new Bundle(), REQUEST_CODE);
            return true;
        }
        return false;
    }

    /**
     * 登录页带着 RESULT_OK 返回时，把新的会话写入当前页面的 cookie；页面由宿主重新加载
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the cookie is rewritten here; the host does the reload, as WebViewActivity
            // does.
            syncCookie(getContext(), getUrl());
        }
    }

    /**
     * 同步 cookie：已登录时把会话 id 写给本站页面，未登录时清空该页面的会话 id
     */
    public void syncCookie(Context context, String url) {
        // Empty URLs and URLs that don't start with http, such as custom schemes, are skipped.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        String host = Uri.parse(url).getHost();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The session id goes only to the site's own hosts; any other host, or a logged-out user,
        // gets the constant alone without an id.
        if (AccountUtils.isLogin(context) && host != null && isPconlineHost(host)) {
            Account account = AccountUtils.getLoginAccount(context);
            cookieManager.setCookie(url, EnvUtil.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
        } else {
            cookieManager.setCookie(url, EnvUtil.COMMON_SESSION_ID_IN_COOKIE);
        }
        // flush writes the cookie store to storage now, not at some later point.
        cookieManager.flush();
    }

    private boolean isPconlineHost(String host) {
        // Accepts the bare domain or any subdomain; a host that merely ends in the same letters,
        // without the dot before them, does not match.
        return host.equalsIgnoreCase("pconline.com.cn") || host.toLowerCase().endsWith(".pconline.com.cn");
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps the ContextWrapper chain until an Activity appears. It returns null once a
        // context is no longer a wrapper, for example below an Application.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
