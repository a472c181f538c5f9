/*
 * Reports the app's cache size as a megabyte string with one decimal, and clears the WebView,
 * image loader and HTTP caches.
 */
package com.alvarex.common.utils;

import android.app.Activity;
import android.webkit.WebView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.common.android.utils.FileUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import java.io.File;

public class CacheUtils {

    public static String getAllCacheSize(Activity activity) {
        long webCache = FileUtils.getDirSize(new File(activity.getCacheDir().getAbsolutePath(), "okCache"));
        long imageCache = FileUtils.getDirSize(new File(activity.getCacheDir().getAbsolutePath()));
        long fileCache = FileUtils.getDirSize(new File(activity.getCacheDir().getAbsolutePath(), "webviewCacheChromium"));
        // Only the size of the whole cache directory feeds the result, and dividing by 1,048,576
        // gives MB. For example, 5,500,000 bytes gives 5.245, then round(52.45) = 52, returned as
        // "5.2".
        float cacheSize = (float) ((float) imageCache / 1.048576E06);
        // size in MB, rounded to one decimal place
        return "" + Math.round(cacheSize * 10.0F) / 10.0F;
    }

    public static void clearCache(Activity activity) {
        // A throwaway WebView is created only to call clearCache(true), which also removes disk
        // files. A WebView has to be created on the UI thread.
        new WebView(activity).clearCache(true);
        UniversalImageLoadTool.clear(activity);
        HttpManager.deleteCache();
        HttpManager.getInstance().clearUrls();
    }

}
