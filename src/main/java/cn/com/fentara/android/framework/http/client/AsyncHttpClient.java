/*
 * Runs GET and POST requests on OkHttp's dispatcher thread pool and calls the handler on the main
 * thread. The order is onStart, then onSuccess or onFailure, then onFinish. GET builds the URL
 * from RequestParams; POST builds a form body or an HttpEntity body; both end in send. Only GET
 * passes CacheParams into send, which reads and writes CacheManager entries keyed by the full
 * request URL, so POSTs are not cached. A request the builder rejects skips send and goes through
 * fail, which still posts the full callback sequence.
 */
package cn.com.fentara.android.framework.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.fentara.android.framework.cache.CacheManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步 HTTP 客户端（单例），基于 OkHttp，回调在主线程执行。
 * GET 可带 CacheParams：成功的响应存入 CacheManager；netFirst 为 false 时有未过期缓存就不请求网络；
 * 网络失败或非 2xx 时有缓存（不论是否过期）就用缓存。
 */
public class AsyncHttpClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AsyncHttpClient instance;

    /**
     * setTimeout replaces this field with a new client derived from it, so requests sent after the
     * call use the new timeouts.
     */
    private OkHttpClient client = new OkHttpClient();

    public static synchronized AsyncHttpClient getHttpClientInstance() {
        if (instance == null) {
            instance = new AsyncHttpClient();
        }
        return instance;
    }

    /** 连接、读、写超时，毫秒 */
    public void setTimeout(int timeout) {
        // Example: setTimeout(15000) gives 15 seconds for connect, read and write alike.
        client = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void get(Context context, String url, RequestParams params, CacheParams cacheParams,
                    AsyncHttpResponseHandler handler) {
        get(context, url, null, params, cacheParams, handler);
    }

    public void get(Context context, String url, Map<String, String> headers, RequestParams params,
                    CacheParams cacheParams, AsyncHttpResponseHandler handler) {
        if (context != null) {
            // The cache directory must be set before send looks up entries; init returns at once
            // after its first call. With a null context and no earlier init, caching does nothing.
            CacheManager.init(context);
        }
        String query = params == null ? "" : encode(params.params);
        String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        Request.Builder rb;
        try {
            rb = new Request.Builder().url(target).get();
        } catch (IllegalArgumentException e) {
            fail(handler, e);
            return;
        }
        addHeaders(rb, headers);
        send(rb.build(), target, cacheParams, handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(null, url, (Map<String, String>) null, params, null, handler);
    }

    public void post(String url, Map<String, String> headers, RequestParams params, String contentType,
                     AsyncHttpResponseHandler handler) {
        post(null, url, headers, params, contentType, handler);
    }

    /** 表单提交；contentType 为 null 时用 application/x-www-form-urlencoded */
    public void post(Context context, String url, Map<String, String> headers, RequestParams params,
                     String contentType, AsyncHttpResponseHandler handler) {
        String form = params == null ? "" : encode(params.params);
        // The body uses the same k=v&k=v encoding as the GET query, even when a different
        // contentType is given.
        MediaType type = MediaType.parse(contentType != null ? contentType : "application/x-www-form-urlencoded");
        Request.Builder rb;
        try {
            rb = new Request.Builder().url(url).post(RequestBody.create(type, form));
        } catch (IllegalArgumentException e) {
            fail(handler, e);
            return;
        }
        addHeaders(rb, headers);
        send(rb.build(), url, null, handler);
    }

    /** 提交 entity 的内容；contentType 为 null 时用 entity 自带的类型 */
    public void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
                     AsyncHttpResponseHandler handler) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Request.Builder rb;
        try {
            if (entity != null) {
                // The entity is written fully into memory first, so OkHttp gets a fixed-length
                // byte body.
                entity.writeTo(out);
            }
            String type = contentType;
            if (type == null && entity != null && entity.getContentType() != null) {
                type = entity.getContentType().getValue();
            }
            // When neither the argument nor the entity gives a type, the body is built with a null
            // media type.
            rb = new Request.Builder().url(url)
                    .post(RequestBody.create(type == null ? null : MediaType.parse(type), out.toByteArray()));
        } catch (IOException | IllegalArgumentException e) {
            fail(handler, e);
            return;
        }
        if (headers != null) {
            for (Header h : headers) {
                // addHeader keeps repeated names, unlike the Map overloads, which replace them.
                rb.addHeader(h.getName(), h.getValue());
            }
        }
        send(rb.build(), url, null, handler);
    }

    private void send(final Request request, final String cacheKey, final CacheParams cacheParams,
                      final AsyncHttpResponseHandler handler) {
        // onStart is posted before the work is queued, so on the main thread it comes ahead of the
        // result callbacks the worker posts later.
        MAIN.post(handler::onStart);
        client.dispatcher().executorService().execute(() -> {
            // When netFirst is false, an unexpired entry answers the request without a network
            // call, and the handler sees status 200.
            if (cacheParams != null && !cacheParams.netFirst) {
                byte[] cached = CacheManager.getCache(cacheKey);
                if (cached != null) {
                    succeed(handler, 200, new String(cached, StandardCharsets.UTF_8));
                    return;
                }
            }
            Throwable error;
            String body = null;
            try (Response response = client.newCall(request).execute()) {
                // The body is read before the status check so that the text of an error response
                // can be passed to onFailure.
                body = response.body().string();
                if (response.isSuccessful()) {
                    if (cacheParams != null) {
                        // Only successful bodies are cached, as UTF-8, for expire seconds. With
                        // expire 0 the entry is soon stale for the cache-first check, but it still
                        // serves as the fallback below.
                        CacheManager.setCache(cacheKey, body.getBytes(StandardCharsets.UTF_8), cacheParams.expire);
                    }
                    succeed(handler, response.code(), body);
                    return;
                }
                error = new IOException("HTTP " + response.code());
            } catch (IOException e) {
                error = e;
            }
            // After a network error or a non-2xx status, any cached copy, even an expired one, is
            // delivered as a success with code 200. The handler cannot tell it from live data.
            if (cacheParams != null) {
                byte[] cached = CacheManager.getCacheIgnoreExpire(cacheKey);
                if (cached != null) {
                    succeed(handler, 200, new String(cached, StandardCharsets.UTF_8));
                    return;
                }
            }
            final Throwable failure = error;
            final String content = body;
            // content holds the error response body for a non-2xx status, and null when no
            // response arrived.
            MAIN.post(() -> {
                handler.onFailure(failure, content);
                handler.onFinish();
            });
        });
    }

    private static void succeed(final AsyncHttpResponseHandler handler, final int code, final String content) {
        MAIN.post(() -> {
            handler.onSuccess(code, content);
            handler.onFinish();
        });
    }

    private static void fail(final AsyncHttpResponseHandler handler, final Throwable error) {
        MAIN.post(() -> {
            // fail posts onStart itself because send, which normally posts it, is never reached.
            handler.onStart();
            handler.onFailure(error, null);
            handler.onFinish();
        });
    }

    private static void addHeaders(Request.Builder rb, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // header replaces any earlier value for the same name. Entries with a null key
                    // or value are skipped.
                    rb.header(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** k1=v1&k2=v2，键和值按 UTF-8 编码，null 值为空串 */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform guarantees UTF-8, so this branch is not reached.
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
