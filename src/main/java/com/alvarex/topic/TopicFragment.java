/*
 * Shows a web page in a tab of the main activity and routes the links tapped in it. onCreateView
 * inflates the layout once and reuses it afterwards; initView wires the web view, a retry view and
 * an activity-result listener, then starts a load. getArticleHandle switches between the web view,
 * the progress bar and the error view by load outcome, and reads a page title out of the content.
 * A tapped link goes first to the web view itself, then to the pconlinebestbuy scheme handled by
 * protocol, then to URIUtils. The static NeedUpdate flag makes the next onResume reload.
 */
package com.alvarex.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.MainActivity;
import com.alvarex.showorder.PostActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends BaseTabFragment {
    /**
     * Shared by all instances; getTitle overwrites it with the last title read.
     */
    public static String title = "";
    /**
     * Read and cleared in onResume: when true, the next resume reloads, if the web view exists,
     * and resets it.
     */
    public static boolean NeedUpdate = false;

    private MainActivity mainActivity;

    private View view;
    // webview
    private BaseWebView webview;

    // 这两个变量在loaddata里面没有用到
    private final String mimeType = "text/html";
    private final String encoding = "UTF-8";

    // 首次从其他界面切回来是无需加载
    private boolean isFirst = true;

    private ImageView defaultTag;

    private LinearLayout exceptionView;

    private ProgressBar loadProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity or this cast fails; initView and getTitle rely on it.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. A reused view must first leave its
        // old parent before it can be returned again. Only this view is removed from that parent.
        if (view == null) {
            view = inflater.inflate(R.layout.topic_fragment, null);
            initView(view);
        } else {
            isFirst = false;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(View v) {
        webview = (BaseWebView) v.findViewById(R.id.topic_webview);
        defaultTag = (ImageView) v.findViewById(R.id.topic_default_tag_img);
        loadProgressBar = (ProgressBar) v.findViewById(R.id.topic_loading_progress);
        exceptionView = (LinearLayout) v.findViewById(R.id.exceptionView);
        exceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries with the network first.
                loaddata(true);
            }
        });
        initWebview(webview);
        // Every activity result is forwarded to the web view, and a successful
        // BaseWebView.REQUEST_CODE result while logged in also reloads the page.
        mainActivity.setActivityResultListener(new MainActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (webview != null) {
                    webview.onActivityResult(requestCode, resultCode, data);
                    if (requestCode == BaseWebView.REQUEST_CODE && resultCode == Activity.RESULT_OK && AccountUtils.isLogin(getActivity())) {

                        loaddata(true);
                    }
                }
            }
        });
        // The first load happens only here, so a view reused by onCreateView is not loaded again.
        loaddata(true);
    }

    private void initWebview(WebView wv) {

        WebSettings webSettings = wv.getSettings();

        /*------------下面是Android离线存储的简单实现------------------*/
        // 开启javascript，否则不能使用js进行localstrage和sessionstrage
        webSettings.setJavaScriptEnabled(true);
        // 开启文件允许访问
        webSettings.setAllowFileAccess(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // 设置数据库存储路径
        String dir = this.getActivity().getApplicationContext()
                .getDir("database", getActivity().MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        // 打开localstorage支持
        webSettings.setDomStorageEnabled(true);
        // 开启地理定位支持
        webSettings.setGeolocationEnabled(true);
        // 滚动条覆盖在内容之上
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.setWebViewClient(new SampleWebViewClient());
    }

    private void loaddata(boolean netFirst) {
        // The progress bar stays visible until one of getArticleHandle's callbacks hides it.
        loadProgressBar.setVisibility(View.VISIBLE);
        new CacheParams(1, 3600, netFirst);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page with a fixed page label on resume; onPause reports the matching pause.
        Mofang.onResume(getActivity(), "专题列表");// "页名称"为页面名称，可自定义
        // The flag is cleared even when the web view is null, so no reload is left pending.
        if (NeedUpdate) {
            if (webview != null) {
                loaddata(true);
            }
            NeedUpdate = false;
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    private class SampleWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page shows the web view and a received error hides it; this is separate
            // from getArticleHandle's handling.
            webview.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webview.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.v("wb", url);
            Log.i("msg", "页面点击反馈:" + url);
            // Parsed as (a || b) ? true : c, so protocol runs only when the web view declines the
            // URL, and URIUtils decides only when both decline.
            return webview.shouldOverrideUrlLoading(view, url) || protocol(url) ? true : URIUtils.dispatchByUrl(getActivity(), view, url);
        }


    }


    /**
     * 根据自定义协议跳转页面
     *
     * @param url
     * @return
     */
    private boolean protocol(String url) {
        boolean isExist = false;
        // Everything after the prefix is passed as the string id, so
        // ".../best-buy-show-order-terminal/123" opens PostActivity with id "123".
        if (url.startsWith("pconlinebestbuy://best-buy-show-order-terminal/")) {
            String temp = url.replace("pconlinebestbuy://best-buy-show-order-terminal/", "");
            Bundle bundle = new Bundle();
            bundle.putString("id", temp);
            IntentUtils.startActivity(getActivity(), PostActivity.class, bundle);
            isExist = true;
        } else if (url.startsWith("pconlinebestbuy://best-buy-article/")) {
            String temp = null;
            // The prefix and every "?" are removed, then the text is split at "type=":
            // ".../best-buy-article/456?type=2" becomes "456type=2", giving id 456 and type 2,
            // while "?type=2" alone leaves an empty first part and id 0.
            String s = url.replace("pconlinebestbuy://best-buy-article/", "").replace("?", "");
            temp = s.split("type=")[0];
            Bundle bundle = new Bundle();
            int id = "".equals(temp) || temp == null ? 0 : Integer.valueOf(temp);
            bundle.putInt("id", id);
            // good and bad are always sent as 1.
            bundle.putInt("good", 1);
            bundle.putInt("bad", 1);
            bundle.putInt("type", Integer.parseInt(s.split("type=")[1]));
            IntentUtils.startActivity(getActivity(), ArticleActivity.class, bundle);
            isExist = true;
        }
        return isExist;
    }

    private AsyncDownloadUtils.AsyncHttpHandler getArticleHandle = new AsyncDownloadUtils.AsyncHttpHandler() {
        @Override
        public void onFailure(Context context, Throwable error, String content) {
            super.onFailure(context, error, content);
            // Failure hides the content and the progress bar and shows the error view, whose click
            // retries; success does the reverse and then reads the title.
            webview.setVisibility(View.GONE);
            defaultTag.setVisibility(View.GONE);
            loadProgressBar.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            webview.setVisibility(View.VISIBLE);
            defaultTag.setVisibility(View.GONE);
            loadProgressBar.setVisibility(View.GONE);
            exceptionView.setVisibility(View.GONE);
            getTitle(content);
        }
    };

    /**
     * 从页面内容的元数据中读取标题并显示
     *
     * @param url 页面内容
     */
    private void getTitle(String url) {
        JSONObject jsonObject = null;
        // Content without the marker leaves the current title unchanged.
        if (url.indexOf("_HTML_META_START_") != -1) {
            try {
                // Cuts from the first "{" through the first "}", so
                // _HTML_META_START_{"title":"Deals"} yields {"title":"Deals"} and the title
                // "Deals"; a brace inside the metadata ends the cut early, and optString gives ""
                // when the key is missing.
                url = url.substring(url.indexOf("{"), url.indexOf("}") + 1);
                jsonObject = new JSONObject(url);
                title = jsonObject.optString("title");
                Log.i("TopicFragmentHtml4", title);
                ((MainActivity) getActivity()).setTitleText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
