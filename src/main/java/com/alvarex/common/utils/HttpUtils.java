/*
 * Sends GET and POST requests through HttpManager and returns parsed JSON or a decoded Bitmap
 * through small callback interfaces. The convenience methods add a platform parameter and, when no
 * Cookie header is given, a session cookie, then call HttpManager.asyncRequest.
 * MyRequestCallBackHandler parses the body in doInBackground, and onResponse routes the result to
 * onSuccess or onFailure.
 */
package com.alvarex.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    public static void get(boolean forceNetwork, String url, JSONCallback callback) {
        get(forceNetwork, url, null, null, callback);
    }

    /**
     * Calls the plain get after 300 ms using a Handler bound to the calling thread's Looper, so
     * the calling thread must have one, as the main thread does.
     */
    public static void getDelay(boolean forceNetwork, String url, JSONCallback callback){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                get(forceNetwork, url, null, null, callback);
            }
        },300);
    }

    /**
     * When the caller passes params or header maps, they are changed in place: platform, v and
     * possibly Cookie are added. The Cookie is added only when a user is logged in.
     */
    public static void get(boolean forceNetwork, String url, Map<String, String> header, Map<String, String> params, JSONCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        } 
        params.put("platform", "android");
        params.put("v", Env.strVersion);

        if (header == null) {
            header = new HashMap<>();
        }
        if (!header.containsKey("Cookie")) {
            if (AccountUtils.isLogin()) {
                String sessionId = AccountUtils.getSessionId();
                header.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            }
        }
        StringBuilder parameterSb = new StringBuilder();
        Iterator<String> iterator = params.keySet().iterator();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = params.get(key);
            // Null or empty values are left out of the query string.
            if (!TextUtils.isEmpty(value)) {
                parameterSb.append("&" + key + "=" + value);
            }
        }
        StringBuilder urlSb = new StringBuilder(url);
        if (url.contains("?")) {
            urlSb.append(parameterSb.toString());
        } else {
            urlSb.append("?").append(parameterSb.substring(1));
        }

        HttpManager lHttpManager = HttpManager.getInstance();
        HttpManager.RequestCallBack requestCallBack = new MyRequestCallBackHandler(callback, MyRequestCallBackHandler.TYPE_JSON);
        HttpManager.RequestMode mode = HttpManager.RequestMode.GET;
        // The request always uses FORCE_NETWORK and passes no body params; the query string
        // carries them.
        lHttpManager.asyncRequest(urlSb.toString(), requestCallBack, HttpManager.RequestType.FORCE_NETWORK, mode, "", header, null);
    }

    /**
     * Unlike get, this adds no v parameter and sets the Cookie whenever none is given, without
     * checking login. The overload below sends params as the request body.
     */
    public static void post(String url, Map<String, String> header, Map<String, String> params, JSONCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        } 
        params.put("platform", "android");

        if (header == null) {
            header = new HashMap<>();
        }
        if (!header.containsKey("Cookie")) {
            String sessionId = AccountUtils.getSessionId();
            header.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }
        MyRequestCallBackHandler handler = new MyRequestCallBackHandler(callback, 1);
        post(url, header, params, handler);
    }

    public static void post(String url, Map<String, String> header, Map<String, String> params, HttpManager.RequestCallBack callBack) {
        HttpManager lHttpManager = HttpManager.getInstance();
        HttpManager.RequestMode mode = HttpManager.RequestMode.POST;
        lHttpManager.asyncRequest(url, callBack, HttpManager.RequestType.FORCE_NETWORK, mode, "", header, params);
    }

    public static class MyRequestCallBackHandler extends RequestCallBackHandler {

        private static final int TYPE_JSON = 0;

        private JSONCallback callback;
        private int type;

        public MyRequestCallBackHandler(JSONCallback callback, int type) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onFailure(int code, Exception e) {
            if (callback != null) {
                callback.onFailure(code, e);
            }
        }

        @Override
        public Object doInBackground(HttpManager.PCResponse response) {
            JSONObject jsonObject = null;
            // A null response, an empty body or invalid JSON each yield null, which onResponse
            // then reports as a failure.
            if (response != null && !StringUtils.isEmpty(response.getResponse())) {
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject;
        }

        @Override
        public void onResponse(Object response, HttpManager.PCResponse origin) {
            int code = origin.getCode();
            // A non-200 code fails even when the JSON is valid, and the raw body becomes the
            // exception message.
            if (response == null || code != 200) {
                onFailure(code, new Exception(origin.getResponse()));
                return;
            }
            JSONObject jsonObject = (JSONObject) response;
            if (callback != null) {
                callback.onSuccess(jsonObject, origin);
            }
        }
    }

    /**
     * Fetches the URL as a stream with GET. decodeStream returns null for data it cannot decode,
     * and onResponse then reports a NullPointerException through onFailure.
     */
    public static void getBitmapNoCache(String url, BitmapCallback bitmapCallback) {
        HttpManager.getInstance().asyncRequestForInputStream(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                if (bitmapCallback != null) {
                    bitmapCallback.onFailure(e);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return BitmapFactory.decodeStream(response.getInputStream());
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse origin) {
                Bitmap bitmap = (Bitmap) response;
                if (bitmapCallback != null) {
                    if (bitmap != null) {
                        bitmapCallback.onSuccess(bitmap);
                    } else {
                        bitmapCallback.onFailure(new NullPointerException("bitmap get fail"));
                    }
                }
            }
        }, HttpManager.RequestMode.GET, url, null, null);
    }

    /**
     * onFailure gets either HttpManager's failure code and exception, or from onResponse the HTTP
     * code with the body as the message.
     */
    public interface JSONCallback {

        void onSuccess(JSONObject jsonObject, HttpManager.PCResponse response);

        void onFailure(int code, Exception e);

    }

    public interface BitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }

}
