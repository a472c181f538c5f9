/*
 * Draws a flip-style day counter: a top and a bottom half bitmap, a large number, the 天 character
 * and a caption, each sized as a fraction of the measured size. sign() runs a 500 ms animation
 * from 1 to -1. While the value is positive, a flap clipped to the top half shows current and
 * folds toward the middle line. While it is negative, a flap clipped to the bottom half shows next
 * and opens back out. When the animation ends, index, current and the number size move on by one.
 * setIndex sets the shown count directly.
 */
package cn.com.fentara.android.common.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvarex.R;

public class SignRecordView extends View {

    private Paint paint = new Paint();

    //日期
    private Paint numberPaint = new Paint();
    //日
    private Paint textPaint = new Paint();
    //文字
    private Paint bottomTextPaint = new Paint();

    /**
     * ARGB colours: the first for the number and 天, the second for the caption.
     */
    private static final int textColor = 0xff440000;
    private static final int bottomTextColor = 0xffa2a2a2;

    private int width, height;

    /**
     * Not final: changeNumSize changes these values for this SignRecordView only. numberSize is
     * applied in onMeasure and changeNumSize, and textBaseline is read on every onDraw.
     */
    private float numberSize = 0.5f;
    private float textBaseline = 0.625f;
    /**
     * Fractions of the measured width used as text sizes: a 200 px wide view gets 25 px 天 text and
     * 20 px caption text.
     */
    private static final float textSize = 0.125f;
    private static final float bottomTextSize = 0.1f;
    /**
     * Fraction of the height for the caption baseline.
     */
    private static final float bottomTextBaseline = 0.8125f;
    /**
     * Fraction of the width trimmed from each side of both bitmaps, and of the height trimmed from
     * the bottom of the lower one.
     */
    private static final float padding = 0.05f;
    private static final String bottomText = "您已连续签到";


    private Bitmap top;
    private Bitmap bottom;

    private Rect topRect;
    private Rect bottomRect;

    private ValueAnimator animator;
    /**
     * Animation state: up picks which half the flap is clipped to, and scaleY is its vertical
     * scale about the middle line.
     */
    private boolean up = true;
    private float scaleY = 1f;
    private String current = "0";
    private String next = "1";
    /**
     * The count currently shown; current and next hold it and the value one higher as text.
     */
    private int index = 0;
    private AnimatorListener listener;

    // “天”字X轴的偏移
    private static final float textOffset = 0.75f;
    // 数字X轴的偏移
    private static final float numberOffset = 0.375f;

    public SignRecordView(Context context) {
        this(context, null);
    }

    public SignRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setColor(bottomTextColor);

        initAnimatorSet();

        setBackgroundResource(R.drawable.sign_view_bg);

        // Decoded once and stretched into topRect and bottomRect on every draw.
        top = BitmapFactory.decodeResource(getResources(), R.drawable.sign_view_top);
        bottom = BitmapFactory.decodeResource(getResources(), R.drawable.sign_view_bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text sizes and rects depend on the measured size, so onDraw must not run before
        // onMeasure has filled topRect and bottomRect.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        numberPaint.setTextSize(width * numberSize);
        textPaint.setTextSize(width * textSize);
        bottomTextPaint.setTextSize(width * bottomTextSize);

        topRect = new Rect((int) (width * padding), 0, (int) (width * (1 - padding)), height / 2);
        // Example: at 200×160, topRect is (10,0,190,80) and bottomRect is (10,80,190,152); they
        // meet at the middle line.
        bottomRect = new Rect((int) (width * padding), height / 2, (int) (width * (1 - padding)), (int) (height * (1 - padding)));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //顶部图片
        canvas.drawBitmap(top, null, topRect, paint);

        //下一个日期
        canvas.drawText(next, width * numberOffset, height * textBaseline, numberPaint);

        //底部
        canvas.save();
        canvas.clipRect(0, height / 2, width, height);

        // 底部图片
        canvas.drawBitmap(bottom, null, bottomRect, paint);

        //底部数字
        canvas.drawText(current, width * numberOffset, height * textBaseline, numberPaint);

        canvas.drawText("天", width * textOffset, height * textBaseline, textPaint);
        canvas.drawText(bottomText, width / 2, height * bottomTextBaseline, bottomTextPaint);

        canvas.restore();

        //动画部分

        canvas.save();

        // TOP
        if (up) {
            // First half of the flip: the old top half, showing current, shrinks down over the
            // still top half that already shows next.
            canvas.clipRect(0, 0, width, height / 2);
        } else {
            // BOTTOM
            canvas.clipRect(0, height / 2, width, height);
        }

        // Scaling about y = height/2 makes the flap fold on the middle line; scaleY runs 1 → 0 in
        // the first half and 0 → 1 in the second.
        canvas.scale(1, scaleY, 0, height / 2);

        //图片
        if (up) {
            canvas.drawBitmap(top, null, topRect, paint);
        } else {
            canvas.drawBitmap(bottom, null, bottomRect, paint);
        }

        //数字
        canvas.drawText(up ? current : next, width * numberOffset, height * textBaseline, numberPaint);
        canvas.drawText("天", width * textOffset, height * textBaseline, textPaint);
        canvas.drawText(bottomText, width / 2, height * bottomTextBaseline, bottomTextPaint);

        canvas.restore();
    }

    private void initAnimatorSet() {
        // Example: a value of 0.4 gives up with scale 0.4, and -0.4 gives the bottom flap with
        // scale 0.4. The switch happens at 0.
        animator = ValueAnimator.ofFloat(1f, -1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scaleY = Math.abs(value);
                up = value >= 0;
                invalidate();
            }
        });

        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // Recomputed at each start, replacing the value setIndex stored.
                next = String.valueOf(index + 1);

                if (SignRecordView.this.listener != null) {
                    SignRecordView.this.listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Commits the flip: the count moves on, the still half now shows the new value,
                // and the number is resized in case a digit was added (9 → 10). up is reset so the
                // flap is drawn at full size on top.
                index = index + 1;
                current = next;
                changeNumSize(index);
                up = true;

                if (SignRecordView.this.listener != null) {
                    SignRecordView.this.listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void sign() {
        // A call while a flip is running is ignored, so a quick double tap adds only one.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Not range-checked.
     */
    public void setIndex(int index) {
        this.index = index;
        current = String.valueOf(index);
        next = String.valueOf(index + 1);
        this.changeNumSize(index);
        invalidate();
    }

    private void changeNumSize(int idx) {
        // Thresholds by digit count. Example: 5 → 0.5, 42 → 0.4, 150 → 0.3, 1200 → 0.25, so at 200
        // px wide a four-digit count is 50 px tall. Counts of three or more digits also move the
        // baseline up to 0.5625.
        if (idx > 999) {
            numberSize = 0.25f;
            textBaseline = 0.5625f;
        } else if (idx > 99) {
            numberSize = 0.3f;
            textBaseline = 0.5625f;
        } else if (idx > 9) {
            numberSize = 0.4f;
            textBaseline = 0.625f;
        } else {
            numberSize = 0.5f;
            textBaseline = 0.625f;
        }
        // Before the first measure width is 0 and this sets size 0; onMeasure then applies the
        // stored numberSize.
        numberPaint.setTextSize(width * numberSize);
    }

    public void setListener(AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks forwarded from the animator: start comes after next is computed, and end comes
     * after index and current have advanced.
     */
    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);
    }

}
