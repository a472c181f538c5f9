/*
 * Runs a sign-in page for one of four social platforms inside a WebView and turns the final
 * redirect into a signed-in user. The "platform" intent extra picks the OauthBuilder, which
 * supplies the start URL and the redirect prefix. When a page starting with that prefix carries
 * access_token, the token fields are parsed from the query and fragment and handed to
 * builder.doResult on a worker thread. The result comes back through doResultHandler, which
 * reports success or failure to the static listener. Callers must call setAuthListener before
 * starting the activity, or the outcome is dropped.
 */
package com.velrelin.android.develop.sns.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.velrelin.android.develop.sns.OauthBuilder;
import com.velrelin.android.develop.sns.RenRenOauth;
import com.velrelin.android.develop.sns.SinaOauth;
import com.velrelin.android.develop.sns.TencentOauth;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 授权Activity
 */
public class MFSnsOAuthActivity extends Activity {
	private OauthBuilder builder = null;
	/**
	 * Static, so one listener is shared by every instance and stays set after the activity
	 * finishes.
	 */
	private static MFSnsAuthListener oauthListener = null;
	private WebView webview = null;
	private ProgressBar progressBar = null; // WebView的进度条
	private String redirectUrl = "";
	private String requestUrl = "";
	private int platform;
	/**
	 * Starts true and is cleared once the worker thread starts, so a repeated load of the redirect
	 * URL cannot run doResult twice.
	 */
	private boolean tecentTag = true;
	
	private CookieManager cookieManager = null;

	public static void setAuthListener(MFSnsAuthListener oauthListener) {
		MFSnsOAuthActivity.oauthListener = oauthListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView in initView, as Android rejects window features
		// requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除界面的标题栏
		// initData must run first: initWebView loads requestUrl, which initData fills from the
		// builder.
		initData();
		initView();
		initWebView();
	}

	private void initData() {
		// A missing extra gives 0, which falls to the default branch and leaves builder null.
		this.platform = getIntent().getIntExtra("platform", 0);
		switch (this.platform) {
		case 1: // 新浪微博
			builder = new SinaOauth(this);
			break;
		case 2: // 腾讯微博
			builder = new TencentOauth(this);
			break;
		case 3: // QQ空间
			builder = new TencentOauth(this);
			break;
		case 4: // 人人网
			builder = new RenRenOauth(this);
			// Cookies are refused until navigation reaches the RenRen authorize page, where
			// shouldOverrideUrlLoading turns them back on.
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setAcceptCookie(false);
			break;
		default:
			toastMessage("\u6ca1\u6709\u914d\u7f6e\u8be5\u5f00\u653e\u5e73\u53f0\u76f8\u5173url\u5373\u53c2\u6570");
			break;
		}
		if (builder != null) {
			this.redirectUrl = builder.getRedirectUrl();
			this.requestUrl = builder.getRequestUrl();
		}
	}

	private void initView() {
		FrameLayout layout = new FrameLayout(this);
		FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
		layout.setLayoutParams(flp1);
		webview = new WebView(this);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
		webview.setLayoutParams(flp);
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		this.progressBar.setLayoutParams(flp2);
		layout.addView(this.webview);
		// Added after the WebView so the spinner is drawn on top of it, centred.
		layout.addView(this.progressBar);
		this.setContentView(layout);
	}

