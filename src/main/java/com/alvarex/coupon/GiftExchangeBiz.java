/*
 * Fetches one page of the user's gift exchanges with a forced-network GET to the given url, using
 * the app's default headers. Responses and failures are passed to br, which GiftExchangeFragment
 * uses to page the list. A failed request reports the exception's cause and message.
 */
package com.alvarex.coupon;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.personal.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftExchangeBiz {
	public static void getGiftExchangeList(final Context context, final BusinessResponse br,
			final String url) {
		HttpManager.getInstance().asyncRequest(url,
				new HttpCallBack() {
					@Override
					public void onFailure(int code, Exception e) {
						// Unlike a parse failure, this passes e.getCause(), which is null when the
						// exception has no cause.
						br.onFail(url, e.getCause(), e.getMessage());
					}

					@Override
					public void onResponse(Object bean, HttpManager.PCResponse response) {
						// A body that is not a JSON object prints a stack trace and is reported
						// to br as a failure.
						try {
							br.onSuccess(url, new JSONObject(response.getResponse()));
						} catch (JSONException e) {
							e.printStackTrace();
							br.onFail(url, e, e.getMessage());
						}
					}
				}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
				AsyncDownloadUtils.getDefaultHeaders(context), null);
	}
}
