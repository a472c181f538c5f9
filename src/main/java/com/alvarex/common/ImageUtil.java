/*
 * Sizes ImageViews by editing their layout params in one of two ways. One gives a view a fixed
 * width with the height taken from an aspect ratio. The other scales a design-canvas element by
 * screen width. It also shrinks bitmaps whose longer side is too large.
 */
package com.alvarex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片工具：按比例设置 ImageView 的宽高（列表大图、引导页图片及其上的元素），压缩待上传的图片。
 */
public class ImageUtil {

    /**
     * 压缩后图片长边的最大像素
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 按尺寸压缩：长边超过 MAX_SIDE 时等比缩小，否则原样返回
     */
    public static Bitmap compressImageSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 4000x3000 gives a scale of 0.32 and a result of 1280x960; the original
        // bitmap is left to the caller.
        float scale = (float) MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /**
     * 宽度设为 width 像素，高度按宽高比 ratio 计算，如 (屏宽, 2) 得到高为屏宽一半
     */
    public static void setImageViewScale(ImageView imageView, float width, float ratio) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // If the view has no params yet, new ones are created; existing params are edited in
        // place, so their other fields are kept.
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = (int) width;
        // Height is truncated, not rounded: a width of 1080 at ratio 16/9 gives 607.5, which
        // becomes 607.
        params.height = (int) (width / ratio);
        imageView.setLayoutParams(params);
    }

    /**
     * 设计尺寸为 widthScale x heightScale 的图片，宽度铺满屏宽减去左右两侧留白后等比显示。
     *
     * @param width       左侧留白（dp）
     * @param widthChange 右侧留白（dp）
     */
    public static void setImageViewScale(Context context, ImageView imageView, float widthScale, float heightScale,
                                         int width, int widthChange) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is the screen width minus both side gaps converted from dp: 1080 px at density
        // 3 with 15dp on each side gives 990.
        int viewWidth = metrics.widthPixels - dp2px(metrics, width) - dp2px(metrics, widthChange);
        // Passing widthScale/heightScale as the ratio makes height = width * heightScale /
        // widthScale.
        setImageViewScale(imageView, viewWidth, widthScale / heightScale);
    }

    /**
     * 引导页上的元素：设计稿为 baseWidth x baseHeight、按屏宽缩放显示时，
     * 把尺寸为 width x height、位于 (left, top) 的元素按同一比例设置大小和边距。
     */
    public static void setImageViewScaleAndPosition(ImageView imageView, float width, float height,
                                                    int baseWidth, int baseHeight, int left, int top) {
        // All sizes share one factor, screen width over design width: 1080/750 is 1.44, so a
        // 100x50 element at (20,40) becomes 144x72 with margins 28 and 57.
        float scale = (float) imageView.getResources().getDisplayMetrics().widthPixels / baseWidth;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(0, 0);
        }
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        // Margins apply only when the params support them; plain LayoutParams get the size only.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = (int) (left * scale);
            ((ViewGroup.MarginLayoutParams) params).topMargin = (int) (top * scale);
        }
        imageView.setLayoutParams(params);
    }

    private static int dp2px(DisplayMetrics metrics, int dp) {
        // The float result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
