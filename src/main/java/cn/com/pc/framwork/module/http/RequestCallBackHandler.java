/*
 * Adapts HttpManager's pool-thread callbacks: the status check and doInBackground run on the
 * calling thread, then results are posted to the main thread.
 */
package cn.com.pc.framwork.module.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 请求回调的基类：doInBackground 在请求线程里处理响应（可解析数据、读取流），
 * 其返回值随后交给主线程上的 onResponse。非 2xx 响应和网络错误在主线程走 onFailure，
 * 网络错误时 code 为 -1，否则为 HTTP 状态码。
 */
public abstract class RequestCallBackHandler implements HttpManager.RequestCallBack {

    /**
     * Bound to the main looper, so onResponse and onFailure run on the main thread in post order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Object doInBackground(HttpManager.PCResponse response) {
        return null;
    }

    public abstract void onResponse(Object result, HttpManager.PCResponse response);

    public abstract void onFailure(int code, Exception e);

    @Override
    public void onReceiveResponse(final HttpManager.PCResponse response) {
        final int code = response.getCode();
        // Non-2xx responses skip doInBackground, so a 404 never reaches parsing; cache hits report
        // 200 and pass.
        if (code < 200 || code >= 300) {
            MAIN.post(() -> onFailure(code, new Exception("HTTP " + code)));
            return;
        }
        // Runs synchronously, so for stream requests this is the only place the InputStream is
        // still open.
        final Object result = doInBackground(response);
        MAIN.post(() -> onResponse(result, response));
    }

    @Override
    public void onReceiveFailure(final Exception e) {
        MAIN.post(() -> onFailure(-1, e));
    }
}
