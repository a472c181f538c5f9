/*
 * Draws the image normally into an offscreen layer, then erases everything outside a circle
 * centered in the padded content area, and composites the layer back. With no drawable or a zero
 * size it draws as a plain ImageView.
 */
package cn.com.fentara.android.common.cropphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 ImageView（头像用）：图片按 scaleType 绘制后裁成内切圆，圆外透明。
 */
public class CircularImage extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircularImage(Context context) {
        this(context, null);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // DST_OUT clears destination pixels wherever this paint draws, so painting the outside of
        // the circle makes it transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Inverse fill means drawing the circle path covers everything outside the circle.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (getDrawable() == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // The separate layer makes DST_OUT erase only this view's pixels, not whatever is already
        // drawn beneath it.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // 擦掉内切圆以外的部分
        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingTop() - getPaddingBottom();
        maskPath.reset();
        // Example: a 120x100 view with 10 px padding on every side has 100x80 content, center
        // (60,50) and radius 40, so the circle fits the shorter side.
        maskPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                Math.min(contentWidth, contentHeight) / 2f, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        // Restoring composites the masked layer onto the canvas.
        canvas.restoreToCount(layer);
    }
}
