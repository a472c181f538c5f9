// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): opening a page does nothing
// and reports failure through the callback, since the trade SDK is not part of this build.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Opens trade pages. Nothing can be opened here; a given callback is told so.
 */
public class AlibcTrade {

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
            WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(AlibcTradeSDK.CODE_UNAVAILABLE, "trade SDK not available");
        }
    }
}
