/*
 * Fetches a coupon count list with a forced-network GET to the given url, using the app's default
 * headers. The whole response body is parsed as one JSON object and handed to br.onSuccess. A
 * transport failure or a body that is not a JSON object goes to br.onFail with the url and the
 * exception.
 */
package com.alvarex.coupon;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.personal.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCountBiz {
    public static void getMallWithCouponCountList(final Context context, final BusinessResponse br, final String url) {
        HttpManager.getInstance().asyncRequest(url,
                new HttpCallBack() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        // The exception itself is passed as the cause, together with its message.
                        br.onFail(url, e, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object bean, HttpManager.PCResponse response) {
                        try {
                            // A JSON array or plain-text body throws here and is reported to br as
                            // a failure.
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
