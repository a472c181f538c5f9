/*
 * Builds the default request headers and wraps the shared AsyncHttpClient's GET calls in simpler
 * callbacks that also receive the Context on failure. getJson and getString both start from
 * getDefaultHeaders(Context) and pass no request params. They forward the library handler's
 * onSuccess and onFailure straight to the caller's JsonHttpHandler or AsyncHttpHandler. The
 * session cookie name comes from EnvUtil.COMMON_SESSION_ID_IN_COOKIE, so the cookie key follows
 * the environment EnvUtil chose when it loaded.
 */
package cn.com.fentara.android.browser.utils;

import android.content.Context;

import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.android.framework.http.client.JsonHttpResponseHandler;

import com.velrelin.android.basic.Mofang;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求默认头部
 * */
public class AsyncDownloadUtils {

    /**
     * Returns a new mutable map on each call, which is empty when the context is null. Appsession
     * is added only when a device id exists. Cookie is added only for a logged-in account, as the
     * cookie-name prefix followed by that account's session id.
     */
    public static HashMap<String, String> getDefaultHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (context != null) {
            if (Mofang.getDevId(context) != null)
                headers.put("Appsession", Mofang.getDevId(context));
            headers.put("Version", Env.versionName);
            headers.put("App", Env.app);

            if (AccountUtils.isLogin(context)) {
                String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
                headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            }

        }
        return headers;
    }

    /**
     * Works like the one-argument overload with two differences: the App header carries
     * Env.userAgent instead of Env.app, and passing setCookie false leaves out Cookie even for a
     * logged-in account.
     */
    public static HashMap<String, String> getDefaultHeaders(Context context, boolean setCookie) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (context != null) {
            if (Mofang.getDevId(context) != null)
                headers.put("Appsession", Mofang.getDevId(context));
            headers.put("Version", Env.versionName);

            headers.put("App", Env.userAgent);
            if (AccountUtils.isLogin(context) && setCookie) {
                String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
                headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            }

        }
        return headers;
    }

    /**
     * JSON 请求回调，在主线程调用。响应不是 JSON 对象时走 onFailure。
     */
    public static abstract class JsonHttpHandler {

        public abstract void onSuccess(int statusCode, JSONObject response);

        /**
         * The default does nothing, so subclasses override it only when they need to react to
         * errors.
         */
        public void onFailure(Context context, Throwable error, String content) {
        }
    }

    /**
     * 文本请求回调，在主线程调用。
     */
    public static abstract class AsyncHttpHandler {

        public abstract void onSuccess(int statusCode, String content);

        public void onFailure(Context context, Throwable error, String content) {
        }
    }

    /**
     * GET 请求 JSON，带默认请求头；cacheParams 为 null 时不用缓存。
     */
    public static void getJson(Context context, String url, CacheParams cacheParams, JsonHttpHandler handler) {
        // Delegates with a null sessionId, so any Cookie header comes from the logged-in account.
        getJson(context, url, null, cacheParams, handler);
    }

    /**
     * 同上，sessionId 不为 null 时用它作为 Cookie 中的会话。
     */
    public static void getJson(final Context context, String url, String sessionId, CacheParams cacheParams,
                               final JsonHttpHandler handler) {
        HashMap<String, String> headers = getDefaultHeaders(context);
        // An explicit sessionId replaces any Cookie already set from the logged-in account,
        // because put overwrites the earlier value for the same key.
        if (sessionId != null) {
            headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }
        // The null argument fills the request params slot. context and handler are final so the
        // anonymous handler can capture them.
        AsyncHttpClient.getHttpClientInstance().get(context, url, headers, null, cacheParams,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        handler.onSuccess(statusCode, response);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // The captured Context is passed along because the library's failure
                        // callback does not supply one.
                        handler.onFailure(context, error, content);
                    }
                });
    }

    /**
     * GET 请求文本，带默认请求头；cacheParams 为 null 时不用缓存。
     */
    public static void getString(final Context context, String url, CacheParams cacheParams,
                                 final AsyncHttpHandler handler) {
        // Unlike getJson, this offers no sessionId override; the headers come only from
        // getDefaultHeaders(context).
        AsyncHttpClient.getHttpClientInstance().get(context, url, getDefaultHeaders(context), null, cacheParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        handler.onSuccess(statusCode, content);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        handler.onFailure(context, error, content);
                    }
                });
    }
}
