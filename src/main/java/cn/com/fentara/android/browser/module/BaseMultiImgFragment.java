/*
 * Base for fragments that show many network images. It creates one ImageFetcher in onCreate from
 * buildParams and forwards onPause, onResume and onDestroy to the matching ImageFetcherUtils
 * helpers, so loading pauses, resumes and drops its queue with the fragment.
 */
package cn.com.fentara.android.browser.module;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.common.android.utils.BitmapDecoder;

/**
 * Function: 多图片展示基类fragment（同 BaseMultiImgActivity）
 * The image fetcher is created in onCreate with buildParams, so setLoadedImgSize must be called
 * before super.onCreate and setLoadingImgSize after it.
 */
public class BaseMultiImgFragment extends BaseFragment {
    protected ImageFetcher imageFetcher;
    /**
     * Stays null unless setLoadedImgSize runs before onCreate. A null value means view-sized
     * decoding with no fade.
     */
    protected ImageFetcherUtils.BuildParams buildParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is the context, so the Glide requests follow the activity's lifecycle
        // rather than this fragment's.
        imageFetcher = ImageFetcherUtils.instanceImageFecher(getActivity(),
                getChildFragmentManager(), buildParams);
    }

    protected void setLoadedImgSize(int width, int height) {
        // A fresh BuildParams is made on each call, so fadeOut is always false here. Calling this
        // after onCreate does not change the fetcher that already exists.
        buildParams = new ImageFetcherUtils.BuildParams();
        buildParams.setImgSize(width, height);
    }

    protected void setLoadingImgSize(int width, int height, int defaultImg) {
        Bitmap btm = BitmapDecoder.decodeBitmapFromResource(getResources(),
                defaultImg, width, height);

        // The placeholder is decoded at width x height and set through setLoadingImage(Bitmap),
        // where a non-null bitmap takes precedence over any resource placeholder.
        imageFetcher.setLoadingImage(btm);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, loads requested while the fragment is paused only show the placeholder until
        // onResume replays them.
        ImageFetcherUtils.onPause(imageFetcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageFetcherUtils.onResume(imageFetcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageFetcherUtils.onDestroy(imageFetcher);
    }
}
