/*
 * Collects shape settings and turns them into a displayer that sets a custom drawable on the
 * target view. The drawable recomputes its shape rectangle and a centre-crop shader matrix
 * whenever its bounds change. Its draw step fills the whole bounds with the cover colour, then
 * paints the bitmap through the shader inside an oval or rounded rectangle.
 */
package cn.com.pc.framwork.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 圆角/圆形图片的配置：圆角半径（像素）或圆形，以及形状以外区域的遮盖颜色。
 * The loaded bitmap is centre-cropped into the view, clipped to the shape, and the area outside the
 * shape is painted with the cover colour.
 */
public class RoundedTransformationBuilder {

    /**
     * When true, the corner radius is ignored and an oval is drawn on a centred square.
     */
    private boolean circle;
    private float cornerRadius;
    private int coverColor;

    /** The radius is given in pixels already, so nothing is read from the context. */
    public RoundedTransformationBuilder(Context context) {
    }

    /** true时显示为圆形（直径取宽高中较小者） */
    public RoundedTransformationBuilder circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    /** 圆角半径，单位像素 */
    public RoundedTransformationBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** 圆角或圆形以外区域填充的颜色 */
    public RoundedTransformationBuilder coverColor(int color) {
        this.coverColor = color;
        return this;
    }

    /** 生成显示器，供 {@link ImageLoader} 使用 */
    BitmapDisplayer build() {
        // Copied into final locals so each displayer keeps the values from this call, even if the
        // builder is changed afterwards.
        final boolean circle = this.circle;
        final float radius = this.cornerRadius;
        final int cover = this.coverColor;
        return new BitmapDisplayer() {
            @Override
            public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                // A new drawable replaces the view's image on every completed load, whatever
                // loadedFrom says.
                imageAware.setImageDrawable(new ShapeDrawable(bitmap, circle, radius, cover));
            }
        };
    }

    /** 按形状裁剪的图片，没有固有尺寸，随ImageView大小铺满 */
    private static class ShapeDrawable extends Drawable {
        private final Bitmap bitmap;
        private final boolean circle;
        private final float radius;
        /**
         * The shader supplies the bitmap's pixels; FILTER smooths the scaling and ANTI_ALIAS
         * smooths the shape's edge.
         */
        private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Fills the area outside the shape; with the default coverColor of 0 that area is fully
         * transparent.
         */
        private final Paint coverPaint = new Paint();
        private final BitmapShader shader;
        private final RectF shapeRect = new RectF();

        ShapeDrawable(Bitmap bitmap, boolean circle, float radius, int coverColor) {
            this.bitmap = bitmap;
            this.circle = circle;
            this.radius = radius;
            // CLAMP stretches the edge pixels if the bitmap falls short of the shape, though the
            // centre-crop scale is chosen so that it covers the shape.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
            coverPaint.setColor(coverColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            shapeRect.set(bounds);
            // For a circle the shape becomes the largest centred square, so bounds of 200x100 give
            // a 100x100 square starting 50 px in from the left.
            if (circle) {
                float size = Math.min(bounds.width(), bounds.height());
                float left = bounds.left + (bounds.width() - size) / 2f;
                float top = bounds.top + (bounds.height() - size) / 2f;
                shapeRect.set(left, top, left + size, top + size);
            }
            // centre-crop: scale the bitmap to cover shapeRect, then centre it
            float scale = Math.max(shapeRect.width() / bitmap.getWidth(),
                    shapeRect.height() / bitmap.getHeight());
            // Taking the larger ratio makes the bitmap cover both sides: a 400x200 bitmap in a
            // 100x100 square scales by 0.5 to 200x100, then shifts left by 50 to centre.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(shapeRect.left + (shapeRect.width() - bitmap.getWidth() * scale) / 2f,
                    shapeRect.top + (shapeRect.height() - bitmap.getHeight() * scale) / 2f);
            // Only this method updates the mapping, so the bitmap lines up with the shape only
            // after the bounds have been set.
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // The cover goes down first over the full bounds, and the shape is painted on top of
            // it.
            canvas.drawRect(getBounds(), coverPaint);
            if (circle) {
                canvas.drawOval(shapeRect, bitmapPaint);
            } else {
                canvas.drawRoundRect(shapeRect, radius, radius, bitmapPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha affects only the bitmap, not the cover colour.
            bitmapPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bitmapPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because pixels outside the shape may show the cover colour
            // or whatever lies behind.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
