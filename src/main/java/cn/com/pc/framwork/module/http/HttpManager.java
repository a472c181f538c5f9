/*
 * Wraps one OkHttpClient behind a replaceable singleton: Builder.build stores a new instance, and
 * getInstance creates one without headers if none was built. The async methods copy or build their
 * inputs on the calling thread, then run on OkHttp's dispatcher pool and report through
 * RequestCallBack. Plain requests go through syncRequest, which builds the request with
 * buildRequest, reads the whole body as text in call, and applies the GET cache policy. That
 * policy puts a 50-entry in-memory LRU map in front of CacheManager's disk cache and writes both
 * after each 2xx GET. Streaming and multipart requests skip the cache. The constructor also builds
 * the client kept in HttpUtil, which adds a disk cache and default headers.
 */
package cn.com.pc.framwork.module.http;

import android.content.Context;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.framework.cache.CacheManager;

import com.pc.lib.utils.http.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理（单例），基于 OkHttp。
 * <p>
 * RequestCallBack 的回调在后台线程执行（RequestCallBackHandler 再切回主线程）。
 * 缓存只针对 GET：网络返回的 2xx 响应体按完整 URL（含 GET 参数）存入 CacheManager 的文件缓存；
 * CACHE_FIRST 有缓存时直接返回缓存，否则请求网络；NETWORK_FIRST 先请求网络，出错或非 2xx 时返回缓存；
 * FORCE_NETWORK 总是请求网络。缓存命中时响应码为 200，没有响应头。
 */
public class HttpManager {

    public enum RequestType {
        FORCE_NETWORK, CACHE_FIRST, NETWORK_FIRST
    }

    public enum RequestMode {
        GET, POST, HEAD
    }

    /** 上传文件时文件部分的类型 */
    public enum RequestMediaType {
        FILE("application/octet-stream");

        private final String mime;

        RequestMediaType(String mime) {
            this.mime = mime;
        }
    }

    public interface RequestCallBack {
        void onReceiveResponse(PCResponse response);

        void onReceiveFailure(Exception e);
    }

    /**
     * 请求结果。getResponse 为响应体文本（流式请求时为 null），getInputStream 只在流式请求中有值，
     * 且只在回调执行期间可读。响应头的名称不区分大小写。
     */
    public static class PCResponse {
        private final int code;
        private final Map<String, List<String>> headers;
        private final String response;
        private final InputStream inputStream;

        PCResponse(int code, Map<String, List<String>> headers, String response, InputStream inputStream) {
            this.code = code;
            this.headers = headers;
            this.response = response;
            this.inputStream = inputStream;
        }

        public int getCode() {
            return code;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public String getResponse() {
            return response;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }

    /**
     * 初始化配置。CDN/httpdns、预加载地址、https、新域名等选项只保存，不改写请求地址。
     */
    public static class Builder {
        /**
         * Used only in the constructor, and only when non-null, to initialize CacheManager and
         * build HttpUtil's client.
         */
        private final Context context;
        private final Map<String, String> headers = new HashMap<String, String>();
        private boolean executeNewDomain;
        private String preloadUrl;
        private boolean https;
        private boolean httpCDNEnable;
        private List<String> cdnHosts;
        private String cdnSwitchKey;
        /**
         * Copied into the static HttpManager.checkHost when the manager is built; true leaves
         * OkHttp's own hostname verifier in place.
         */
        private boolean checkHost = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExecuteNewDomain(boolean executeNewDomain) {
            this.executeNewDomain = executeNewDomain;
            return this;
        }

        public Builder setPreloadUrl(String preloadUrl) {
            this.preloadUrl = preloadUrl;
            return this;
        }

        /** 每个请求都带上的公共请求头，调用方传入的同名请求头优先 */
        public Builder setHeaders(Map<String, String> headers) {
            // Replaces rather than merges, so passing null leaves no common headers.
            this.headers.clear();
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setHttpCDNEnable(boolean enable, List<String> hosts, String switchKey) {
            this.httpCDNEnable = enable;
            this.cdnHosts = hosts;
            this.cdnSwitchKey = switchKey;
            return this;
        }

        /** false 时 https 证书中的主机名按系统默认规则校验 */
        public Builder setCheckHost(boolean checkHost) {
            this.checkHost = checkHost;
            return this;
        }

        public HttpManager build() {
            // Takes the same class lock as the static synchronized getInstance, so the two never
            // interleave. Each build replaces the singleton, and references already returned by
            // getInstance keep pointing at the old manager.
            synchronized (HttpManager.class) {
                instance = new HttpManager(this);
                return instance;
            }
        }
    }

    private static HttpManager instance;
    /**
     * Static and shared: only a constructor given a Builder changes it, and setHostnameVerifier
     * reads it, so it also affects OkHttp builders configured outside this class.
     */
    private static boolean checkHost = true;

    private final Map<String, String> commonHeaders;
    private final OkHttpClient client;
    /** 内存中最近用过的缓存响应，clearUrls 清空 */
    private final Map<String, PCResponse> urls = new LinkedHashMap<String, PCResponse>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PCResponse> eldest) {
            return size() > 50;
        }
    };

