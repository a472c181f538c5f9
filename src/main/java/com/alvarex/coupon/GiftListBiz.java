package com.alvarex.coupon;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.personal.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListBiz {
	public static String firstUrl = "";

	/**
	 * 优惠券信息列表
	 * 
	 * @param context
	 * @param br
	 * @param url
	 */
	public static void getGiftList(final Context context,
			final BusinessResponse br, final String url) {
		// Always goes to the network, never the cache, and the url is passed back as the tag on
		// both callbacks. A body that is not valid JSON is logged and reported to br through
		// onFail.
		HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
			@Override
			public void onResponse(Object responseData, HttpManager.PCResponse responseInfo) {
				try {
					br.onSuccess(url, new JSONObject(
							responseInfo.getResponse()));
				} catch (JSONException e) {
					e.printStackTrace();
					br.onFail(url, e, e.getMessage());
				}
			}

			@Override
			public void onFailure(int errorNo, Exception e) {
				br.onFail(url, e, e.getMessage());
			}

		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
				AsyncDownloadUtils.getDefaultHeaders(context), null);
	}
}
