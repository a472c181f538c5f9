/*
 * State overlay that shows one of a loading indicator, an error image or an empty view, or hides
 * itself entirely. Each show method makes the container visible and leaves exactly one child
 * visible. It consumes touches on itself: vertical drags are handed to a nested-scrolling parent
 * so the content behind can still scroll, and a short tap calls the listener from
 * setReloadListener.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.alvarex.R;

/**
 * 加载指示器
 */
public class UEView extends FrameLayout {

    private View           mExceptionView;
    private View           mEmptyView;
    private View           mLoadingView;
    private OnClickListener mOnClickListener;

    /**
     * Forwards touch drags as nested scroll events. Nested scrolling is enabled in the
     * constructor, before any touch arrives.
     */
    NestedScrollingChildHelper nestedScrollingChildHelper;
    public UEView(Context context) {
        this(context, null);
    }

    public UEView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_ue_view, this);

        mExceptionView = (ImageView) findViewById(R.id.app_exception_reload);
        mEmptyView = findViewById(R.id.app_empty_view);
        mLoadingView = findViewById(R.id.app_loading_progress);
        // Being clickable, the empty view consumes taps on itself, so they never reach this
        // container's tap-to-reload handling.
        mEmptyView.setClickable(true);

        nestedScrollingChildHelper=new NestedScrollingChildHelper(this);
        nestedScrollingChildHelper.setNestedScrollingEnabled(true);
    }

    public void showLoading() {
        setVisibility(VISIBLE);

        mLoadingView.setVisibility(VISIBLE);
        mExceptionView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
    }

    public void showNoData() {
        setVisibility(VISIBLE);

        mLoadingView.setVisibility(GONE);
        mExceptionView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showError() {
        setVisibility(VISIBLE);

        mLoadingView.setVisibility(GONE);
        mExceptionView.setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
    }

    public void hideAll() {
        setVisibility(GONE);

        mLoadingView.setVisibility(GONE);
        mExceptionView.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
    }

    /**
     * Checks the three children rather than this container, so it reads true after any show method
     * and false after hideAll.
     */
    public boolean isShow() {

        return mLoadingView.getVisibility() == VISIBLE ||
               mExceptionView.getVisibility() == VISIBLE ||
               mEmptyView.getVisibility() == VISIBLE;
    }

    public void setReloadListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * y holds the last raw Y seen during a drag, while downX, downY and time record the initial
     * touch for tap detection.
     */
    private int y;
    private long time;
    private float downX;
    private float downY;

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y=(int)event.getRawY();
                time=System.currentTimeMillis();
                downX=event.getRawX();
                downY=event.getRawY();
                nestedScrollingChildHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is negated into scroll distance. Moving down 30px gives dy=30
                // and offers -30 to the parent; if its pre-scroll consumes -10, the remaining -20
                // is reported as unconsumed.
                int dy= (int) (event.getRawY()-y);
                int [] consumed=new int[2];
                y= (int) event.getRawY();
                nestedScrollingChildHelper.dispatchNestedPreScroll(0,-dy,consumed,null);
                nestedScrollingChildHelper.dispatchNestedScroll(0,consumed[1],0,-dy-consumed[1],null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                nestedScrollingChildHelper.stopNestedScroll();

                // a short touch counts as a click that triggers reload
                int slop=ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // ACTION_CANCEL never counts as a tap. An up event only does when the finger
                // stayed within touch slop on both axes and less than 200 ms passed.
                if(event.getAction()==MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX()-downX)<slop
                        && Math.abs(event.getRawY()-downY)<slop
                        && System.currentTimeMillis()-time<200){
                    if(mOnClickListener!=null) mOnClickListener.onClick(this);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture and stops touches from
        // reaching views underneath.
        return true;
    }
}
