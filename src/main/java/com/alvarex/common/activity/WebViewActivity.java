/*
 * Shows one web page with a title bar, a progress bar and an error view that takes the WebView's
 * place. onCreate reads url and title from the extras, wires up the clients and then calls load().
 * load() clears the error flag, and the client callbacks switch the three views according to that
 * flag. The back key steps through page history before leaving, and a login started from the page
 * leads to a reload once the result has reached the WebView.
 */
package com.alvarex.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.databinding.ActivityWebviewBinding;

/**
 * 通用网页页面（协议、隐私政策等）：显示 extras 中 "url" 指向的网页，标题栏显示 "title"；
 * 没有传标题时显示网页自己的标题。
 */
public class WebViewActivity extends SwipeBackActivity {

    /**
     * Protected so subclasses can reach the views; it is set in onCreate before anything else uses
     * it.
     */
    protected ActivityWebviewBinding binding;
    protected String url;
    private String title;
    /**
     * Set by onReceivedError and cleared by load(), so onPageFinished, which also runs after a
     * failed load, does not hide the error view.
     */
    private boolean loadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 网页自己处理横向滑动，只保留边缘拖动返回
        setIsSwipeOrFullScreenBack(true);

        // With no extras, url and title stay null, so load() does nothing and the title comes from
        // the page.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
        }
        // A title passed in wins; otherwise onReceivedTitle fills it in later.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        initView();
        load();
    }

    private void initView() {
        binding.ivAppBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the error view retries the same url.
        binding.exceptionView.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // This client replaces the default one that BaseWebView installs, so its login check is
        // reached through this class's shouldOverrideUrlLoading.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebViewActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
                // The WebView is shown only when no error was recorded for this load.
                if (!loadError) {
                    binding.webview.setVisibility(View.VISIBLE);
                    binding.exceptionView.getRoot().setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The page stays hidden and the error view shown until the next load().
                loadError = true;
                binding.progressBar.setVisibility(View.GONE);
                binding.webview.setVisibility(View.GONE);
                binding.exceptionView.getRoot().setVisibility(View.VISIBLE);
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 传入了标题时一直用传入的标题
                if (TextUtils.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    // Titles starting with http are skipped because they are URLs, not page names.
                    binding.tvTitle.setText(pageTitle);
                }
            }
        });
    }

    /**
     * 重新加载：出错后点异常页也走这里
     */
    protected void load() {
        // With an empty url nothing loads and the views keep their state.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reset before loading so that an earlier failure does not keep the new page hidden.
        loadError = false;
        binding.exceptionView.getRoot().setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // This goes through BaseWebView's loadUrl, which syncs the cookie first.
        binding.webview.loadUrl(url);
    }

    /**
     * 页面内链接：先交给 BaseWebView（登录链接），其余非 http 链接不在本页打开
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Login links are handled first; that call opens the login screen.
        if (binding.webview.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // http and https links stay in the WebView.
        if (url.startsWith("http")) {
            return false;
        }
        // Other schemes go to the system; if no app handles them, startActivity throws and the
        // link is dropped after logging.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页历史中后退
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            // Back goes through page history first; the activity handles it only when no history
            // is left.
            binding.webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so BaseWebView rewrites the cookie before the reload below; reversing
        // the order would reload with the old session.
        binding.webview.onActivityResult(requestCode, resultCode, data);
        // 网页发起的登录成功后重新加载，让页面拿到新的会话
        if (requestCode == BaseWebView.REQUEST_CODE && resultCode == RESULT_OK) {
            binding.webview.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's own pause and resume follow the activity, stopping and restarting the
        // page's extra processing.
        binding.webview.onResume();
        // Passes the title, or "网页" when none was given, as the page name.
        Mofang.onResume(this, TextUtils.isEmpty(title) ? "网页" : title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webview.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes tearing down and must not be used
        // afterwards.
        binding.webview.destroy();
        super.onDestroy();
    }
}
