/*
 * Gives RequestCallBackHandler no-op defaults so subclasses override only the callbacks they need:
 * doInBackground yields null, onResponse does nothing, and onFailure logs a warning with the code
 * and the exception.
 */
package cn.com.fentara.okhttputil;

import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

/**
 * HttpManager 请求回调的便捷基类：各回调都有默认实现，子类只覆盖需要的部分。
 * 失败默认只打日志。
 */
public abstract class HttpCallBack extends RequestCallBackHandler {

    private static final String TAG = "HttpCallBack";

    @Override
    public Object doInBackground(HttpManager.PCResponse response) {
        return null;
    }

    @Override
    public void onResponse(Object result, HttpManager.PCResponse response) {
    }

    @Override
    public void onFailure(int code, Exception e) {
        Log.w(TAG, "request failed, code " + code, e);
    }
}
