/*
 * Shows the outcome page after a payment. It reads the order id, session id and success flag from
 * the launching intent, posts a signed JSON body for either the success or the failure feedback
 * HTML, and renders that HTML in the WebView. Custom links in the page are intercepted: buy-now
 * fetches payment info, compares prices and starts payment, and the payment result comes back
 * through mHanlder, which reloads the feedback page; other links open the order list, order detail
 * or article screens. isSuccess picks the feedback URL and gates buy-now, code remembers a WebView
 * load error, and goodsPrice carries the link price to doCompare.
 */
package com.alvarex.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.service.PayService;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.okhttputil.PostForSafeUtil;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.alipay.bean.PayInfo;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.order.OrderActivity_;
import com.alvarex.order.OrderDetailActivity_;
import com.alvarex.order.OrderInfo;
import com.alvarex.order.OrderServer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: PayFeedbackActivity
 * @Description: 支付反馈
 */
@EActivity(R.layout.activity_pay_feedback)
public class PayFeedbackActivity extends Activity {

	@ViewById(R.id.wb_feedback)
	BaseWebView webView;
	@ViewById(R.id.iv_app_back_btn)
	ImageView ivBack;
	@ViewById(R.id.exceptionView)
	LinearLayout exceptionView;
	@ViewById(R.id.loading_progress)
	ProgressBar loadingProgress;
	// 支付成功
	private boolean isSuccess;
	/**
	 * Both values come from the intent extras and go into every request body; sessionId is also
	 * appended to the Cookie header.
	 */
	private String orderId;
	private String sessionId;
	// 用于判断请求的webview的code
	private int code = 0;
	/**
	 * Request kinds travel from doPrepareForRequest into the response callback. REQUEST_WEBVIEW
	 * renders the returned HTML, and RE_PAY parses payment-info JSON.
	 */
	private static final int REQUEST_WEBVIEW = 0x01;
	private static final int RE_PAY = 0x02;
	private PayInfo payInfo;
	/**
	 * Holds the price parsed from the buy-now link, or 0 when it cannot be parsed; doCompare
	 * compares it with the server amount.
	 */
	private double goodsPrice;

	/**
	 * 
	 * @Title: initCreate
	 * @Description: webview加载页面
	 * @return void 返回类型
	 */
	@AfterViews
	void initCreate() {
		// Must run before initWebview, because the first request immediately reads orderId,
		// sessionId and isSuccess; without extras they stay null and false, so the failure page is
		// requested.
		getBundleData();
		initWebview();
	}

	/**
	 * 
	 * @Title: initWebview
	 * @Description: 初始化webview
	 * @return void 返回类型
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebview() {
		WebSettings settings = webView.getSettings();
		// 设置支持JS等
		settings.setJavaScriptEnabled(true);
		// 允许访问文件
		settings.setAllowFileAccess(true);
		// 适应屏幕
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 设置支持DomStorage
		settings.setDomStorageEnabled(true);
		// 使得加载的web页面支持file协议的图片,在4.4版本以上有效
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setAllowFileAccessFromFileURLs(true);
		}
		settings.setLoadsImagesAutomatically(true);
		// The client is installed before the first load so that link interception and the
		// loading/error view switching apply from the start.
		webView.setWebViewClient(new SimpleClient());
		webViewRequest();
	}

	/**
	 * 
	 * @Title: webViewRequest
	 * @Description: webview请求
	 * @return void 返回类型
	 */
	private void webViewRequest() {
		// Keys and values are paired by index; doPrepareForRequest rejects arrays of unequal
		// length.
		String[] params = { "orderId", EnvUtil.COMMON_SESSION_ID_IN_PARAMS };
		Object[] objs = { orderId, sessionId };
		String url;
		if (isSuccess) {
			url = JuInterface.FEEDBACK_SUCCESS;
		} else {
			url = JuInterface.FEEDBACK_FAILED;
		}
		doPrepareForRequest(params, objs, url, REQUEST_WEBVIEW);
	}

