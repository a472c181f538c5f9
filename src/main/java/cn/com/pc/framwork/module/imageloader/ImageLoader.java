/*
 * Static facade over Universal Image Loader's process-wide singleton. The display, bitmap and
 * cache-clearing methods go through getLoader, which runs init on first use. loadImage first lets
 * skipCaches remove the uri's entries for any skipped cache. It then turns an optional
 * ImageLoaderConfig into DisplayImageOptions via toOptions and maps UIL's callbacks onto the
 * caller's listener. getBitmap decodes without a view, and the clearCache variants remove cached
 * images.
 */
package cn.com.pc.framwork.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载入口（静态方法），基于 Universal Image Loader：
 * 把网络图片显示到ImageView、获取Bitmap、清除缓存。
 * The first call sets the loader up if {@link #init(Context)} has not run yet.
 */
public class ImageLoader {

    /** 磁盘缓存上限 50M */
    private static final long DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /** 淡入动画时长 */
    private static final int FADE_DURATION = 300;

    /**
     * 初始化图片加载器：3个下载线程，后进先出，内存和磁盘（应用cache目录下images）都缓存。
     * Does nothing if the loader is already set up.
     */
    public static synchronized void init(Context context) {
        // UIL keeps one instance per process. The synchronized method plus isInited configures it
        // once, and a later call with another context changes nothing.
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3. LIFO starts the most
        // recently queued image first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(appContext)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build());
        try {
            // LruDiskCache's constructor can throw IOException for the folder. 50 * 1024 * 1024 =
            // 52,428,800 bytes fits in an int, so the fallback's cast keeps the same limit.
            builder.diskCache(new LruDiskCache(new File(appContext.getCacheDir(), "images"),
                    new Md5FileNameGenerator(), DISK_CACHE_SIZE));
        } catch (IOException e) {
            // 目录不可用时用默认的磁盘缓存
            builder.diskCacheSize((int) DISK_CACHE_SIZE);
        }
        loader.init(builder.build());
    }

    /**
     * 加载图片到ImageView。
     *
     * @param config   null时使用默认配置（缓存，淡入）
     * @param listener 可为null
     */
    public static void load(String uri, ImageView imageView, ImageLoaderConfig config,
                            final ImageLoadingListener listener) {
        // imageView must be non-null, because its context is used to initialize the loader.
        loadImage(imageView.getContext(), uri, imageView, config, listener);
    }

    /**
     * 加载图片到ImageView。
     *
     * @param config   null时使用默认配置（缓存，淡入）
     * @param listener 可为null
     */
    public static void loadImage(Context context, String uri, ImageView imageView, ImageLoaderConfig config,
                                 final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader loader = getLoader(context);
        // Only a given config can skip caches; with null, the default options read and write both
        // caches.
        if (config != null) {
            skipCaches(loader, uri, config);
        }
        // onLoadingCancelled is not overridden here, so a cancelled load gives the listener no
        // call.
        loader.displayImage(uri, imageView, toOptions(config), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener == null) {
                    return;
                }
                // 地址为空时UIL也报完成，但没有图片
                if (loadedImage != null) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 只下载解码图片，不显示。
     */
    public static void getBitmap(Context context, String uri, final BitmapLoadingListener listener) {
        // listener is called without a null check, so it must be non-null. Unlike loadImage,
        // cancellation is reported here as onError.
        getLoader(context).loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    listener.onSuccess(loadedImage);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onError();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onError();
            }
        });
    }

    /** 清除全部图片缓存（内存和磁盘），磁盘部分在调用线程上删除 */
    public static void clearCache(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = getLoader(context);
        loader.clearMemoryCache();
        loader.clearDiskCache();
    }

    /** 清除某个地址的图片缓存（内存中各尺寸和磁盘） */
    public static void clearCache(Context context, String uri) {
        com.nostra13.universalimageloader.core.ImageLoader loader = getLoader(context);
        MemoryCacheUtils.removeFromCache(uri, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, loader.getDiskCache());
    }

    private static com.nostra13.universalimageloader.core.ImageLoader getLoader(Context context) {
        init(context);
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * UIL always looks in its caches before downloading, so for the NO_CACHE policies the entry is
     * removed first; the options then keep the new image out of that cache.
     */
    private static void skipCaches(com.nostra13.universalimageloader.core.ImageLoader loader, String uri,
                                   ImageLoaderConfig config) {
        // A null or empty uri has no entry to remove; toOptions' showImageForEmptyUri covers its
        // display.
        if (uri == null || uri.length() == 0) {
            return;
        }
        if (config.isMemoryCacheSkipped()) {
            MemoryCacheUtils.removeFromCache(uri, loader.getMemoryCache());
        }
        if (config.isDiskCacheSkipped()) {
            DiskCacheUtils.removeFromCache(uri, loader.getDiskCache());
        }
    }

    private static DisplayImageOptions toOptions(ImageLoaderConfig config) {
        // resetViewBeforeLoading clears a reused view's previous image before the new one arrives.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true);
        if (config == null) {
            return builder.cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new FadeInBitmapDisplayer(FADE_DURATION))
                    .build();
        }
        // The skip flags are inverted: isDiskCacheSkipped() true gives cacheOnDisk(false), so the
        // freshly downloaded image is not stored either.
        builder.cacheInMemory(!config.isMemoryCacheSkipped())
                .cacheOnDisk(!config.isDiskCacheSkipped());
        // A resource id of 0 is taken to mean none was set.
        if (config.getImageDefault() != 0) {
            builder.showImageOnLoading(config.getImageDefault());
        }
        if (config.getImageOnFail() != 0) {
            builder.showImageOnFail(config.getImageOnFail());
        }
        // 没有地址时显示失败图，没有失败图就显示默认图
        int emptyImage = config.getImageOnFail() != 0 ? config.getImageOnFail() : config.getImageDefault();
        if (emptyImage != 0) {
            builder.showImageForEmptyUri(emptyImage);
        }
        // The rounded displayer takes precedence, so it gets no fade even when isNoFade() is
        // false.
        if (config.getRoundedTransformationBuilder() != null) {
            builder.displayer(config.getRoundedTransformationBuilder().build());
        } else if (!config.isNoFade()) {
            builder.displayer(new FadeInBitmapDisplayer(FADE_DURATION));
        }
        return builder.build();
    }
}
