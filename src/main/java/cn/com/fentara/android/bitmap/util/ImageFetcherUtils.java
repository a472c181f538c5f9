/*
 * Builds ImageFetcher instances from an optional BuildParams and maps page lifecycle events onto
 * them. onPause pauses loading, onResume replays the loads queued while paused, and onDestroy
 * discards that queue. Each lifecycle helper does nothing when given a null fetcher, so callers
 * can invoke them before a fetcher exists.
 */
package cn.com.fentara.android.bitmap.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * {@link ImageFetcher} 的创建参数和生命周期处理（静态方法）。
 */
public class ImageFetcherUtils {

    /** 创建参数：解码尺寸和是否淡入 */
    public static class BuildParams {
        int width;
        int height;
        /**
         * Passed to ImageFetcher as its fadeIn flag: true selects the cross-fade transition, false
         * selects dontAnimate.
         */
        boolean fadeOut;

        public BuildParams() {
        }

        /** 图片按此尺寸解码，不设则按ImageView大小 */
        public BuildParams setImgSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** true时占位图淡出、新图淡入 */
        public BuildParams setFadeOut(boolean fadeOut) {
            this.fadeOut = fadeOut;
            return this;
        }
    }

    /**
     * 创建加载器。Glide follows the lifecycle of context (the activity) itself, so fragmentManager is
     * not needed for it.
     *
     * @param params 可为null，即按ImageView大小、不淡入
     */
    public static ImageFetcher instanceImageFecher(Context context, FragmentManager fragmentManager, BuildParams params) {
        if (params == null) {
            // Default params leave width and height at 0 and fadeOut false. ImageFetcher then
            // sizes images from the view and loads without animation.
            params = new BuildParams();
        }
        // fragmentManager is not used; only context and the three params reach the fetcher.
        return new ImageFetcher(context, params.width, params.height, params.fadeOut);
    }

    /** 页面恢复：继续加载（包括暂停期间积压的） */
    public static void onResume(ImageFetcher imageFetcher) {
        if (imageFetcher != null) {
            imageFetcher.setPauseWork(false);
        }
    }

    /** 页面暂停：新的加载先只显示占位图 */
    public static void onPause(ImageFetcher imageFetcher) {
        if (imageFetcher != null) {
            imageFetcher.setPauseWork(true);
        }
    }

    /** 页面销毁：放弃积压的加载 */
    public static void onDestroy(ImageFetcher imageFetcher) {
        if (imageFetcher != null) {
            imageFetcher.clearPending();
        }
    }
}
