/*
 * Pull-to-refresh header whose visible height is the layout height of an inflated inner container.
 * onMove grows or shrinks that height as the finger drags and picks a frame of the image's frame
 * animation from it. releaseAction then either collapses the header or settles it at
 * mMeasuredHeight and enters refreshing, refreshComplete collapses it again, and autoRefresh opens
 * it without a drag. mState is 0 normal, 1 release-to-refresh, 2 refreshing or 3 complete, and it
 * is shared by all of these. Each height animation reports its frames and its end to a
 * RefreshAnimatorListener.
 */
package com.alvarex.common.widget.recycleview.refresh.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvarex.R;
import com.alvarex.common.widget.recycleview.refresh.BaseRefreshHeader;
import com.alvarex.common.widget.recycleview.refresh.RefreshAnimatorListener;

/**
 * A view simulates some common used behaviors of refresh header.
 */
public class ShoppingRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    private final static String TAG = "ModernRefreshHeader";


    private LinearLayout mContainer;
    private ImageView mRefreshImageView;
    //下拉帧动画
    private AnimationDrawable mAnimationDrawable;

    // 0：正常，1：释放刷新，2：刷新中，3：完成
    private int mState;
    /**
     * Last height reported by smoothVisibleHeightTo. It is reset to the current height when a run
     * starts, so the first dy of a run is measured from where that run began.
     */
    private int lastValue;
    /**
     * Set once in init; dragging past it switches to release-to-refresh, and it is the height the
     * header settles at while refreshing.
     */
    public int mMeasuredHeight;

    public ShoppingRefreshHeader(Context context) {
        super(context);
        mState = 0;
        init();
    }

    public ShoppingRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = 0;
        init();
    }

    public ShoppingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mState = 0;
        init();
    }

    private void init() {
        // Inflated without a parent, so its layout params come only from the addView call below.
        mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        this.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));

        // init mContainer
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The container starts at height 0, so the header stays collapsed until setVisibleHeight
        // grows it; getVisibleHeight reads this same height.
        addView(mContainer, containerParams);
        this.setGravity(Gravity.BOTTOM);

        // Looked up after addView because the image lives inside the inflated container; the cast
        // below needs that image's drawable to be an AnimationDrawable.
        mRefreshImageView = (ImageView) findViewById(R.id.xlistview_header_image);
        mAnimationDrawable = (AnimationDrawable) mRefreshImageView.getDrawable();

        //如果不手动调用measure函数，在getMeasuredHeight会返回0
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = this.getMeasuredHeight();

    }

    /**
     * 手指移动处理函数，通过setVisibleHeight动态消耗掉MOVE事件的dy，使整个Header发生紧跟手指滑动
     *
     * @param distance 手指滑动了一段距离
     */
    @Override
    public void onMove(float distance) {
        // Acts only if the header is already open or the finger moves down; an upward move on a
        // closed header changes nothing.
        if (getVisibleHeight() > 0 || distance > 0) {
            // distance is added to the current height, so each MOVE step is consumed in turn;
            // setVisibleHeight turns a negative sum into 0.
            int nowHeight = (int) distance + getVisibleHeight();
            setVisibleHeight(nowHeight);

            // 刷新中或完成状态时不改变状态
            if (mState <= 1) {
                // Only states 0 and 1 get here, and they toggle on mMeasuredHeight. The frame
                // index is nowHeight / 10 wrapped by the frame count, e.g. height 137 with 12
                // frames selects frame 13 % 12 = 1.
                if (getVisibleHeight() > mMeasuredHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
                // 帧序号随下拉高度循环
                mAnimationDrawable.selectDrawable((nowHeight / 10) % mAnimationDrawable.getNumberOfFrames());
            }
        }
    }

    /**
     * header初始状态到手指释放，Header停留在原点，或者刷新状态的联动处理
     *
     * @param refreshListener 刷新回调，为相应动画提供支持
     */
    @Override
    public void releaseAction(final RefreshAnimatorListener refreshListener) {
        // 释放的时候，如果当前高度超过了原先设定的Header高度，那么此时直接显示刷新状态
        if (getVisibleHeight() > mMeasuredHeight && mState < 2) {
            // A release past mMeasuredHeight from state 0 or 1 starts refreshing; a header already
            // refreshing or complete keeps its state.
            setState(2);
        }

        //未进入刷新状态则执行复位动画
        if (mState != 2) {
            // Collapse path: each frame goes to onAutoPullBackAnim through MyAnimatorListener, and
            // onCancelPullAnimEnd follows once the height reaches 0.
            smoothVisibleHeightTo(0, new MyAnimatorListener(refreshListener) {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (refreshListener != null) {
                        refreshListener.onCancelPullAnimEnd();
                    }
                }
            });
        }
        // Nothing changes mState between the two checks, so exactly one of the two branches runs.
        if (mState == 2) {
            smoothVisibleHeightTo(mMeasuredHeight, new MyAnimatorListener(refreshListener) {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onStayAnimEnd fires 500 ms after the header reaches mMeasuredHeight, not at
                    // the moment the settle animation ends.
                    super.onAnimationEnd(animation);
                    //停留一段时间再回调
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshListener != null) {
                                refreshListener.onStayAnimEnd();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 刷新完成，回退动画
     *
     * @param refreshListener 动画结束的回调
     */
    @Override
    public void refreshComplete(final RefreshAnimatorListener refreshListener) {
        // State 3 stops the frame animation and keeps onMove from changing the state while the
        // header collapses.
        setState(3);
        smoothVisibleHeightTo(0, new MyAnimatorListener(refreshListener) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reset to 0 only once the header is closed, so the next drag starts from the
                // normal state.
                setState(0);
                if (refreshListener != null) {
                    refreshListener.onAutoPullBackAnimEnd();
                }
            }
        });
    }

    /**
     * 设置刷新状态，控制是否开启帧动画
     *
     * @param state 刷新状态，正常，释放刷新，刷新中，完成
     */
    @Override
    public void setState(int state) {
        // Only state 2 runs the frame animation; any other value stops it on the current frame.
        mState = state;
        if (state == 2) {
            mAnimationDrawable.start();
        } else {
            mAnimationDrawable.stop();
        }
    }

    /**
     * 自动刷新，动画模拟手动下拉的回弹。后续一些数据清理工作，
     * 可以在动画结束后根据refreshListener处理
     *
     * @param refreshListener 刷新的状态监听
     */
    @Override
    public void autoRefresh(RefreshAnimatorListener refreshListener) {
        setState(2);
        // Animates here instead of through smoothVisibleHeightTo, so each frame reports the
        // absolute height to onAutoPullDownAnim rather than a dy to onAutoPullBackAnim.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), mMeasuredHeight);
        animator.setDuration(300).start();
        final RefreshAnimatorListener finalRefreshListener = refreshListener;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                setVisibleHeight(height);
                if (finalRefreshListener != null) {
                    finalRefreshListener.onAutoPullDownAnim(height);
                }
            }
        });
        if (refreshListener != null) {
            // The end listener is attached only when a listener exists; onStayAnimEnd then comes
            // 500 ms after the header reaches mMeasuredHeight.
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalRefreshListener != null) {
                                finalRefreshListener.onStayAnimEnd();
                            }
                        }
                    }, 500);
                }
            });
        }
        animator.start();
    }

    @Override
    public void manuallyPushUp(float dy) {

    }

    /**
     * Spins the refresh image from 720 to 0 degrees about its own centre for 500 ms, then calls
     * onStayAnimEnd.
     */
    public void startRotateAnim(RefreshAnimatorListener refreshListener) {
        //旋转起始角度，结束角度，旋转中心
        RotateAnimation animation = new RotateAnimation(720, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        final RefreshAnimatorListener finalRefreshListener = refreshListener;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finalRefreshListener != null) {
                    finalRefreshListener.onStayAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRefreshImageView.startAnimation(animation);
    }

    @Override
    public void setRefreshImageView(int res) {
        mRefreshImageView.setImageResource(res);
    }

    public void setVisibleHeight(int height) {
        // Negative heights become 0, so a large upward drag or a negative target closes the header
        // without an invalid layout height.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getVisibleHeight() {
        // Returns the height last requested through the layout params, which is already current
        // before the next layout pass.
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 执行HeaderView回弹动画的工具方法
     *
     * @param destValue        回弹的目标值，比如说初始高度，停留不动时高度，当然这个值小于0就相当于收回到0
     * @param animatorListener 可自定义动画回调，自己监听动画的开始、结束，以及每次执行的高度值。
     */
    private void smoothVisibleHeightTo(final int destValue, final MyAnimatorListener animatorListener) {
        // Resetting lastValue to the starting height makes the first dy of this run 0, not a jump
        // from the previous run.
        lastValue = getVisibleHeight();
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destValue);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                setVisibleHeight(height);
                // Example: animating from 180 to 120, a first frame at 180 gives dy 0 and a next
                // frame at 171 gives dy -9.
                int dy = height - lastValue;
                if (animatorListener != null) {
                    animatorListener.onAnimationUpdate(dy, height, destValue);
                }
                lastValue = height;
            }
        });
        // Registered only when present, so its onAnimationEnd override decides what follows the
        // animation.
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }


    /**
     * Connects one height animation to a RefreshAnimatorListener: smoothVisibleHeightTo feeds it
     * each frame, and callers subclass it to add their own onAnimationEnd step.
     */
    private class MyAnimatorListener implements Animator.AnimatorListener {

        private RefreshAnimatorListener refreshAnimatorListener;

        public MyAnimatorListener(RefreshAnimatorListener refreshAnimatorListener) {
            this.refreshAnimatorListener = refreshAnimatorListener;
        }

        /**
         * @param dy     与上次高度的差值
         * @param height 当前高度
         */
        public void onAnimationUpdate(int dy, float height, float destValue) {
            // Passes the per-frame dy as the first argument of onAutoPullBackAnim, which the
            // interface names lastValue.
            if (refreshAnimatorListener != null) {
                refreshAnimatorListener.onAutoPullBackAnim(dy, height, destValue);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * Left empty so anonymous subclasses put their end step here; their super call does
         * nothing.
         */
        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