	private void initWebView() {
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Every link opens in this same WebView; returning true tells it the load was
				// already handled here.
				webview.loadUrl(url);
				if(url.contains("http://graph.renren.com/oauth/authorize?")){
					CookieManager.getInstance().setAcceptCookie(true);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				// A redirect-prefixed URL without access_token, for example a refused login, just
				// closes the activity and never calls the listener.
				if (url.startsWith(MFSnsOAuthActivity.this.redirectUrl)) {
					if (url.contains("access_token")) {
						webview.stopLoading();
						try {
							URL urlTemp = new URL(url);
							// The token may arrive in the query or the fragment, so both are
							// parsed and merged, and fragment values win on equal keys. For
							// "...#access_token=ab&expires_in=3600&uid=7" the query is null, which
							// gives an empty Bundle, and the fragment gives all three keys.
							Bundle map = decodeUrl(urlTemp.getQuery());
							map.putAll(decodeUrl(urlTemp.getRef()));
							if(tecentTag){
								progressBar.setVisibility(View.VISIBLE);
								// The uid parameter is passed as open_id; a missing key passes
								// null.
								Thread mRun = new Thread(new MyRun(map.getString("access_token"),map.getString("expires_in"),map.getString("uid")));
								mRun.start();
								tecentTag = false;
							}
							
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
						
					}else{
						finish();
					}
				} 
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsConfirm(WebView view, final String url,
					final String message, final JsResult result) {
				// Shows the page's confirm() as a native dialog; returning true makes the page
				// wait for confirm or cancel from the buttons.
				new AlertDialog.Builder(MFSnsOAuthActivity.this)
						.setTitle(message)
						.setPositiveButton("\u786e\u5b9a",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								})
						.setNegativeButton("\u53d6\u6d88",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										result.cancel();
									}
								}).show();
				return true;
			}
		});
		Log.v("*******requestUrl",requestUrl);
		webview.loadUrl(requestUrl);
	}

	class MyRun implements Runnable {
	   String access_token;
	   String expires_in;
	   String open_id;
		public MyRun(String access_token, String expires_in, String open_id) {
			super();
			this.access_token = access_token;
			this.expires_in = expires_in;
			this.open_id = open_id;
		}
		public void run() {
	          // Runs off the UI thread, and the result string travels in Message.obj to the
	          // handler.
	          String jsonResult = builder.doResult(access_token,expires_in,open_id,null);
	          Message doResultMessage = new Message();
	          doResultMessage.obj = jsonResult;
	          MFSnsOAuthActivity.this.doResultHandler.sendMessage(doResultMessage);
	   }
	}


	/**
	 * Splits on "&" and then "="; a pair without "=" maps to "", and only the text between the
	 * first and second "=" is kept, so "k=x=y" gives k to "x". Null or blank input returns an
	 * empty Bundle.
	 */
	private Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		if (s != null && !s.trim().equals("")) {
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				params.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v.length > 1 ? v[1] : ""));
			}
		}
		return params;
	}

	/**
	 * Created during activity construction, so handleMessage runs on the main thread and may touch
	 * views. Platforms 1 and 4 fetch their own user. Any other value first tries the QQ-space user
	 * (3) and falls back to the Tencent Weibo user (2) when the nickname is null or empty. The
	 * activity itself is not finished here.
	 */
	Handler doResultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(oauthListener != null){
				progressBar.setVisibility(View.VISIBLE);
				// doResult answers "failed" when the profile lookup brought back no user.
				if("failed".equals(msg.obj)){
					oauthListener.onFail(MFSnsOAuthActivity.this, "failed");
				}else if(platform == 1){
					oauthListener.onSucceeded(MFSnsOAuthActivity.this, MFSnsUtil.getOpenUser(MFSnsOAuthActivity.this, MFSnsOAuthActivity.this.platform));
				}else if(platform == 4){
					oauthListener.onSucceeded(MFSnsOAuthActivity.this, MFSnsUtil.getOpenUser(MFSnsOAuthActivity.this, MFSnsOAuthActivity.this.platform));
				}else{// 腾讯：先取QQ空间用户，昵称为空时改取腾讯微博用户
					MFSnsUser mFSnsUser = MFSnsUtil.getOpenUser(MFSnsOAuthActivity.this, 3);
					if(mFSnsUser.getNickname() == null || mFSnsUser.getNickname().equals("")){
						mFSnsUser = MFSnsUtil.getOpenUser(MFSnsOAuthActivity.this, 2);
					}
					oauthListener.onSucceeded(MFSnsOAuthActivity.this, mFSnsUser);
				}
			}
			super.handleMessage(msg);
		};
	}; 
	
	/**
	 * Uses LENGTH_LONG, and here it only reports an unknown platform from initData.
	 */
	private void toastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
