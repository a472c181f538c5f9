/*
 * Frame that takes over an Activity's content and lets the user drag it right from the left screen
 * edge to close the Activity. ViewDragHelper tracks the drag, and DragCallback keeps the content
 * horizontal, records its offset and progress, and finishes the Activity once progress reaches 1
 * during the slide-out. On release the content settles either off screen or back to 0, and
 * computeScroll drives that animation frame by frame. While the content is offset, drawChild
 * paints a fading scrim over the uncovered strip and a shadow along the content's left edge.
 */
package cn.com.fentara.android.common.widget.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回容器（布局 swipeback_layout）：attachToActivity 后把窗口内容放入其中，
 * 从屏幕左边缘向右拖动页面，松手时超过阈值或向右快速滑动则滑出并关闭 Activity，否则回弹。
 */
public class SwipeBackLayout extends FrameLayout {
    /** 拖动超过宽度的这个比例松手即关闭 */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SHADOW_WIDTH_DP = 12;
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private final GradientDrawable mShadow;
    private final int mShadowWidth;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Set during onLayout so that layout requests it triggers are dropped.
     */
    private boolean mInLayout;
    /**
     * Content view's left as last reported by the drag helper; 0 when at rest.
     */
    private int mContentLeft;
    /**
     * Left divided by width plus shadow, from 0 up to 1 when fully slid out.
     */
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // Minimum fling speed of 400dp per second, such as 1200px per second at density 3.
        mDragHelper.setMinVelocity(400 * density);
        // Truncates: 12dp at density 1.5 gives 18px.
        mShadowWidth = (int) (SHADOW_WIDTH_DP * density);
        // 页面左边缘的阴影
        mShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0x44000000, 0x00000000});
    }

    /**
     * 把 Activity 窗口的内容移入本容器，并把本容器放到窗口的 DecorView 中
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's windowBackground resource id; 0 when the theme names no resource.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the activity's layout; it is moved whole so the activity's
        // views are unchanged.
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            // 窗口背景已设为透明，由内容自己画背景
            decorChild.setBackgroundResource(background);
        }
        // A view can have only one parent, so it leaves the decor before being added here.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // This layout now sits in the decor in place of the content, which it draws and drags as
        // its child.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 页面向右滑出并关闭 Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        // Slides past the width by the shadow width so progress reaches exactly 1 and
        // onViewPositionChanged finishes the Activity.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth() + mShadowWidth, 0);
        // Triggers drawing, which calls computeScroll to drive the slide.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            // Intercepts once the helper has captured an edge drag, taking the gesture from child
            // views.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // 多指操作时 ViewDragHelper 可能取不到手指
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Consuming every event keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mInLayout = true;
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            // 拖动中重新布局时保持当前位置
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        // Requests made while onLayout runs are dropped.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // True while a settle or slide animation runs; each frame asks for the next.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == mContentView;
        if (drawContent && mContentLeft > 0) {
            // 页面左侧露出的区域加半透明遮罩，越往右越淡
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * (1 - mScrollPercent));
            canvas.save();
            // Clips to the strip left of the content so the scrim covers only the uncovered area.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            // Combines the scaled alpha with the scrim's original RGB.
            canvas.drawColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (drawContent && mContentLeft > 0) {
            // The shadow sits just left of the content's edge, mShadowWidth wide and as tall as
            // the content.
            mShadow.setBounds(child.getLeft() - mShadowWidth, child.getTop(), child.getLeft(), child.getBottom());
            mShadow.draw(canvas);
        }
        return ret;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only when the touch began on the left
            // edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any positive range lets ViewDragHelper treat horizontal movement as a drag of this
            // view.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width while the finger drags.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // With width 1080 and a 36px shadow, left 540 gives about 0.48.
            mScrollPercent = Math.abs((float) left / (changedView.getWidth() + mShadowWidth));
            invalidate();
            // The isFinishing check keeps later position updates from calling finish again; the
            // exit transition is turned off because the slide already played.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling, or a release without horizontal speed past 30%, slides out;
            // anything else, a leftward fling included, springs back to 0. With width 1000, a 30px
            // shadow and release at 350 with no speed, progress is about 0.34, so the page slides
            // out.
            int left = (xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD)) ? width + mShadowWidth : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
