package cn.com.pc.framwork.module.imageloader;

import android.graphics.Bitmap;

/**
 * 获取图片Bitmap的回调（{@link ImageLoader#getBitmap}）。
 * Called on the main thread when the request was made there, otherwise on a loader thread.
 */
public interface BitmapLoadingListener {

    /** 图片已解码 */
    void onSuccess(Bitmap bitmap);

    /** 地址为空、下载或解码失败，或请求被取消 */
    void onError();
}
