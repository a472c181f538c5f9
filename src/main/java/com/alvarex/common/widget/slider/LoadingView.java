/*
 * Endless spinner: each draw paints a 270° round-capped arc inside the padding, then, while
 * visible, advances the start angle and schedules the next frame, so drawing itself drives the
 * animation loop.
 */
package com.alvarex.common.widget.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 加载中的转圈：一段不断旋转的圆弧，可见时才转。
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFF12F49);
        // Stroke width is 3dp converted to pixels for the current screen density.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc rectangle is inset by half the stroke so the stroke is not clipped at the view
        // edges; for example a 6px stroke insets each side by 3px.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // 隐藏后不再重绘，转动也就停了；再显示时重绘会接着转
        if (getVisibility() == VISIBLE) {
            // Each frame turns the arc 8°, and the modulo keeps the angle within 0–359.
            mAngle = (mAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