	/**
	 * 
	 * @Title: counterFeedback
	 * @Description: 统计计数
	 * @param url
	 * @return void 返回类型
	 */
	private void counterFeedback(String url) {
		// The counter id depends only on isSuccess, and the requested URL is recorded along with
		// it.
		int conterId = 0;
		if (isSuccess) {
			conterId = 1768;
		} else {
			conterId = 1769;
		}
		CountUtils.incCounterAsyn(Integer.valueOf(conterId), url);
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			sessionId = bundle.getString("sessionId");
			// getBoolean yields false when the key is absent, so a missing flag leads to the
			// failure page.
			isSuccess = bundle.getBoolean("isSuccess");
		}
	}

	/**
	 * 
	 * @Title: doPrepareForRequest
	 * @Description: 请求
	 * @param params
	 * @param objs
	 * @param url
	 * @return void 返回类型
	 */
	private void doPrepareForRequest(String[] params, Object[] objs, String url, int flag) {
		// 只有webview请求需要
		if (REQUEST_WEBVIEW == flag) {
			counterFeedback(url);
		}
		// Mismatched key and value counts are refused outright instead of building a partial body.
		if (params.length != objs.length) {
			throw new IllegalArgumentException();
		}
		Map<String, Object> param = new HashMap<String, Object>();
		for (int i = 0; i < params.length; i++) {
			param.put(params[i], objs[i]);
		}
		// The JSON body is MD5-signed into the Sign header. If either the JSON or the signature is
		// empty, no request is sent and the views keep their current state.
		String json = PostForSafeUtil.paramsToJsonByGson(param);
		if (!TextUtils.isEmpty(json)) {
			String md5 = PostForSafeUtil.Md5Sign(json);
			if (!TextUtils.isEmpty(md5)) {
				// 封装头信息
				Header[] headers = {
						new BasicHeader("Sign", md5),
						new BasicHeader("Cookie",
								EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId) };
				HttpEntity entity = null;
				try {
					// If building the entity throws, entity stays null and the post is still
					// issued with it.
					entity = new StringEntity(json, "UTF-8");
				} catch (Exception e) {
				}
				// 只有webview请求才显示加载图片
				if (REQUEST_WEBVIEW == flag) {
					// Content and error views are hidden until the response callback decides which
					// one to show.
					webView.setVisibility(View.GONE);
					exceptionView.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.VISIBLE);
				}
				// The flag is forwarded so the shared callback knows how to interpret the response
				// body.
				doPostRequest(EnvUtil.getTargetUrl(url), headers, entity, flag);
			}
		}
	}

	/**
	 * post请求
	 * 
	 * @Title: doPostRequest
	 * @Description:
	 * @param url
	 * @param headers
	 * @param entity
	 * @return void 返回类型
	 */
	private void doPostRequest(final String url, Header[] headers,
			HttpEntity entity, final int flag) {
		AsyncHttpClient.getHttpClientInstance().post(this, url, headers,
				entity, null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (REQUEST_WEBVIEW == flag) {
							// Passing the request URL as the base lets relative links and
							// resources in the returned HTML resolve against the feedback
							// endpoint.
							webView.loadDataWithBaseURL(url, content,
									"text/html", "UTF-8", null);
							webView.loadUrl("javascript:alert(webview.toString())");
							webView.setVisibility(View.VISIBLE);
							exceptionView.setVisibility(View.GONE);
							loadingProgress.setVisibility(View.GONE);
						} else if (RE_PAY == flag && !isSuccess) {
							try {
								JSONObject head = new JSONObject(content);
								// optInt returns 0 when "status" is absent or not numeric; 0
								// matches no case, so it falls through to the final "submit
								// failed" toast.
								int status = head.optInt("status");
								if (1 == status) {
									// Status 1 carries payment data; if parsing yields null,
									// nothing further happens apart from hiding the spinner below.
									payInfo = PayInfo.parser(head
											.optJSONObject("data"));
									if (payInfo != null) {
										// 比对本地价格和线上价格
										doCompare(payInfo);
									}
								} else if (-1 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"提交订单失败", 0);
								} else if (-2 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"您需要先登录才能进行支付", 0);
								} else if (-3 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"非法请求，请重试", 0);
								} else if (-4 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"验证出错，请重试", 0);
								} else if (10 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"对不起,该商品无效!", 0);
								} else if (11 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"对不起,该商品已无货!", 0);
								} else if (12 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"商品价格有变化，请重新核对！", 0);
								} else if (13 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"对不起,该商品无效!", 0);
								} else if (14 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"请勿重复提交!", 0);
								} else if (15 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"对不起,收货地址不存在!", 0);
								} else if (16 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"对不起,折扣码不正确!", 0);
								} else if (17 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"您提交的订单不存在，请重新提交", 0);
								} else if (20 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"当前订单不能付款或已经付款，请重新提交订单", 0);
								} else if (21 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"订单已过有效支付时间", 0);
								} else if (22 == status) {
									ToastUtils.show(PayFeedbackActivity.this,
											"支付成功", 0);
									// Status 22 reports the order as already paid. Setting the
									// flag first makes webViewRequest pick the success URL, and
									// later buy-now links are then ignored.
									isSuccess = true;
									webViewRequest();
								} else {
									ToastUtils.show(PayFeedbackActivity.this,
											"提交订单失败", 0);
								}
								// Runs after every handled status; a JSONException skips it.
								hideProgressBar();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						if (REQUEST_WEBVIEW == flag) {
							// The visible error view doubles as a retry button through click().
							exceptionView.setVisibility(View.VISIBLE);
							webView.setVisibility(View.GONE);
							ToastUtils.show(PayFeedbackActivity.this, "访问失败", 0);
						} else if (RE_PAY == flag) {
							ToastUtils.show(PayFeedbackActivity.this,
									"提交订单失败，请重试", 0);
						}
						// The spinner is hidden for every failure kind.
						loadingProgress.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Compares the link price with the server amount. If they differ and the amount is positive, a
	 * confirm dialog is shown first; otherwise payment starts directly. Example: goodsPrice 99.0
	 * and amount 89.0 give "price dropped to ￥89.0". An unparsed goodsPrice of 0 against 89.0
	 * gives "risen". An amount of 0 skips the dialog.
	 */
	private void doCompare(final PayInfo payInfo) {
		if (payInfo == null) {
			ToastUtils.show(this, "提交订单失败", 0);
			hideProgressBar();
		} else {
			hideProgressBar();
			// 支付价格不一致，需要提示用户
			final PayService payService = PayService.newInstance();
			if (goodsPrice != payInfo.getAmountPrice()
					&& payInfo.getAmountPrice() > 0) {
				String newPrice = "￥" + payInfo.getAmountPrice();
				String content = "";
				if (goodsPrice > payInfo.getAmountPrice()) {
					content = "所购商品当前价格已下降至";
				} else {
					content = "所购商品当前价格已上升至";
				}
				SpannableString spannableString = new SpannableString(content
						+ newPrice);
				// The colour span starts at the end of the message text, so only the "￥amount"
				// part is coloured.
				spannableString.setSpan(new ForegroundColorSpan(Color
						.parseColor("#F1334D")), content.length(),
						(content + newPrice).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
						this, R.style.dialog_untran, false);
				dialogBuilder
						.withMessage(spannableString)
						.withButton1Text(getString(R.string.cancle))
						.setButton1Click(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogBuilder.dismiss();
							}
						})
						.withButton2Text(getString(R.string.sure))
						.withButton2TextColor(Color.rgb(242, 47, 74))
						.setButton2Click(
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										dialogBuilder.dismiss();
										// Uses the same arguments as the direct payment below; the
										// result is delivered to mHanlder.
										payService
												.pay(PayFeedbackActivity.this,
														payInfo.getEnName(),
														payInfo.getEnName(), ""
																+ payInfo
																		.getAmountPrice(),
														mHanlder, payInfo
																.getOrderNo(),
														payInfo.payCallbackUrl,
														OrderServer
																.formatDate(
																		payInfo.getPastDate(),
																		"yyyy-MM-dd HH:mm:ss"));
									}
								}).show();
			} else {
				// 支付
				payService.pay(this, payInfo.getEnName(),
						payInfo.getEnName(), "" + payInfo.getAmountPrice(),
						mHanlder, payInfo.getOrderNo(),
						payInfo.payCallbackUrl, OrderServer.formatDate(
								payInfo.getPastDate(), "yyyy-MM-dd HH:mm:ss"));
			}
		}
	}

	/**
	 * The Handler is created together with the activity on the main thread, so results are handled
	 * on the UI thread. msg.obj must be the raw result string that PayResult parses.
	 */
	private Handler mHanlder = new Handler() {
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			// 支付宝返回此次支付结果和验证结果，建议商户以此判断支付结果
			String resultStatus = payResult.getResultStatus();
			// "9000" is treated as success and reloads the success page. "6002" only shows a
			// network toast and leaves the page as is. Any other status reloads the failure page.
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.show(PayFeedbackActivity.this, "支付成功", 0);
				isSuccess = true;
				// 加载webview
				code = 0;
				String[] params = { "orderId",
						EnvUtil.COMMON_SESSION_ID_IN_PARAMS };
				Object[] objs = { orderId, sessionId };
				doPrepareForRequest(params, objs, JuInterface.FEEDBACK_SUCCESS,
						REQUEST_WEBVIEW);
			} else if (TextUtils.equals(resultStatus, "6002")) {
				ToastUtils.showBig(PayFeedbackActivity.this, "网络异常",
						R.drawable.toast_progressbar, 0);
			} else {
				ToastUtils.show(PayFeedbackActivity.this, "支付失败", 0);
				isSuccess = true;
				// 加载webview
				code = 0;
				isSuccess = false;
				String[] params = { "orderId",
						EnvUtil.COMMON_SESSION_ID_IN_PARAMS };
				Object[] objs = { orderId, sessionId };
				// 加载webview
				doPrepareForRequest(params, objs, JuInterface.FEEDBACK_FAILED,
						REQUEST_WEBVIEW);
			}
		};
	};

	/**
	 * 
	 * @ClassName: SimpleClient
	 * @Description: 初始化webview
	 */
	private class SimpleClient extends WebViewClient {
		/**
		 * Switches among the WebView, error view and spinner as page loads progress.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			view.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A non-zero code left by onReceivedError keeps the page hidden behind the error view.
			// It is reset only by a payment result or a retry tap.
			if (code == 0) { // 没有异常
				view.setVisibility(View.VISIBLE);
				exceptionView.setVisibility(View.GONE);
			}
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			code = errorCode;
			view.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("alvarex", "url = " + url);
			// The buy-now link is always consumed and never navigated to, even when payment has
			// already succeeded.
			if (url.startsWith("pcaction://buy-now?orderId=")) {
				// 需要调用PayAPI进行订单不已经提交的校验以及支付和支付验证
				if (!isSuccess) {
					// 获取统一支付接口参数并且刷新UI界面
					try {
						goodsPrice = Double.valueOf(url.split("&")[1]
								.split("=")[1]);
					} catch (Exception e) {
						goodsPrice = 0;
					}
					String[] params = { "orderId",
							EnvUtil.COMMON_SESSION_ID_IN_PARAMS };
					Object[] objs = { orderId, sessionId };
					loadingProgress.setVisibility(View.VISIBLE);
					doPrepareForRequest(params, objs, JuInterface.GET_PAY_INFO,
							RE_PAY);
				}
				return true;
			} else if (url.startsWith("pcaction://see-my-indents?")) {
				Intent intent = new Intent();
				intent.setClass(PayFeedbackActivity.this, OrderActivity_.class);
				// CLEAR_TOP reuses an order list already in the back stack, and this screen then
				// finishes.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.right_fade_in,
						R.anim.right_fade_out);
				PayFeedbackActivity.this.finish();
				return true;
			} else if (url.startsWith("pcaction://see-indent-detail?")) {
				// 跳转到订单详情
				Bundle bundle = new Bundle();
				// Only the order id is filled in for the detail screen.
				OrderInfo orderInfo = new OrderInfo(1);
				orderInfo.setOrderId(orderId);
				bundle.putSerializable("orderInfo", orderInfo);
				Intent intent = new Intent();
				intent.setClass(PayFeedbackActivity.this,
						OrderDetailActivity_.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.right_fade_in,
						R.anim.right_fade_out);
				PayFeedbackActivity.this.finish();
				return true;
			} else if (url.startsWith("pconlinebestbuy://best-buy-article/")) {
				// 打开文章详情 该url如下：
				// pconlinebestbuy://best-buy-article/3381?type=10&isOfficialPurchasing=1
				String[] strs = url.split("\\?");
				// 3381
				String topicId = strs[0].replace(
						"pconlinebestbuy://best-buy-article/", "");
				// type=10
				String type = strs[1].split("&")[0].split("=")[1];
				// isOfficialPurchasing=1
				String isOfficialPurchasing = strs[1].split("&")[1].split("=")[1];
				// The article screen opens only when the id, type and flag are all non-empty.
				if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(type)
						|| TextUtils.isEmpty(isOfficialPurchasing)) {
					ToastUtils.show(PayFeedbackActivity.this, "请重新选择商品", 0);
				} else {
					Bundle bundle = null;
					bundle = new Bundle();
					bundle.putInt("id", Integer.valueOf(topicId));
					bundle.putInt("type", Integer.valueOf(type));
					bundle.putInt("countType", 29);
					bundle.putInt("isOfficialPurchasing",
							Integer.valueOf(isOfficialPurchasing));
					IntentUtils.startActivity(PayFeedbackActivity.this,
							ArticleActivity.class, bundle);
					CountUtils
							.incCounterAsyn(
									Integer.valueOf(1770),
									url);
				}
				return true;
			} else {
				// Any other URL is left to the default WebView handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}

	/**
	 * Back finishes the screen. Tapping the error view clears code and re-requests the feedback
	 * page that matches the current isSuccess.
	 */
	@Click({ R.id.iv_app_back_btn, R.id.exceptionView })
	void click(View v) {
		switch (v.getId()) {
		case R.id.iv_app_back_btn:
			this.finish();
			break;
		case R.id.exceptionView:
			// 加载webview
			code = 0;
			String[] params = { "orderId",
					EnvUtil.COMMON_SESSION_ID_IN_PARAMS };
			Object[] objs = { orderId, sessionId };
			String url;
			if (isSuccess) {
				url = JuInterface.FEEDBACK_SUCCESS;
			} else {
				url = JuInterface.FEEDBACK_FAILED;
			}
			loadingProgress.setVisibility(View.VISIBLE);
			doPrepareForRequest(params, objs, url, REQUEST_WEBVIEW);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page name each time the screen comes to the foreground.
		Mofang.onResume(PayFeedbackActivity.this,"支付结果");
		Logs.i("AlvaRexPath","支付结果");
	}

	/**
	 * Hides the spinner only if it is currently visible.
	 */
	private void hideProgressBar() {
		if (loadingProgress.getVisibility() == View.VISIBLE)
			loadingProgress.setVisibility(View.GONE);
	}
}
