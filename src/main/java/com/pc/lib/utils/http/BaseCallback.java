/*
 * Provides an OkHttp callback that logs each request's method and URL: as success when a response
 * arrives, and as a warning with the exception on failure. Its static helpers can be reused by
 * other callbacks.
 */
package com.pc.lib.utils.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 回调基类：默认只记录日志；另有检查响应和记录请求的静态方法。
 */
public abstract class BaseCallback implements Callback {

    private static final String TAG = "BaseCallback";

    @Override
    public void onFailure(Call call, IOException e) {
        log(call.request(), e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any response counts as success here, including non-2xx codes; subclasses that override
        // this without calling super skip this log.
        log(call.request(), null);
    }

    /** 2xx 时返回响应体，否则返回 null */
    public static ResponseBody checkResponse(Response response) {
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    /** 记录请求，error 不为 null 时记为失败 */
    public static void log(Request request, Throwable error) {
        if (error == null) {
            Log.d(TAG, request.method() + " " + request.url());
        } else {
            Log.w(TAG, request.method() + " " + request.url() + " failed", error);
        }
    }
}
