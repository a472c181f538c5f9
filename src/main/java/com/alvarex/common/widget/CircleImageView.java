/*
 * An ImageView that clips its drawing to a circle. The circle is rebuilt on each size change and
 * applied around the normal draw in onDraw.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片裁剪成以控件中心为圆心、较短边为直径的圆（如头像）。
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The radius is half the shorter side. A 200x120 view gets a circle of radius 60 centred
        // at (100, 60), so its left and right parts are cut off.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip so nothing drawn after onDraw inherits it.
        canvas.restoreToCount(save);
    }
}
