/*
 * WebView that sets itself up for script-heavy pages, gives page scripts a bridge object, and puts
 * the logged-in session into a cookie before each single-argument load. Both constructors apply
 * the same settings and install the same bridge callback. That callback handles navigation
 * requested by the page and passes meta changes on to the jsCallBack set by the host. loadUrl runs
 * syncCookie first, so the session cookie for a matching host is already stored when the request
 * goes out with the default headers.
 */
package com.alvarex.kotlin.common.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.fentara.android.browser.model.Account
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils
import cn.com.fentara.android.browser.utils.EnvUtil
import cn.com.fentara.common.android.utils.WebViewJavaScriptSInterface

import org.json.JSONObject

class JCZWebView: WebView {
    /**
     * Receives changeMeta calls passed on from page scripts; while it is null, those calls are
     * dropped.
     */
    var jsCallBack: WebViewJavaScriptSInterface.JavaScriptsCallback? = null
    private var myChromeClient: WebChromeClient? = null
    private var myWebViewClient: WebViewClient? = null
    private var webViewJavaScriptSInterface: WebViewJavaScriptSInterface? = null

    constructor(context: Context) : super(context) {
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).path)
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT  // 设置 缓存模式
        // Fixed at 100 so page text does not follow the system font scale.
        settings.textZoom = 100
        settings.setGeolocationEnabled(true)

        scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        isDrawingCacheEnabled = true
        webViewJavaScriptSInterface = WebViewJavaScriptSInterface(context)
        // Page scripts reach the bridge under the name PCJSKit, and the callback set next handles
        // what they ask for.
        addJavascriptInterface(webViewJavaScriptSInterface, "PCJSKit")
        webViewJavaScriptSInterface?.javaScriptsCallback = object :
            WebViewJavaScriptSInterface.JavaScriptsCallback {
            // Closing and navigating are checked separately: with isCloseCurr true and pagetype
            // -1, the activity is finished and then goBack or finish also runs. Any pagetype other
            // than -1 does nothing more. Finishing is skipped when the view's context is not an
            // Activity.
            override fun gotoPage(pagetype: Int, isCloseCurr: Boolean) {
                if (isCloseCurr) {
                    (context as? Activity)?.finish()
                }
                // -1: go back in the page history, or close the page
                if (pagetype == -1) {
                    try {
                        // Example: with history A then B, showing B, gotoPage(-1, false) returns
                        // to A; with only A loaded, it finishes the activity. An exception while
                        // navigating also finishes the activity.
                        if (canGoBack()) {
                            goBack()
                        } else {
                            (context as? Activity)?.finish()
                        }
                    } catch (e: Exception) {
                        (context as? Activity)?.finish()
                    }
                }
            }
            override fun getAppData(info: String?) {
                info?.let { data ->
                    val obj = JSONObject(data)
                    obj.optString("functionName")
                }
            }

            // Passes the content string on unchanged, null included, to the host's jsCallBack.
            override fun changeMeta(content: String?) {
                jsCallBack?.changeMeta(content)

            }
        }
    }

    /**
     * Inflation constructor with the same setup as the single-argument one, so a settings change
     * has to be made in both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).path)
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT  // 设置 缓存模式
        settings.textZoom = 100
        settings.setGeolocationEnabled(true)

        scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        isDrawingCacheEnabled = true
        webViewJavaScriptSInterface = WebViewJavaScriptSInterface(context)
        addJavascriptInterface(webViewJavaScriptSInterface, "PCJSKit")
        webViewJavaScriptSInterface?.javaScriptsCallback = object :
            WebViewJavaScriptSInterface.JavaScriptsCallback {
            override fun gotoPage(pagetype: Int, isCloseCurr: Boolean) {
                if (isCloseCurr) {
                    (context as? Activity)?.finish()
                }
                // -1: go back in the page history, or close the page
                if (pagetype == -1) {
                    try {
                        if (canGoBack()) {
                            goBack()
                        } else {
                            (context as? Activity)?.finish()
                        }
                    } catch (e: Exception) {
                        (context as? Activity)?.finish()
                    }
                }
            }
            override fun getAppData(info: String?) {
                info?.let { data ->
                    val obj = JSONObject(data)
                    obj.optString("functionName")
                }
            }

            override fun changeMeta(content: String?) {
               jsCallBack?.changeMeta(content)
            }
        }
    }


    //同步cookie
    fun syncCookie(context: Context, url: String?) {
        // A null or empty url changes no cookies.
        if (url != null && "" != url) {
            val uri = Uri.parse(url)
            val host = uri.host
            // Only a logged-in account on a host accepted by isPconlineHost gets its session id;
            // any other url gets the cookie prefix with nothing after it.
            if (AccountUtils.isLogin(context) && host != null && isPconlineHost(host)) {
                val account: Account = AccountUtils.getLoginAccount(context)
                val sessionId = account.sessionId
                // CookieSyncManager.getInstance fails unless createInstance has been called first,
                // so each branch creates it before syncing.
                CookieSyncManager.createInstance(context)
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Set on the parent domain so every subdomain sends it, and set again on the url
                // itself.
                cookieManager.setCookie(
                    ".pconline.com.cn",
                    EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId
                )
                cookieManager.setCookie(url, EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieSyncManager.createInstance(context)
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setCookie(url, EnvUtil.COMMON_SESSION_ID_IN_COOKIE + "")
                CookieSyncManager.getInstance().sync()
            }
        }
    }

    private fun isPconlineHost(host: String): Boolean {
        // Case-insensitive: the bare domain or any subdomain passes, but a host that only ends in
        // the same letters, with no dot before them, fails.
        return host.equals("pconline.com.cn", ignoreCase = true) ||
                host.endsWith(".pconline.com.cn", ignoreCase = true)
    }

    /**
     * Only this single-argument overload syncs cookies; the loadUrl(url, headers) overload
     * inherited from WebView loads without doing so.
     */
    override fun loadUrl(url: String) {
        syncCookie(context, url)
        super.loadUrl(url, AsyncDownloadUtils.getDefaultHeaders(context))
    }

    /**
     * Same effect as assigning jsCallBack directly.
     */
    fun setJavaScriptsCallback(jsCall: WebViewJavaScriptSInterface.JavaScriptsCallback?) {
        jsCallBack = jsCall
    }
}