    private HttpManager(Builder builder) {
        // Copies the builder's headers so later Builder.setHeaders calls cannot change a manager
        // that is already built.
        commonHeaders = builder != null ? new HashMap<String, String>(builder.headers) : new HashMap<String, String>();
        if (builder != null) {
            // Must run before setHostnameVerifier below, which reads this static field.
            checkHost = builder.checkHost;
        }
        // The 20-second connect, read and write timeouts apply to every request from this manager
        // and to HttpUtil's client derived from it.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        setHostnameVerifier(okBuilder);
        client = okBuilder.build();
        // Without a context, as on the getInstance path, CacheManager is not initialized here and
        // HttpUtil.okHttpClient is left as it was.
        if (builder != null && builder.context != null) {
            CacheManager.init(builder.context);
            // Kotlin 代码用的客户端另带 OkHttp 自己的磁盘缓存（CacheControl.FORCE_CACHE 用），
            // 并补上应用的默认请求头（设备、版本，登录后的 session Cookie），请求自己带了的不换
            final Context appContext = builder.context.getApplicationContext();
            // newBuilder shares this client's connection pool and dispatcher. The extra cache is
            // 10 × 1024 × 1024 = 10,485,760 bytes in the okCache folder.
            HttpUtil.okHttpClient = client.newBuilder()
                    .cache(new Cache(new File(builder.context.getCacheDir(), "okCache"), 10L * 1024 * 1024))
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // The default headers are fetched again for every request rather than
                        // once.
                        for (Map.Entry<String, String> h : AsyncDownloadUtils.getDefaultHeaders(appContext).entrySet()) {
                            if (chain.request().header(h.getKey()) == null) request.header(h.getKey(), h.getValue());
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
        }
    }

    public static synchronized HttpManager getInstance() {
        // Lazy fallback with no Builder: it has no common headers and uses the static checkHost as
        // it currently stands.
        if (instance == null) {
            instance = new HttpManager(null);
        }
        return instance;
    }

    /** 按 Builder 的 checkHost 设置主机名校验：checkHost 为 false 时使用系统默认的主机名校验 */
    public static void setHostnameVerifier(OkHttpClient.Builder builder) {
        if (!checkHost) {
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }

    /** 删除磁盘上的请求缓存 */
    public static void deleteCache() {
        // Clears both disk caches only. fromCache checks the in-memory urls map first, so
        // clearUrls is also needed to stop hits served from memory.
        CacheManager.clear();
        // Relies on HttpUtil.okHttpClient having been set; this class sets it only when a Builder
        // with a context is built.
        Cache okCache = HttpUtil.okHttpClient.cache();
        if (okCache != null) {
            try {
                okCache.evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 清空内存中的缓存响应 */
    public void clearUrls() {
        synchronized (urls) {
            urls.clear();
        }
    }

    Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    /** 把参数（UTF-8 编码）拼接到 url 后 */
    public String attachHttpGetParams(String url, Map<String, String> params) {
        // Null or empty params return url unchanged, so the cache key is then the bare url.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    public void asyncRequest(String url, RequestCallBack callBack, String tag) {
        // Plain GET with FORCE_NETWORK and no extra headers or params.
        asyncRequest(url, callBack, RequestType.FORCE_NETWORK, RequestMode.GET, tag, null, null);
    }

    public void asyncRequest(String url, RequestCallBack callBack, RequestType type, String tag) {
        asyncRequest(url, callBack, type, RequestMode.GET, tag, null, null);
    }

    /**
     * @param tag     附在 OkHttp 请求上的标记
     * @param headers 请求头（如 Cookie）
     * @param params  GET 时拼到 url 上，POST 时作为表单提交
     */
    public void asyncRequest(final String url, final RequestCallBack callBack, final RequestType type,
                             final RequestMode mode, final String tag, Map<String, String> headers,
                             Map<String, ?> params) {
        // Snapshots both maps on the calling thread and turns values into strings, so the caller
        // may change its maps once this returns.
        final Map<String, String> h = copy(headers);
        final Map<String, String> p = copy(params);
        // Any Exception from syncRequest goes to onReceiveFailure on the pool thread, including an
        // IllegalArgumentException for a malformed url. Exceptions thrown by the callback itself
        // are not caught here.
        execute(() -> {
            PCResponse response;
            try {
                response = syncRequest(url, type, mode, tag, h, p);
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onReceiveFailure(e);
                }
                return;
            }
            if (callBack != null) {
                callBack.onReceiveResponse(response);
            }
        });
    }

    /** 同步请求，不能在主线程调用。网络出错且没有可用缓存时抛出异常 */
    public PCResponse syncRequest(String url, RequestType type, RequestMode mode, String tag,
                                  Map<String, String> headers, Map<String, String> params) throws IOException {
        // Null type and mode fall back to FORCE_NETWORK and GET.
        if (type == null) {
            type = RequestType.FORCE_NETWORK;
        }
        if (mode == null) {
            mode = RequestMode.GET;
        }
        // Only GET is cached, and only GET puts params into the url. HEAD sends neither params nor
        // a body.
        boolean cacheable = mode == RequestMode.GET;
        String target = cacheable ? attachHttpGetParams(url, params) : url;
        // A hit returns before any network call, so under CACHE_FIRST this request never refreshes
        // the entry.
        if (cacheable && type == RequestType.CACHE_FIRST) {
            PCResponse cached = fromCache(target);
            if (cached != null) {
                return cached;
            }
        }
        // POST sends params as a form body; GET and HEAD send no body.
        RequestBody body = mode == RequestMode.POST ? formBody(params) : null;
        PCResponse response;
        try {
            response = call(buildRequest(target, mode, tag, headers, body));
        } catch (IOException e) {
            // Only an IOException reaches this fallback. Example: a NETWORK_FIRST GET while
            // offline returns the cached body with code 200 and no headers, while FORCE_NETWORK or
            // CACHE_FIRST rethrow.
            PCResponse cached = cacheable && type == RequestType.NETWORK_FIRST ? fromCache(target) : null;
            if (cached != null) {
                return cached;
            }
            throw e;
        }
        // Any 2xx GET is cached whatever the type, so FORCE_NETWORK requests also fill the cache
        // the other types read. Under NETWORK_FIRST, a non-2xx such as 500 is replaced by a cached
        // copy if one exists; otherwise the 500 response is returned, not thrown.
        if (cacheable && isSuccess(response.getCode())) {
            toCache(target, response);
        } else if (cacheable && type == RequestType.NETWORK_FIRST) {
            PCResponse cached = fromCache(target);
            if (cached != null) {
                return cached;
            }
        }
        return response;
    }

    /**
     * 流式请求（如验证码图片、文件下载），不走缓存。回调结束后关闭连接。
     */
    public void asyncRequestForInputStream(final String url, final RequestCallBack callBack, final RequestMode mode,
                                           final String tag, Map<String, String> headers, Map<String, String> params) {
        // Same snapshot as in asyncRequest, so the caller's maps may change afterwards.
        final Map<String, String> h = copy(headers);
        final Map<String, String> p = copy(params);
        execute(() -> {
            RequestMode m = mode == null ? RequestMode.GET : mode;
            Response raw;
            try {
                String target = m == RequestMode.GET ? attachHttpGetParams(url, p) : url;
                // Executed directly rather than through call(), so the body is not read into a
                // string and stays open for the callback.
                raw = client.newCall(buildRequest(target, m, tag, h, m == RequestMode.POST ? formBody(p) : null)).execute();
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onReceiveFailure(e);
                }
                return;
            }
            try {
                if (callBack != null) {
                    // raw.close in finally closes the stream once the callback returns, even if it
                    // throws, so reading must finish inside onReceiveResponse. For
                    // RequestCallBackHandler that means inside doInBackground. Status codes are
                    // not checked here.
                    callBack.onReceiveResponse(new PCResponse(raw.code(), headersOf(raw), null, raw.body().byteStream()));
                }
            } finally {
                raw.close();
            }
        });
    }

    public void asyncRequestWithFile(String name, String fileName, String url, RequestCallBack callBack, File file,
                                     String tag, Map<String, String> headers, Map<String, String> params) {
        // Uses the FILE part type, application/octet-stream.
        asyncRequestWithFile(name, fileName, url, callBack, RequestMediaType.FILE, file, tag, headers, params);
    }

    /**
     * multipart/form-data 上传：文件作为字段 name（文件名 fileName），params 作为其余字段。
     */
    public void asyncRequestWithFile(String name, String fileName, String url, final RequestCallBack callBack,
                                     RequestMediaType mediaType, File file, String tag,
                                     Map<String, String> headers, Map<String, String> params) {
        final Request request;
        try {
            // Built on the calling thread: a failure here, such as a malformed url, reaches
            // onReceiveFailure synchronously on that thread before anything is queued.
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty strings, and params come before the file part.
                    mb.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            MediaType type = MediaType.parse((mediaType == null ? RequestMediaType.FILE : mediaType).mime);
            // OkHttp reads the file when it writes the body on the pool thread, so the file must
            // still exist when the upload runs.
            mb.addFormDataPart(name, fileName, RequestBody.create(type, file));
            request = buildRequest(url, RequestMode.POST, tag, headers, mb.build());
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onReceiveFailure(e);
            }
            return;
        }
        execute(() -> {
            PCResponse response;
            try {
                response = call(request);
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onReceiveFailure(e);
                }
                return;
            }
            if (callBack != null) {
                callBack.onReceiveResponse(response);
            }
        });
    }

    private void execute(Runnable task) {
        // Runs on OkHttp's dispatcher thread pool, shared with OkHttp's own async calls and with
        // HttpUtil's client built from this one.
        client.dispatcher().executorService().execute(task);
    }

    private Request buildRequest(String url, RequestMode mode, String tag, Map<String, String> headers, RequestBody body) {
        Request.Builder rb = new Request.Builder().url(url).tag(tag);
        // Common headers go first and caller headers second. header() replaces an existing value,
        // so a caller's header with the same name wins. Entries with a null key or value are
        // skipped, so a caller's null value leaves the common one in place.
        for (Map.Entry<String, String> e : commonHeaders.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    rb.header(e.getKey(), e.getValue());
                }
            }
        }
        if (mode == RequestMode.POST) {
            rb.post(body != null ? body : RequestBody.create(null, new byte[0]));
        } else if (mode == RequestMode.HEAD) {
            rb.head();
        } else {
            rb.get();
        }
        return rb.build();
    }

