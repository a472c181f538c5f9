/*
 * Shows a browse-only web page in place of the main app and watches its navigation for the
 * launch-agreement link. When that link is followed, the activity records the privacy preference,
 * opens MainActivity and finishes itself. Back needs two presses within two seconds, and the
 * second one ends the whole process.
 */
package com.alvarex.personal;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.kotlin.app.main.MainActivity;

/**
 * 仅浏览页面
 */
public class OnlyReadActivity extends BaseFragmentActivity {

    /**
     * Any navigated URL containing this text is caught instead of loaded.
     */
    private static final String LAUNCH_AGREEMENT = "pconlinebestbuy://launch-agreement";
    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_read);
        BaseWebView webView = findViewById(R.id.webview);
        webView.loadUrl("https://www1.pconline.com.cn/zt/gz20230728/best/apps/jcz-index.html?browse=1");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Stores false under privacy/deny, hands over to MainActivity, and returns true so
                // the WebView never tries to load the custom scheme.
                if (url.contains(LAUNCH_AGREEMENT)) {
                    PreferencesUtils.setPreferences(OnlyReadActivity.this, "privacy", "deny", false);
                    IntentUtils.startActivity(OnlyReadActivity.this, MainActivity.class, null);
                    finish();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Used below API 24, where the request-based method above is not called.
                if (url != null && url.contains(LAUNCH_AGREEMENT)) {
                    PreferencesUtils.setPreferences(OnlyReadActivity.this, "privacy", "deny", false);
                    IntentUtils.startActivity(OnlyReadActivity.this, MainActivity.class, null);
                    finish();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; another at t+1500 ms exits, while one at t+2500
        // ms only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }
}
