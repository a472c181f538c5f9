/*
 * Holds one shared OkHttpClient in a public static field; the getter returns whichever client is
 * assigned at call time.
 */
package com.pc.lib.utils.http;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient。HttpManager.Builder.build() 之后换成带磁盘缓存（缓存目录/okCache）的客户端。
 */
public class HttpUtil {

    public static OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
