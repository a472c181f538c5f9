/*
 * Runs the order actions of a shopping screen: confirming receipt, cancelling, paying, showing
 * refund details, and tidying order lists. Confirm and cancel each open a dialog whose confirm
 * button calls orderOptPost, which posts the order id as signed JSON with the session cookie and
 * reports back through OrderOptResult. Paying first fetches the order's current price through
 * getPayInfoByOrder. If that price equals the local one, payment starts at once; otherwise a
 * dialog shows the new price and pays it if the user agrees. The static orderOptTime is shared by
 * all pay calls and lets through only one pay tap per two seconds.
 */
package com.alvarex.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.service.PayService;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.okhttputil.PostForSafeUtil;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.alipay.PayFeedbackActivity_;
import com.alvarex.alipay.PayResult;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderServer {
	/**
	 * Epoch milliseconds of the last accepted pay tap, read and written only by orderOptPay; it is
	 * static, so the throttle covers every order at once, not each order separately.
	 */
	public static long orderOptTime;

	/**
	 * 获取订单列表加载信号
	 */
	public static final String ORDER_LOADING = "orderLoading";
	/**
	 * 获取订单列表异常信号
	 */
	public static final String ORDER_POST_FAIL = "orderPostFail";
	/**
	 * 获取订单列表刷新信号
	 */
	public static final String ORDER_REFRESH = "orderRefresh";

	/**
	 * The shown callers pass 2 to onLoading, 1 to onFinish and -1 to onFailure; only content text
	 * varies otherwise.
	 */
	public interface OrderOptResult {

		/**
		 * 标识开始加载
		 */
		void onLoading(int status, String content);

		/**
		 * 标识加载完成
		 */
		void onFinish(int status, String content);

		/**
		 * 标识异常
		 */
		void onFailure(int status, String content);

	}

	/**
	 * 
	 * @param context
	 * @param orderId
	 * @param action
	 *            ORDER_CONFIRM_URL or ORDER_CANCEL_URL
	 * @param from
	 *            1标识确认收货 2标识取消订单
	 * @param orderOptResult
	 */
	public static void orderOptPost(Context context, int orderId, String action,
			final int from, final OrderOptResult orderOptResult) {

		// 实例化AsyncHttpClient 设置时间10秒
		AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();
		httpClicent.setTimeout(10 * 1000);

		// The body is a one-key JSON object with orderId as a number; the same string is signed
		// and sent, so it must not change between signing and building the entity.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("orderId", orderId);
		String params_str = PostForSafeUtil.paramsToJsonByGson(maps);

		// 签名
		String sign = PostForSafeUtil.Md5Sign(params_str);
		// The session cookie is the fixed prefix plus the stored session id, and Sign carries the
		// MD5 signature of the exact body string.
		Header[] headers = {
				new BasicHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE
						+ AccountUtils.getSessionId(context)),
				new BasicHeader("Sign", sign) };
		// The body is encoded as UTF-8; if StringEntity throws, entity stays null and is passed on
		// as null.
		HttpEntity entity = null;
		try {
			entity = new StringEntity(params_str, "UTF-8");
		} catch (Exception e) {
		}

		// The request is asynchronous, so this method returns before any toast or callback fires.
		httpClicent.post(context, action, headers, entity, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Status 1 counts as success for both actions and from only picks the
						// message; status 18 has its own message for cancel only, and every other
						// pair, such as from=1 with status 18, shows no toast.
						super.onSuccess(statusCode, content);
						try {
							JSONObject cont = new JSONObject(content);
							int status = cont.optInt("status");
							if (from == 1 && status == 1) {
								// 调用确认订单接口
								ToastUtils.show(context, "您的订单已签收!", 0);
							} else if (from == 2 && status == 1) {
								// 调用取消订单接口
								ToastUtils.show(context, "您的订单已取消!", 0);
							} else if (from == 2 && status == 18) {
								// 调用取消订单接口
								ToastUtils.show(context, "当前的订单状态不支持取消", 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// onFinish(1) runs after every HTTP success, even when the body did not
						// parse or status was not 1, so the caller refreshes in all of those
						// cases.
						orderOptResult.onFinish(1, "操作完成");

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Only a transport-level failure reaches onFailure, always with -1.
						orderOptResult.onFailure(-1, "操作失败");
					}
				});
	}

	/**
	 * 确认订单的时候需要弹出的对话框
	 * 
	 * @param context
	 * @param orderId
	 * @param orderOptResult
	 */
	public static void orderConfirmDialog(final Context context,
			final String orderId, final OrderOptResult orderOptResult) {

		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
				context, R.style.dialog_untran, false);
		// Button1 only closes the dialog; button2 sends the confirm request with from=1.
		dialogBuilder.withMessageTitle("确定收货？")
				.withMessageTitleColor(Color.rgb(0x33, 0x33, 0x33))
				.withMessage("确认收货后，货款信息将由第三方支付平台打给商家")
				.withButton1Text(context.getString(R.string.cancle))
				.withButton2Text(context.getString(R.string.sure))
				.withButton2TextColor(Color.rgb(0xf2, 0x2f, 0x4a))

				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 请求确认订单接口
						orderOptPost(context, Integer.valueOf(orderId),
								JuInterface.ORDER_CONFIRM_URL, 1, orderOptResult);
						// The post is queued before onLoading is called; because the response
						// arrives asynchronously, the caller normally sees onLoading before
						// onFinish or onFailure.
						orderOptResult.onLoading(2, "正在加载");
						dialogBuilder.dismiss();
					}
				}).show();

	}

	/**
	 * 取消订单的时候需要弹出的对话框
	 * 
	 * @param context
	 * @param orderId
	 * @param orderStatus
	 */
	public static void orderCancelDialog(final Context context,
			final String orderId, String orderStatus,
			final OrderOptResult orderOptResult) {
		int status;
		// An empty order id stops here with a toast and no dialog; an empty status counts as 0,
		// and a non-numeric status makes Integer.valueOf throw NumberFormatException.
		if (TextUtils.isEmpty(orderId)) {
			ToastUtils.show(context, "订单出错，请重新下单", 0);
			return;
		} else {
			if (TextUtils.isEmpty(orderStatus)) {
				status = 0;
			} else {
				status = Integer.valueOf(orderStatus);
			}

			final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
					context, R.style.dialog_untran, false);

			// Status 0 gets a title only; status 1 also gets the refund-timing note and a red
			// cancel button; any other status leaves title and message at the builder's defaults.
			if (status == 0) {
				dialogBuilder.withMessageTitle("确定取消该订单？")
						.withMessageTitleColor(Color.rgb(0x33, 0x33, 0x33))
						.withMessage(null);// 不加信息
			} else if (status == 1) {
				dialogBuilder
						.withMessageTitle("确定取消该订单？")
						.withMessageTitleColor(Color.rgb(0x33, 0x33, 0x33))
						.withMessage("订单取消后，您的购物款将在7个工作日内原路返还")
						.withButton1TextColor(Color.rgb(0xf2, 0x2f, 0x4a));
			}
			dialogBuilder.withButton1Text(context.getString(R.string.cancle))
					.withButton2Text(context.getString(R.string.sure))
					.withButton2TextColor(Color.rgb(0xf2, 0x2f, 0x4a))

					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).setButton2Click(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Integer.valueOf parses the string id on the click, so a non-numeric
							// id throws at that point; from=2 selects the cancel messages in
							// orderOptPost.
							orderOptPost(context, Integer.valueOf(orderId),
									JuInterface.ORDER_CANCEL_URL, 2,
									orderOptResult);
							orderOptResult.onLoading(2, "正在加载");
							dialogBuilder.dismiss();

						}
					}).show();

		}

	}

	/**
	 * Receives the "data" object of a pay-info response that passed the status and
	 * isMatchCondition checks.
	 */
	public interface OrderInfoResult {
		void onSuccess(int arg0, JSONObject response);
	}

	/**
	 * The description falls back to the title when it is empty or null. The handler parses msg.obj
	 * with PayResult, toasts by status, and then calls onFinish(1) whatever the outcome.
	 */
	private static void optPayOrder(final Activity activity, final String title,
			final String des, String totalPrice, final String orderNo,
			String callbackURL, String pastDate,
			final OrderOptResult orderOptResult) {

		PayService payService = PayService.newInstance();

		payService.pay(activity, title, TextUtils.isEmpty(des) ? title : des,
				totalPrice, new Handler() {
					public void handleMessage(android.os.Message msg) {
						PayResult payResult = new PayResult((String) msg.obj);

						String resultStatus = payResult.getResultStatus();

						// resultStatus 为“9000”代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							ToastUtils.show(activity, "支付成功", 0);
						} else if (TextUtils.equals(resultStatus, "8000")) {  
							ToastUtils.show(activity, "支付结果正在处理中", 0);
						} else {
							ToastUtils.show(activity, "支付失败", 0);
						}
						orderOptResult.onFinish(1, "操作成功");

					};

				}, orderNo, callbackURL, pastDate);

	}

	/**
	 * @param activity
	 * @param orderInfo
	 */
	@SuppressWarnings("static-access")
	public static void orderOptPay(final Activity activity,
			final OrderInfo orderInfo, final OrderOptResult orderOptResult) {

		// For example, if the last accepted tap was at 10000 ms, a tap at 11500 is rejected (1500
		// ≤ 2000) and one at 12001 goes through. Rejected taps do not reset the timer, and the
		// first tap passes because orderOptTime starts at 0.
		if ((System.currentTimeMillis() - orderOptTime) <= 2000) {
			ToastUtils.show(activity, "请勿重复操作", 0);
		} else {
			orderOptTime = System.currentTimeMillis();

			// Records the analytics event and counter before the network request, so a tap counts
			// even if the request later fails.
			Mofang.onEvent(activity, "pay_immediately", "立即支付");
			CountUtils.incCounterAsyn(1767, "");

			// 请求订单最新支付信息 入参时订单id
			getPayInfoByOrder(activity, orderInfo, new OrderInfoResult() {
				@Override
				public void onSuccess(int arg0, JSONObject response) {
					Log.i("lgy", response.toString());
					// optDouble yields NaN when amountPrice is missing; NaN is never equal to or
					// greater than anything, so that case takes the price-changed dialog with the
					// "decreased" wording.
					final double amountPrice = response.optDouble("amountPrice");
					final String callbackUrl = response.optString("payCallbackUrl");
					final long pastDate = response.optLong("pastDate");

					// Exact double equality. On a match, the local price is sent as a string, and
					// pastDate is formatted as epoch milliseconds.
					if (amountPrice == orderInfo.getAmountPrice()) {
						// The description is the property unless it is exactly ""; a null property
						// passes null, which optPayOrder then replaces with the title.
						optPayOrder(activity, orderInfo.getEnName(),
								"".equals(orderInfo.getProperty()) ? orderInfo
										.getEnName() : orderInfo.getProperty(),
								String.valueOf(orderInfo.getAmountPrice()),
								orderInfo.getOrderNo(), callbackUrl,
								OrderServer.formatDate(pastDate,
										"yyyy-MM-dd HH:mm:ss"), orderOptResult);

					} else {
						// The wording depends on the direction: a higher server price says the
						// price rose, anything else says it fell.
						String dialogText = "";
						if (amountPrice > orderInfo.getAmountPrice()) {
							dialogText = ("所购商品当前价格已上升至");
						} else {
							dialogText = ("所购商品当前价格已下降至");
						}
						final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
								activity, R.style.dialog_untran, false);
						// The new price is rendered through HTML so that the amount shows in red
						// after the wording.
						dialogBuilder
								.withMessage(
										Html.fromHtml(dialogText
												+ "<font color='#f22f4a'>￥"
												+ amountPrice + "</font>"))
								.withButton1Text(activity.getString(R.string.cancle))
								.withButton2Text(activity.getString(R.string.sure))
								.withButton2TextColor(
										Color.rgb(0xf2, 0x2f, 0x4a))
								.setButton1Click(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Declining still calls onFinish so that the caller leaves
										// its loading state.
										orderOptResult.onFinish(1, "操作成功");
										dialogBuilder.dismiss();
									}
								})
								.setButton2Click(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// 跳转到阿里平台
										optPayOrder(
												activity,
												orderInfo.getEnName(),
												"".equals(orderInfo.getProperty()) ? orderInfo
														.getEnName() : orderInfo
														.getProperty(), amountPrice
														+ "",
												orderInfo.getOrderNo(),
												callbackUrl,
												OrderServer.formatDate(pastDate,
														"yyyy-MM-dd HH:mm:ss"),
												orderOptResult);

										dialogBuilder.dismiss();

									}
								}).show();
					}

				}
			});
		}
	}

	/**
	 * 根据订单信息获取最新的状态
	 * 
	 * @param activity
	 * @param orderInfo
	 * @param result
	 */
	private static void getPayInfoByOrder(final Activity activity,
			final OrderInfo orderInfo, final OrderInfoResult result) {

		AsyncHttpClient httpClicent = AsyncHttpClient.getHttpClientInstance();

		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The order id is stored as a string on OrderInfo and parsed to Integer here, so a
		// non-numeric id throws before any request is sent.
		maps.put("orderId", Integer.valueOf(orderInfo.getOrderId()));
		String params_str = PostForSafeUtil.paramsToJsonByGson(maps);

		// 签名
		String sign = PostForSafeUtil.Md5Sign(params_str);
		Header[] headers = {
				new BasicHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE
						+ AccountUtils.getSessionId(activity)),
				new BasicHeader("Sign", sign) };
		HttpEntity entity = null;
		try {
			entity = new StringEntity(params_str, "UTF-8");
		} catch (Exception e) {
		}

		httpClicent.post(activity,
				JuInterface.ORDER_INFO_BY_ORDERID_URL, headers, entity, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject cont = new JSONObject(content);
							int status = cont.optInt("status");

							// Status 1 with a data object is the only path that can reach result;
							// it then still needs isMatchCondition on the raw body, and if that
							// fails the user is sent to the payment-failure page instead. Status 1
							// without data falls through to the generic toast.
							if (status == 1 && cont.optJSONObject("data") != null) {
								if (!PostForSafeUtil
										.isMatchCondition(content)) {
									intentToPayFailure(activity,orderInfo.getOrderId());
								} else {
									result.onSuccess(statusCode,
											cont.optJSONObject("data"));

								}
							} else if (-1 == status) {
								ToastUtils.show(activity, "提交订单失败", 0);
							} else if (-2 == status) {
								ToastUtils.show(activity, "您需要先登录才能进行支付", 0);
							} else if (-3 == status) {
								ToastUtils.show(activity, "非法请求，请重试", 0);
							} else if (-4 == status) {
								ToastUtils.show(activity, "验证出错，请重试", 0);
							} else if (17 == status) {
								ToastUtils.show(activity, "您提交的订单不存在，请重新提交", 0);

							} else if (20 == status) {
								ToastUtils.show(activity, "当前订单不能付款,订单已经取消", 0);
							} else if (21 == status) {
								ToastUtils.show(activity, "订单已过有效支付时间", 0);
							} else if (22 == status) {
								ToastUtils.show(activity, "订单已经付款", 0);
							} else if (14 == status) {
								ToastUtils.show(activity, "请勿重复操作", 0);
							} else {
								ToastUtils.show(activity, "提交订单失败", 0);
							}
						} catch (JSONException e) {

							// A body that does not parse gets the same generic failure toast; on
							// this and every toast path, result and therefore the caller's
							// onFinish are never called.
							e.printStackTrace();
							ToastUtils.show(activity, "提交订单失败", 0);
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Network errors show the shared network-exception toast and also do not
						// call result.
						ToastUtils.showNetworkException(activity);

					}
				});

	}

	/**
	 * 当支付post后，状态异常 处理
	 * 
	 * @param activity
	 */
	public static void intentToPayFailure(Activity activity,String orderId) {
		// Opens the pay feedback screen with isSuccess false, the order id and the current session
		// id as extras.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSuccess", false);
		bundle.putString("orderId", orderId);
		bundle.putString("sessionId", AccountUtils.getSessionId(activity));
		IntentUtils.startActivity(activity, PayFeedbackActivity_.class, bundle);
	}

	// 查看退款信息
	public static void showRefountInfo(final Context context, String urlStr) {
		CacheParams cacheParams = new CacheParams(1, 600, true);
		final String sessionId = AccountUtils.getSessionId(context);
		// Without a session id only a login toast is shown and no request is made.
		if (TextUtils.isEmpty(sessionId)) {
			ToastUtils.show(context, "请重新登录", 0);
		} else {
			AsyncDownloadUtils.getJson(context, urlStr, sessionId,
					cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {

						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							// Status 1 opens the refund dialog with the "data" object, status 17
							// reports a missing order, and any other status gets a generic error
							// toast.
							if (response.optInt("status") == 1) {
								JSONObject data = response
										.optJSONObject("data");
								showRefountInfoDialog(context, data);
							} else if (response.optInt("status") == 17) {
								ToastUtils.show(context, "订单不存在！", 0);
							} else {
								ToastUtils.show(context, "订单异常", 0);
								Log.i("lgy", "onSuccess==" + response.toString());
							}
						}

					});
		}

	}

	public static void showRefountInfoDialog(final Context context,
			JSONObject data) {
		// The three lines are the service name, the "date" field formatted as epoch milliseconds
		// to the minute, and the result text; the single button cancels the dialog.
		OrderDialog dialog = new OrderDialog.Builder(context)
				.setText1(data.optString("serviceName"))
				.setText2(
						OrderServer.formatDate(data.optLong("date"),
								"yyyy-MM-dd HH:mm"))
				.setText3(data.optString("result"))
				.setOnclickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		dialog.show();

	}

	/**
	 * 格式化时间
	 * 
	 * @param secTime
	 * @param style
	 * @return
	 */
	public static String formatDate(long secTime, String style) {
		// secTime is passed directly to Date, so it is read as milliseconds since the epoch and
		// formatted in the device's default time zone; for example, 0 with "yyyy-MM-dd HH:mm"
		// gives "1970-01-01 08:00" in a UTC+8 zone.
		Log.i("lgy", new Date() + "");
		Log.i("lgy", new Date(secTime) + "");
		SimpleDateFormat dateFormat = new SimpleDateFormat(style);

		return dateFormat.format(new Date(secTime));
	}

	/**
	 * 去除重复的订单
	 * 
	 * @param oldList
	 * @param tempList
	 * @return
	 */
	public static ArrayList<OrderInfo> filtRepeatOrderInfo(
			ArrayList<OrderInfo> oldList, ArrayList<OrderInfo> tempList) {
		// Returns only the items of tempList that oldList does not contain, compared with
		// OrderInfo.equals through contains; duplicates within tempList are kept, and the result
		// is not merged with oldList.
		ArrayList<OrderInfo> newList = new ArrayList<OrderInfo>();
		for (OrderInfo tempInfo : tempList) {
			if (!oldList.contains(tempInfo)) {
				newList.add(tempInfo);
			}
		}
		return newList;
	}

	/**
	 * 
	 * @param orderInfos
	 * @param type
	 * @param currentTime
	 * @return
	 */
	public static ArrayList<OrderInfo> filtInvaliableOrderInfo(
			ArrayList<OrderInfo> orderInfos, int type, long currentTime) {

		// The orders are changed in place, so the caller's list also sees the new status even for
		// orders left out of the returned list.
		ArrayList<OrderInfo> newInfoList = new ArrayList<OrderInfo>();
		// 当 type=0 标识所有状态订单
		if (type == 0) {
			for (OrderInfo orderInfo : orderInfos) {
				// 状态为 0 且已过期的订单标记为交易关闭
				if (orderInfo.getStatus() == 0) {
					// For example, pastDate 5000 with currentTime 4500 leaves 500 ms, which is at
					// most 1000, so the order is marked closed but still kept in the list for type
					// 0.
					long time = Long.valueOf(orderInfo.getPastDate())
							- currentTime;
					if (time <= 1000) {
						orderInfo.setStatus(-1);
						orderInfo.setStatusDesc("交易关闭");
					}
				}
				newInfoList.add(orderInfo);
			}
		} else if (type == 1) {
			// 当  type=1 标识剔除所有已经关闭的订单
			for (OrderInfo orderInfo : orderInfos) {
				long time = Long.valueOf(orderInfo.getPastDate())
						- currentTime;
				// Type 1 keeps only status-0 orders with at least 1000 ms left; at exactly 1000 ms
				// an order is kept here but would be closed under type 0, because this check uses
				// < and that one uses <=.
				if (orderInfo.getStatus() != 0 || time < 1000) {
					orderInfo.setStatus(-1);
					orderInfo.setStatusDesc("交易关闭");
				} else {
					newInfoList.add(orderInfo);
				}
			}

		} else {
			// 其他 type 返回全部订单
			newInfoList.addAll(orderInfos);
		}

		return newInfoList;
	}

	/**
	 * 跳转订单详情
	 * 
	 * @param activity
	 * @param orderInfo
	 * @param activeTitle
	 */
	public static void loadOrderDetailView(Activity activity,
			OrderInfo orderInfo, final String activeTitle) {
		// Passes the whole order as a Serializable extra along with the screen title, and bumps
		// counter 1766 before opening the detail screen.
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderInfo", orderInfo);
		bundle.putString("detail_title", activeTitle);
		CountUtils.incCounterAsyn(1766, "");
		IntentUtils.startActivity(activity, OrderDetailActivity_.class, bundle);

	}

	public static Map<String, String> getUrlKeyAndValue(String protocal,
			String url) {

		Map<String, String> headers = new HashMap<String, String>();

		// Skips the protocol plus one separator character, then splits the rest on "&" and each
		// piece at its first "="; for example, protocal "app" with "app?id=5&t=a=b&x" gives {id=5,
		// t=a=b}. Pieces without "=" are dropped, and for a repeated key the last value wins.
		String[] headersStr = url.substring(protocal.length() + 1).split("&");
		for (String str : headersStr) {
			if (str.length() > 0 && str.contains("=")) {
				headers.put(str.substring(0, str.indexOf("=")), str
						.substring(str.indexOf("=") + 1));
			}
		}
		return headers;
	}

}
