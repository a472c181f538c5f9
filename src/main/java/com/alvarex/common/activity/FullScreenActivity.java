/*
 * Shows a web page full screen in a BaseWebView, with a toolbar for back, forward, refresh, close
 * and open in browser. onCreate reads the url, title and isAD extras and may hand a mall-protocol
 * url to another activity. It then builds the views and WebView settings and loads the url with
 * the default download headers. The WebViewClient subclass shares state with the activity: code
 * holds the last error code, which onPageFinished reads to choose between the page and the error
 * layout, and failLink records non-http urls already retried. A login broadcast receiver
 * registered in initView reloads the page and is unregistered in onDestroy.
 */
package com.alvarex.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.URIUtils;

import com.alvarex.R;
import com.alvarex.login.LoginStatusListener;
import com.alvarex.login.LoginStatusReceiver;

import java.util.ArrayList;

public class FullScreenActivity extends SwipeBackActivity {
	private BaseWebView webview;
	private LinearLayout page_content_layout;
	private TextView mTvTitle;
	private ImageView pagePre, pageNext, pageRefresh, pageBack,pageBrowser;
	private ProgressBar loadProgressBar;
	private String url;
	private String title;
	/**
	 * When true, mall-protocol urls are not handed to an external activity, either at startup or
	 * when links are clicked.
	 */
	private boolean isAD;
	/**
	 * Error code of the last failed load, where 0 means no error; set in onReceivedError, read in
	 * onPageFinished and cleared before each manual reload.
	 */
	private int code = 0;
	private int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	/**
	 * Non-http failing urls that already triggered one reload of url, so a repeat of the same
	 * failure shows the error view instead of reloading again.
	 */
	ArrayList<String> failLink = new ArrayList<>();
	private RelativeLayout topLayout;
	private LoginStatusReceiver mReceiver;
	private LinearLayout exceptionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_activity);
		// Extras must be read first, because initJump and the final loadUrl depend on url and
		// initView depends on title.
		getBunddleDate();
		// finish() only schedules the close, so the rest of onCreate still runs after a jump.
		initJump();
		initUrl();
		initView();
		// webview is only assigned in initView, so this load must come after it.
		webview.loadUrl(url, AsyncDownloadUtils.getDefaultHeaders(this));
		setIsSwipeOrFullScreenBack(true);

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void initJump(){
		if (!isAD && !isAD && URIUtils.isMallProtocol(this, url)) {
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent1);
			finish();
		}
	}

	private void getBunddleDate() {
		// With no extras, url, title and isAD keep their defaults of null, null and false.
		Bundle date = getIntent().getExtras();
		if (date != null) {
			url = date.getString("uri_url");
			title = date.getString("title");
			isAD = date.getBoolean("isAD");
		}
	}

	private void initUrl(){
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.page_top_layout);
		// Hides the toolbar for one fixed title; onPageFinished makes it visible again if a load
		// fails.
		if ("用户体验计划".equals(title)) {
			topLayout.setVisibility(View.GONE);
		}
		mTvTitle = (TextView)findViewById(R.id.page_tittle);
		if (title != null) {
			mTvTitle.setText(title);
		}
		page_content_layout = (LinearLayout) findViewById(R.id.page_content_layout);
		webview = (BaseWebView) findViewById(R.id.page_webview);
		loadProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
		exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
		pageBack = (ImageView) findViewById(R.id.app_close_img);
		pagePre = (ImageView) findViewById(R.id.app_pre_img);
		pageNext = (ImageView) findViewById(R.id.app_next_img);
		pageRefresh = (ImageView) findViewById(R.id.app_refresh_img);
		pageBrowser = (ImageView) findViewById(R.id.app_browser_img);
		initWebview(webview);
		pageBack.setOnClickListener(clickListener);
		pagePre.setOnClickListener(clickListener);
		pageNext.setOnClickListener(clickListener);
		pageRefresh.setOnClickListener(clickListener);
		pageBrowser.setOnClickListener(clickListener);
		exceptionView.setOnClickListener(clickListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_LOGIN_SUCCEED");
		// Reloads the current page after an ACTION_LOGIN_SUCCEED broadcast so it reflects the
		// login; logout events are ignored.
		mReceiver = new LoginStatusReceiver().setLoginStatusListener(new LoginStatusListener() {
			@Override
			public void login(Intent intent) {
				if (webview!= null) {
					webview.loadUrl(webview.getUrl());;
				}
			}

			@Override
			public void logout(Intent intent) {

			}
		});
		registerReceiver(mReceiver, filter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (webview != null) {
			// Results are passed on to the BaseWebView's own onActivityResult once the views
			// exist.
			webview.onActivityResult(requestCode, resultCode, data);
		}
	}
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_close_img:
				onBackPressed();
				break;
			case R.id.app_pre_img:
				if (webview.canGoBack()) {
					webview.goBack();
				}
				initPageState();
				break;
			case R.id.app_next_img:
				if (webview.canGoForward()) {
					webview.goForward();
				}
				initPageState();
				break;
			case R.id.app_browser_img:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the url the activity was started with, not the page currently shown.
				intent.setData(Uri.parse(url));
				startActivity(intent);
				break;
			case R.id.app_refresh_img:
				// Clearing code first lets onPageFinished show the page again if the reload
				// succeeds.
				code = 0;
				webview.loadUrl(webview.getUrl());
				break;
			case R.id.exceptionView:
				code = 0;
				webview.loadUrl(webview.getUrl());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The back key closes the activity with an exit animation rather than stepping back in WebView
	 * history; false reports the event as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.sham_translate, R.anim.right_fade_out);
		}
		return false;
	}

	private void initPageState(){
		// Icons switch to the pressed drawables when a step in that direction is possible.
		if (webview.canGoBack()) {
			pagePre.setImageResource(R.drawable.app_full_screen_pre_pressed);
		} else {
			pagePre.setImageResource(R.drawable.app_full_screen_pre_default);
		}
		if (webview.canGoForward()) {
			pageNext.setImageResource(R.drawable.app_full_screen_pressed);
		} else {
			pageNext.setImageResource(R.drawable.app_full_screen_next_default);
		}
	}

	private void initWebview(WebView webView) {
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// File urls may be loaded, but on API 16 and later pages from file urls cannot read other
		// files or other origins.
		settings.setAllowFileAccess(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setDatabaseEnabled(true);
		// Web databases are stored in a private app directory named database.
		settings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, https pages may load some http content under the platform's
			// compatibility rules.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		settings.setGeolocationEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new SampleWebViewClient());

	}

	private class SampleWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			// The bar is hidden after every load, though onPageStarted only shows it below API 20.
			loadProgressBar.setVisibility(View.INVISIBLE);
			// code stays 0 unless onReceivedError ran during this load; otherwise the error view
			// stays and the toolbar is forced visible with an error title.
			if (code == 0){
				webview.setVisibility(View.VISIBLE);
				exceptionView.setVisibility(View.GONE);
			}else{
				mTvTitle.setText("找不到网页");
				topLayout.setVisibility(View.VISIBLE);
			}
			initPageState();

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT_WATCH) {
				loadProgressBar.setVisibility(View.VISIBLE);
			}
			initPageState();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Non-http failures fall back once to reloading the page this activity was opened with
			if ((TextUtils.isEmpty(failingUrl)||!failingUrl.startsWith("http"))
					&& !failLink.contains(failingUrl) && !TextUtils.equals(failingUrl, url)){
				failLink.add(failingUrl);
				webview.loadUrl(url);
				return;
			}
			// Any other failure hides the page, shows the tappable error view and stores errorCode
			// for onPageFinished.
			super.onReceivedError(view, errorCode, description, failingUrl);
			webview.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			code = errorCode;

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.contains("weixin://")) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Log.v("wb", url);
				}
				return true;
			}
			Log.v("wb", url);
			// A mall-protocol link also starts an external activity, but handling then continues
			// below.
			if (!isAD && URIUtils.isMallProtocol(FullScreenActivity.this, url)){
				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent1);
			}

			// The BaseWebView decides next; if it does not handle the url, the default client
			// behaviour applies.
			if (webview.shouldOverrideUrlLoading(view, url)) {
				return true;
			} else {
				initPageState();
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}

	@Override
	protected void onPause() {
		// Pause and resume are forwarded so the WebView follows the activity lifecycle.
		webview.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webview.onResume();
		super.onResume();
	}
}
