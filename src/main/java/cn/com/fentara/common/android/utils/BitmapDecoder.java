/*
 * Decodes a drawable resource at reduced size in two passes. A bounds-only pass reads the image
 * dimensions, calculateInSampleSize picks a power-of-two factor from them, and a second pass
 * decodes the pixels at that factor.
 */
package cn.com.fentara.common.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码工具类：按目标宽高计算采样率后解码资源图片，减少内存占用。
 */
public class BitmapDecoder {

    /**
     * 解码资源中的位图，采样后的宽高不小于 reqWidth x reqHeight。资源不是位图（如 XML drawable）时返回 null。
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass allocates no pixels; it only fills outWidth and outHeight.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A non-positive requested width or height turns scaling off.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // 取 2 的幂，保证采样后两边都不小于要求的尺寸
        while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
            // Example: a 2000x1000 image with a 500x200 request. Factor 2 gives 1000x500 and
            // factor 4 gives 500x250, both big enough; factor 8 gives 250x125, too small, so the
            // result is 4.
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
