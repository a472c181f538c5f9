/*
 * Loads image URLs into ImageViews through a Glide RequestManager bound to the given context. Each
 * request gets a placeholder, an optional fixed decode size, and either a cross-fade or no
 * animation. The pause flag splits the path. While paused, loadImage cancels the view's current
 * request, shows the placeholder and records the latest URL for that view in a weak map.
 * setPauseWork(false) replays those records through loadImage, and clearPending drops them. A
 * non-null bitmap set through setLoadingImage(Bitmap) takes precedence over a resource id as the
 * placeholder.
 */
package cn.com.fentara.android.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表图片加载器：把网络图片按设定尺寸加载到ImageView，加载中显示占位图，可选淡入，
 * 滑动时可暂停加载。基于 Glide，由 {@link ImageFetcherUtils#instanceImageFecher} 创建。
 */
public class ImageFetcher {

    private final Context context;
    private final RequestManager requestManager;
    private final int imageWidth;
    private final int imageHeight;
    private final boolean fadeIn;

    private int loadingResId;
    private Drawable loadingDrawable;

    /** 暂停时新的加载只显示占位图，恢复后再加载 */
    private boolean pauseWork;
    /**
     * Weak keys let a discarded ImageView fall out of the map without an explicit clear. put
     * replaces the URL, so each view keeps only its most recent request.
     */
    private final Map<ImageView, String> pendingLoads = new WeakHashMap<ImageView, String>();

    /**
     * @param width  解码宽度，&lt;=0 时按ImageView大小
     * @param height 解码高度，&lt;=0 时按ImageView大小
     */
    ImageFetcher(Context context, int width, int height, boolean fadeIn) {
        this.context = context;
        this.requestManager = Glide.with(context);
        this.imageWidth = width;
        this.imageHeight = height;
        this.fadeIn = fadeIn;
    }

    /**
     * 加载图片到imageView；同一个imageView再次加载时，之前的请求被取消。
     */
    public void loadImage(String url, ImageView imageView) {
        if (pauseWork) {
            // Cancelling the running request keeps a late result from replacing the placeholder on
            // a view that now wants a different URL.
            requestManager.clear(imageView);
            if (loadingDrawable != null) {
                imageView.setImageDrawable(loadingDrawable);
            } else {
                imageView.setImageResource(loadingResId);
            }
            pendingLoads.put(imageView, url);
            return;
        }
        // Drops any queued URL so a later resume cannot load an older address over this newer
        // request.
        pendingLoads.remove(imageView);
        RequestBuilder<Drawable> request = requestManager.load(url);
        if (loadingDrawable != null) {
            request = request.placeholder(loadingDrawable);
        } else if (loadingResId != 0) {
            request = request.placeholder(loadingResId);
        }
        // The override applies only when both sides are positive. For example, 200x0 falls through
        // and Glide sizes the image from the ImageView itself.
        if (imageWidth > 0 && imageHeight > 0) {
            request = request.override(imageWidth, imageHeight);
        }
        if (fadeIn) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        } else {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }

    /** 加载中（以及加载失败时）显示的图片 */
    public void setLoadingImage(int resId) {
        loadingResId = resId;
        loadingDrawable = null;
    }

    /** 加载中（以及加载失败时）显示的图片 */
    public void setLoadingImage(Bitmap bitmap) {
        // A null bitmap clears the drawable, so the resource id (0 if never set) decides the
        // placeholder again.
        loadingDrawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    /**
     * 暂停或恢复加载（如列表快速滑动时暂停）。恢复时补上暂停期间的加载。
     */
    public void setPauseWork(boolean pause) {
        pauseWork = pause;
        if (!pause && !pendingLoads.isEmpty()) {
            // Iterates a copy because each replayed loadImage removes its own view from
            // pendingLoads. pauseWork is already false at this point, so every replay takes the
            // real loading path rather than queueing again.
            for (Map.Entry<ImageView, String> entry : new ArrayList<Map.Entry<ImageView, String>>(pendingLoads.entrySet())) {
                loadImage(entry.getValue(), entry.getKey());
            }
        }
    }

    /** 放弃暂停期间积压的加载 */
    void clearPending() {
        pendingLoads.clear();
    }
}
