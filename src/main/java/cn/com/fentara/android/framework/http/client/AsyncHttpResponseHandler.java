package cn.com.fentara.android.framework.http.client;

/**
 * AsyncHttpClient 的响应回调，全部在主线程调用：onStart，然后 onSuccess 或 onFailure，最后 onFinish。
 * onSuccess(int, String) 默认转给 onSuccess(String)。
 */
public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    /** content 为错误响应的内容，网络错误时为 null */
    public void onFailure(Throwable error, String content) {
    }
}
