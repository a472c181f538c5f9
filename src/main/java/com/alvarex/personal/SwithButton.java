/*
 * Draws a pill-shaped on/off switch whose thumb slides across the track when the view is clicked.
 * The height is half the measured width, and onSizeChanged builds the track path, the thumb
 * rectangle and the animator from the real size. A click starts the animator, which moves currentX
 * from 0 to width minus height and redraws on each frame. Only at the end of the animation does
 * check flip, currentX reset to 0 and the listener get notified; setCheck changes the state
 * silently.
 */
package com.alvarex.personal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮
 */

public class SwithButton extends View implements View.OnClickListener {

    /**
     * This flips only in onAnimationEnd or setCheck, so during an animation it still holds the
     * state from before the click.
     */
    private boolean check; //false-关闭 true-选中
    private Path mBackgroundPath;
    private Paint mPaint;
    private float mWidth;
    private float mHeight;
    private static final float DEFAULT_WIDTH_HEIGHT_PERCENT = 0.5f;
    RectF foregroundRecf;//前景开关推动位置
    /**
     * This is an offset from the thumb's resting edge for the current state, not an absolute x
     * position.
     */
    private float currentX;//开关移动的坐标
    private ValueAnimator animator;
    private OnStateChangeListener listener;

    /**
     * Every frame stores the animated offset and redraws, so onDraw alone positions the thumb.
     */
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            currentX = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    public boolean isCheck() {
        return check;
    }

    /**
     * Redraws without animating and without calling the listener.
     */
    public void setCheck(boolean check) {
        this.check = check;
        invalidate();
    }

    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resetting currentX to 0 together with the flip keeps the thumb in place. For
            // example, with width 100 and height 50, an unchecked thumb ends at left 50, and the
            // checked layout with offset 0 also gives left 100 - 50 - 0 = 50.
            check = !check;
            currentX = 0;
            if(listener == null)
                return;
            listener.onStateChange(check);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public SwithButton(Context context) {
        this(context, null);
    }

    public SwithButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view handles its own clicks, so a click listener set from outside replaces the toggle
     * behaviour.
     */
    public SwithButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        this.setOnClickListener(this);
    }

    private void addAnimator() {
        // The animation distance is width minus height, the gap the thumb crosses. With width 120
        // and height 60, the thumb moves 60 px in 300 ms.
        animator = ValueAnimator.ofFloat(0, mWidth - mHeight);
        animator.setDuration(300);
        animator.addUpdateListener(mUpdateListener);
        animator.addListener(mAnimatorListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The width from the spec is used whatever its mode, and the height is forced to half of
        // it, so a 200 px width gives a 100 px height.
        setMeasuredDimension(w, (int) (w * DEFAULT_WIDTH_HEIGHT_PERCENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The track is a 180-degree arc in a square at each end. Path.arcTo joins the left arc to
        // the right arc with a straight top edge, and close adds the bottom edge.
        RectF rect1 = new RectF(0, 0, h, h);
        mBackgroundPath = new Path();
        mBackgroundPath.arcTo(rect1, 90, 180);
        rect1.left = mWidth - h;
        rect1.right = mWidth;
        mBackgroundPath.arcTo(rect1, 270, 180);
        mBackgroundPath.close();
        foregroundRecf = new RectF(0, 0, h, h);
        // The animator exists only after the first size change, so onClick needs the view to have
        // been laid out.
        addAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawForeground(canvas);
    }

    private void drawForeground(Canvas canvas) {

        mPaint.setColor(Color.parseColor("#facccccc"));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.save();
        // A checked thumb rests on the right and slides left by currentX. An unchecked thumb rests
        // on the left and slides right.
        if (check) {
            foregroundRecf.left = mWidth - mHeight - currentX;
            foregroundRecf.right = foregroundRecf.left + mHeight;
            canvas.drawOval(foregroundRecf, mPaint);
            // A grey full-size oval followed by a white oval scaled to 0.9 around the thumb centre
            // leaves a thin grey ring around the thumb.
            canvas.scale(0.9f, 0.9f, mWidth - (mHeight / 2) - currentX, mHeight / 2);
        } else {
            foregroundRecf.left = currentX;
            foregroundRecf.right = foregroundRecf.left + mHeight;
            canvas.drawOval(foregroundRecf, mPaint);
            canvas.scale(0.9f, 0.9f, (mHeight / 2) + currentX, mHeight / 2);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawOval(foregroundRecf, mPaint);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#facccccc"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mBackgroundPath, mPaint);
        // The paint is reset after the grey track because the inner fill uses a different colour,
        // and drawForeground sets its own style afterwards.
        mPaint.reset();
        canvas.save();
        // The inner fill is scaled to 0.9 around the centre, so a grey border stays visible. The
        // fill colour follows check, so it switches only when the animation ends.
        canvas.scale(0.9f, 0.9f, mWidth / 2, mHeight / 2);
        if (check) { //打开
            mPaint.setColor(Color.parseColor("#ffF22F4A"));
        } else {
            mPaint.setColor(Color.WHITE);
        }
        canvas.drawPath(mBackgroundPath, mPaint);
        canvas.restore();
    }

    /**
     * 更新状态的回调
     */
    public interface OnStateChangeListener{
        //@param check 当前的状态
        public void onStateChange(boolean check);
    }

    /**
     * 设置回调
     */
    public void setOnStateChangeListener(OnStateChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each click restarts the same animator from 0 toward the opposite side of the current
        // state.
        animator.start();
    }
}
