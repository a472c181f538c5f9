/*
 * Wraps one shared OkHttpClient for the SNS platform calls, and every call blocks, so none may run
 * on the main thread. httpGet and download throw IOException to the caller. httpPost and
 * httpPostWithPic go through execute, which turns a network failure into "", so an empty string
 * can mean either a failure or an empty body.
 */
package com.velrelin.android.develop.sns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.InputStreamEntity;

/**
 * 开放平台接口的 HTTP 工具（OkHttp）：GET、表单 POST、带图片的 multipart POST、下载。
 * 均为同步调用，须在子线程中使用。
 */
public class MFSnsHttpUtil {
    private static final String TAG = "MFSnsHttpUtil";

    /**
     * One client shares its connection pool across all calls; timeouts are 20 s to connect and 30
     * s per read or write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * GET url?params（params 为已拼好的查询串，可为空），返回响应正文；非 2xx 也返回正文。
     */
    public static String httpGet(String url, String params) throws IOException {
        String fullUrl = url;
        if (params != null && params.length() > 0) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + params;
        }
        Request request = new Request.Builder().url(fullUrl).get().build();
        Response response = client.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }

    /**
     * 表单 POST，返回响应正文；网络出错时返回 ""。
     */
    public static String httpPost(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field instead of being passed to the builder.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * multipart POST：各参数作为表单字段，图片作为 "pic" 文件字段；网络出错时返回 ""。
     */
    public static String httpPostWithPic(String url, List<NameValuePair> params, File file) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (NameValuePair pair : params) {
                multipart.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        // A null or missing file still sends the text fields, only without the "pic" part.
        if (file != null && file.exists()) {
            multipart.addFormDataPart("pic", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        return execute(new Request.Builder().url(url).post(multipart.build()).build());
    }

    /**
     * 下载 url，返回以响应流为内容的实体（长度未知时为 -1）；调用方读取后须关闭其流。
     */
    public static HttpEntity download(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        // On failure the response is closed here because no entity will own its stream. On success
        // it stays open for the caller.
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("download failed: HTTP " + response.code() + " " + url);
        }
        // The entity wraps the live body stream, so the connection stays in use until the caller
        // closes that stream. contentLength is -1 when the server sends no length.
        return new InputStreamEntity(body.byteStream(), body.contentLength());
    }

    /**
     * 当前是否有已连接的网络。
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    private static String execute(Request request) {
        try {
            Response response = client.newCall(request).execute();
            try {
                ResponseBody body = response.body();
                return body == null ? "" : body.string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "request failed: " + request.url(), e);
            return "";
        }
    }
}
