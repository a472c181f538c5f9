/*
 * Indeterminate progress bar that draws a fixed loading caption under its animation. onMeasure
 * sizes the animation from the loading1 drawable and stores its height in mHeight, which onDraw
 * then uses to place the caption, so drawing relies on an earlier measure.
 */
package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.alvarex.R;

/**
 * 带文字提示的加载进度条
 */
public class JuProgressBar extends ProgressBar {

    private Paint mPaint = new Paint();
    /**
     * Height of loading1, set on each onMeasure and zero until the first one.
     */
    private int mHeight;
    private int margin;

    public JuProgressBar(Context context) {
        super(context);
        init();
    }

    public JuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JuProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        margin = getResources().getDimensionPixelOffset(R.dimen.margin5);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.textsize14));
        mPaint.setColor(0xff999999);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and size comes only from loading1, padding, text height
        // and margin. A 60x60 drawable, 20px of text, a 10px margin and no padding give 60x90.
        Drawable drawable = getResources().getDrawable(R.drawable.loading1);
        int drawWidth = drawable.getIntrinsicWidth();
        mHeight = drawable.getIntrinsicHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();

        // The animation is pinned to the top-left padding corner at the drawable's intrinsic size.
        getIndeterminateDrawable().setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() +
                drawWidth, getPaddingTop() + mHeight);

        // 高度包含图片、文字和间距
        setMeasuredDimension(drawWidth + getPaddingLeft() + getPaddingRight(),
                getPaddingBottom() + (int) (metrics.bottom - metrics.top) + mHeight + getPaddingTop() + margin);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The animation is drawn first and the caption below it; the paint's CENTER alignment
        // makes getWidth() / 2 the caption's horizontal centre.
        super.onDraw(canvas);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // metrics.top is negative, so the top of the text sits margin pixels below the image. For
        // example, mHeight 60, margin 10, top -30 and no top padding give a baseline of 100.
        canvas.drawText("小的努力加速中...", getWidth() / 2, getPaddingTop() + mHeight + margin - metrics.top, mPaint);
    }
}
