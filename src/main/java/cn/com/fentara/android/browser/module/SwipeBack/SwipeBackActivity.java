/*
 * onCreate clears the window and decor backgrounds, inflates the SwipeBackLayout from its view
 * binding, and builds a GestureDetector whose fling check scales dp thresholds by screen density.
 * onPostCreate attaches the layout, which runs after subclasses have called setContentView in
 * their own onCreate. onTouchEvent feeds unconsumed touches to the detector, and the
 * SwipeBackActivityBase methods forward to the layout.
 */
package cn.com.fentara.android.browser.module.SwipeBack;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.common.widget.SwipeBackLayout.SwipeBackLayout;

import com.alvarex.databinding.SwipebackLayoutBinding;

/**
 * 可侧滑返回的 Activity 基类：
 * 1. 从屏幕左边缘向右拖动页面关闭（SwipeBackLayout，setSwipeBackEnable 控制）；
 * 2. 在页面任意处向右快速滑动返回（mGestureDetector，子类可把列表、WebView 的触摸事件交给它）。
 * setIsSwipeOrFullScreenBack(true) 用于内容自己处理横向滑动的页面（网页、看大图），此时只保留左边缘拖动返回。
 */
public class SwipeBackActivity extends BaseFragmentActivity implements SwipeBackActivityBase {
    /** 向右快速滑动返回：最小横向距离（dp）与最小速度（dp/s） */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Both thresholds are multiplied by density before comparison. At density 3, a fling must
     * travel more than 300 px to the right at more than 600 px/s.
     */
    private static final int FLING_MIN_VELOCITY = 200;

    private SwipeBackLayout mSwipeBackLayout;
    protected GestureDetector mGestureDetector;
    private boolean isSwipeOrFullScreenBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口透明，拖动时能看到下面的页面（主题为半透明窗口时）
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackground(null);
        // Only the inflated root is kept; it is not attached to the activity until onPostCreate.
        mSwipeBackLayout = SwipebackLayoutBinding.inflate(getLayoutInflater()).getRoot();

        final float density = getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The flag disables only the fling path; the layout's edge drag is controlled
                // separately by setSwipeBackEnable. e1 can be null when the detector never
                // received the down event of the gesture.
                if (isSwipeOrFullScreenBack || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // 主要是横向、向右且足够快
                if (dx > FLING_MIN_DISTANCE * density && Math.abs(dx) > Math.abs(dy) * 2
                        && velocityX > FLING_MIN_VELOCITY * density) {
                    // Returning true makes onTouchEvent consume the event instead of passing it to
                    // the default handling.
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    /**
     * 没有被子视图处理的触摸交给返回手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mGestureDetector is null only before onCreate assigns it; until then touches go straight
        // to the default handling.
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    @Override
    public void setIsSwipeOrFullScreenBack(boolean b) {
        isSwipeOrFullScreenBack = b;
    }
}
