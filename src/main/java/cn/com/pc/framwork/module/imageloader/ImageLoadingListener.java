package cn.com.pc.framwork.module.imageloader;

/**
 * 图片加载到ImageView的结果回调（{@link ImageLoader#load}）。
 */
public interface ImageLoadingListener {

    /** 图片已显示在ImageView上 */
    void onSuccess();

    /** 地址为空、下载或解码失败 */
    void onError();
}
