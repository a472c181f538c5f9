/*
 * Asks the server whether a gift may be exchanged and reports the answer through a
 * RequestCallBack. requestCoponIsAccord sends type and giftId as a forced-network GET to URL with
 * the default headers. It then maps the reply's status, isAccord and msg fields to onSussess or
 * onNotAccord, and passes transport errors to onFailure.
 */
package com.alvarex.Exchange.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.config.JuInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftUtils {

    /**
     * Read once when the class loads; every request from requestCoponIsAccord goes to this
     * endpoint.
     */
    private static String URL = JuInterface.COUPON_EXCHANGE_IS_ACCORD;

    private RequestCallBack requestCallBack;

    public static final int GiftUtils_EXCHANGE_CENTER_PHY_CARD = 1;
    public static final int GiftUtils_EXCHANGE_CENTER_PHY_COUPON = 3;
    public static final int GiftUtils_EXCHANGE_CENTER_PHY_GIFT = 2;


    /**
     * Sends the request even when requestCallBack is null and then drops the result. position is
     * passed back unchanged in onSussess. A status of 1 with an isAccord other than 0 or 1 fires
     * no callback. Parse exceptions are reported through onNotAccord. An exception thrown by a
     * callback is swallowed, so no second callback fires.
     */
    public static void requestCoponIsAccord(Context context, int type, int id, final RequestCallBack requestCallBack,final int position){
        HashMap<String,String> params = new HashMap<>();
        HashMap<String,String> header = AsyncDownloadUtils.getDefaultHeaders(context);
        params.put("type", type + "");
        params.put("giftId", id + "");
        HttpManager.getInstance().asyncRequest(URL, new HttpCallBack() {
            @Override
            public void onResponse(Object url, HttpManager.PCResponse response) {
                super.onResponse(url, response);
                try {

                    // Nothing is read or parsed unless a callback was given.
                    if(requestCallBack != null){

                        if(response != null){
                            String result = response.getResponse();
                            if(!TextUtils.isEmpty(result)) {
                                JSONObject json = new JSONObject(result);
                                // optInt gives 0 for a missing field, so a reply without status
                                // counts as failed, and one with status 1 but no isAccord counts
                                // as not accorded. For example, {"status":1,"isAccord":1} reaches
                                // onSussess, while {"status":0,"msg":"m"} reaches onNotAccord with
                                // "m".
                                int isAccord = json.optInt("isAccord");
                                int status = json.optInt("status");
                                String msg = json.optString("msg");
                                if(status == 1){ // 服务器请求成功
                                    if(isAccord == 0){
                                        requestCallBack.onNotAccord(msg);
                                    }else if(isAccord == 1){
                                        requestCallBack.onSussess( url,response, position);
                                    }

                                }else{ // 服务器请求失败
                                    requestCallBack.onNotAccord(msg);
                                }
                            }else{

                                // An empty body and a null response both report the same fixed
                                // message that a parse error reports.
                                requestCallBack.onNotAccord("请求异常");
                            }
                        }else{
                            requestCallBack.onNotAccord("请求异常");
                        }
                    }
                } catch (JSONException e) {
                    if(requestCallBack != null){
                        requestCallBack.onNotAccord("请求异常");
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                if(requestCallBack != null){
                    // Transport failures pass the status code and error through unchanged, with no
                    // message mapping.
                    requestCallBack.onFailure(statusCode, error);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET,"",header,params);
    }

    /**
     * Implemented by callers of requestCoponIsAccord: onNotAccord gets either the server's msg or
     * a fixed message, and onFailure gets only transport errors.
     */
    public interface RequestCallBack{
        void onSussess(Object url, HttpManager.PCResponse response, int position);
        void onNotAccord(String msg);
        void onFailure(int statusCode, Exception error);
    }
}
