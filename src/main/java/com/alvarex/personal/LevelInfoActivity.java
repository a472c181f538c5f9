/*
 * Shows the user-level explanation page in a WebView under a titled bar whose back icon closes the
 * activity. initView wires the bar, configures the WebView settings and client, then loads the
 * page with the app version appended as the v query parameter.
 */
package com.alvarex.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public class LevelInfoActivity extends Activity {
	private BaseWebView baseWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_info_activity);
		initView();
	}

	private void initView() {
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		((TextView) findViewById(R.id.menu_title)).setText("用户等级说明");

		baseWebView = findViewById(R.id.level_webview);

		WebSettings webSettings = baseWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		// Web database files go to the app-private "database" directory.
		webSettings.setDatabasePath(getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath());
		webSettings.setDomStorageEnabled(true);

		// From Lollipop the WebView blocks mixed HTTP/HTTPS content by default; compatibility mode
		// lets some of it load.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webSettings.setGeolocationEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		// Lets the page's viewport meta tag set the layout width, so zoom works against the page's
		// own width.
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");

		baseWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Having any WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		baseWebView.setWebViewClient(new SampleWebViewClient());

		String url = " https://mrobot.pconline.com.cn/s/best/my/userGrowthManual.xsp?platform=Android&v=" +Env.strVersion;
		baseWebView.loadUrl(url);


	}

	/**
	 * Every override only delegates to WebViewClient, so behaviour matches the default client.
	 */
	private class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);


		}


	}
}
