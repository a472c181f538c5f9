/*
 * Loads images in two ways. loadImage hands the URL to Glide, which fetches the image and sets it
 * on the view; BuildParams can turn off Glide's memory and disk caches or add a cross-fade.
 * loadAndFillBigImg fetches the bytes as an async call on the shared OkHttp client from HttpUtil.
 * It then posts one callback to the main thread: success with an in-memory stream of the whole
 * body, or failure. The instance returned by getInstance has no fields.
 */
package cn.com.fentara.android.framework.http.client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pc.lib.utils.http.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步加载图片：loadImage 用 Glide 把图片显示到 ImageView；
 * loadAndFillBigImg 下载原图数据，在主线程把数据流交给监听者自行处理。
 */
public class AsynLoadImageUtils {

    /**
     * Every listener callback is posted through this main-looper handler, so listeners may touch
     * views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AsynLoadImageUtils instance;

    /** 加载选项：是否缓存，是否淡入显示 */
    public static class BuildParams {
        /**
         * Caching is on by default. A null BuildParams behaves like the defaults: cache on, no
         * fade.
         */
        private boolean cache = true;
        private boolean fadeOut;

        public BuildParams setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public BuildParams setFadeOut(boolean fadeOut) {
            this.fadeOut = fadeOut;
            return this;
        }
    }

    /** 下载结果，在主线程回调 */
    public interface DownloadImgListener {
        void success(ImageView imageView, String url, java.io.InputStream in);

        void failure(Throwable t, String strMsg);
    }

    public static synchronized AsynLoadImageUtils getInstance() {
        if (instance == null) {
            instance = new AsynLoadImageUtils();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView, BuildParams params) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // Turning off both caches makes Glide fetch the URL again each time.
        if (params != null && !params.cache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (params != null && params.fadeOut) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(imageView);
    }

    public void loadAndFillBigImg(Context context, final ImageView imageView, final String url,
                                  final DownloadImgListener listener) {
        Request request;
        try {
            // If OkHttp cannot parse the URL, the builder throws; the error goes to
            // listener.failure instead of reaching the caller.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            MAIN.post(() -> listener.failure(e, e.getMessage()));
            return;
        }
        HttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.failure(e, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early
                // failure returns.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status is reported as an IOException whose message is HTTP
                        // plus the code, for example "HTTP 404".
                        IOException e = new IOException("HTTP " + r.code());
                        MAIN.post(() -> listener.failure(e, e.getMessage()));
                        return;
                    }
                    final byte[] data;
                    try {
                        // The whole body is read here on the OkHttp thread. The stream handed to
                        // success is therefore in memory and can be read on the main thread
                        // without network I/O.
                        data = r.body().bytes();
                    } catch (IOException e) {
                        MAIN.post(() -> listener.failure(e, e.getMessage()));
                        return;
                    }
                    MAIN.post(() -> listener.success(imageView, url, new ByteArrayInputStream(data)));
                }
            }
        });
    }
}
