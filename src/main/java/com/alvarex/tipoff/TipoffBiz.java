/*
 * Sends one forced-network GET request for a tip-off list and reports the result to a
 * BusinessResponse. Transport failures and bodies that do not parse as a JSON object both go to
 * onFail; a parsed object goes to onSuccess along with the request URL.
 */
package com.alvarex.tipoff;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.personal.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoffBiz {

    /**
     * 获取用户爆料列表
     */
    public static void getTopicList(final Context context, final BusinessResponse br, final String url) {

        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int i, Exception e) {
                // Passes the exception's cause, which may be null, rather than the exception
                // itself.
                br.onFail(url, e.getCause(), e.getMessage());
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    // The body must be a JSON object; an array or non-JSON text lands in the catch
                    // and is reported as a failure.
                    br.onSuccess(url, new JSONObject(pcResponse.getResponse()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    br.onFail(url, e, e.getMessage());
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,
                "", AsyncDownloadUtils.getDefaultHeaders(context), null);

    }
}