    private PCResponse call(Request request) throws IOException {
        // try-with-resources closes the response after string() reads the whole body into memory,
        // so the result carries no stream.
        try (Response raw = client.newCall(request).execute()) {
            return new PCResponse(raw.code(), headersOf(raw), raw.body().string(), null);
        }
    }

    private PCResponse fromCache(String url) {
        // Memory is checked first. A disk hit is wrapped as code 200 with no headers and put into
        // the memory map, so the next lookup for it skips the disk.
        synchronized (urls) {
            PCResponse hit = urls.get(url);
            if (hit != null) {
                return hit;
            }
        }
        byte[] data = CacheManager.getCacheIgnoreExpire(url);
        if (data == null) {
            return null;
        }
        // Decoded as UTF-8, matching the encoding toCache writes.
        PCResponse cached = new PCResponse(200, Collections.<String, List<String>>emptyMap(),
                new String(data, StandardCharsets.UTF_8), null);
        synchronized (urls) {
            urls.put(url, cached);
        }
        return cached;
    }

    private void toCache(String url, PCResponse response) {
        // Only the body text is stored, UTF-8 encoded. The status code and headers are dropped,
        // which is why every hit reports 200 with empty headers.
        CacheManager.setCache(url, response.getResponse().getBytes(StandardCharsets.UTF_8), 0);
        synchronized (urls) {
            // Memory keeps a copy without headers, so a hit looks the same whether it came from
            // memory or disk.
            urls.put(url, new PCResponse(200, Collections.<String, List<String>>emptyMap(), response.getResponse(), null));
        }
    }

    private static Map<String, List<String>> headersOf(Response raw) {
        Map<String, List<String>> map = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        map.putAll(raw.headers().toMultimap());
        return map;
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder fb = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value becomes an empty field, for example {k: null} sends "k=".
                fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return fb.build();
    }

    private static boolean isSuccess(int code) {
        // Example: 204 counts as success and is cached; 304 does not.
        return code >= 200 && code < 300;
    }

    /** 参数值按字符串发送（有的调用方传 Map<String, Object>） */
    private static Map<String, String> copy(Map<String, ?> map) {
        // A null map stays null. Null values stay null, so buildRequest skips them while formBody
        // and encode send them as "".
        if (map == null) {
            return null;
        }
        Map<String, String> copy = new HashMap<String, String>();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            // String.valueOf converts non-string values, for example an Integer 5 becomes "5".
            copy.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return copy;
    }

    private static String encode(String s) {
        try {
            // null becomes "", so {k: null} gives "k="; URLEncoder also turns spaces into "+".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
