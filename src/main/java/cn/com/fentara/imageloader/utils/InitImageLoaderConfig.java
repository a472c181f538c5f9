package cn.com.fentara.imageloader.utils;

import android.content.Context;

import cn.com.pc.framwork.module.imageloader.ImageLoader;

/**
 * 初始化 {@link UniversalImageLoadTool} 所用的图片加载器。
 * UniversalImageLoadTool loads through the framework {@link ImageLoader}, which owns the single
 * Universal Image Loader set-up, so this makes sure that set-up has run.
 */
public class InitImageLoaderConfig {

    public static void initImageLoader(Context context) {
        ImageLoader.init(context);
    }
}
