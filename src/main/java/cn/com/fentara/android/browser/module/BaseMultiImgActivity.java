/*
 * Base activity for screens showing many images: it creates one ImageFetcher in onCreate and ties
 * its pause, resume and destroy to the activity lifecycle, next to JPush pause and resume
 * reporting. Subclasses call setLoadedImgSize before super.onCreate for the size to reach the
 * fetcher, and setLoadingImgSize only after it, since that method needs the fetcher.
 */
package cn.com.fentara.android.browser.module;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.common.android.utils.BitmapDecoder;
import cn.jpush.android.api.JPushInterface;

/**
 * Function: 多图片展示基类activity
 */
public class BaseMultiImgActivity extends SwipeBackActivity {
    protected ImageFetcher imageFetcher;
    protected ImageFetcherUtils.BuildParams buildParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildParams is still null here unless a subclass set it beforehand.
        imageFetcher = ImageFetcherUtils.instanceImageFecher(this,
                this.getSupportFragmentManager(), buildParams);
    }

    protected void setLoadedImgSize(int width, int height) {
        buildParams = new ImageFetcherUtils.BuildParams();
        buildParams.setImgSize(width, height);
    }

    protected void setLoadingImgSize(int width, int height, int defaultImg) {
        // The placeholder resource is decoded at the given width and height before it becomes the
        // fetcher's loading image.
        Bitmap btm = BitmapDecoder.decodeBitmapFromResource(getResources(),
                defaultImg, width, height);

        imageFetcher.setLoadingImage(btm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageFetcherUtils.onPause(imageFetcher);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageFetcherUtils.onResume(imageFetcher);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageFetcherUtils.onDestroy(imageFetcher);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
