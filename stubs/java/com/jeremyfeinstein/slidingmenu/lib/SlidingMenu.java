// Stand-in for the SlidingMenu library (not served by any registry here): a small left menu that
// lies behind the content; opening it slides the content to the right.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu view and a content view. The menu is as wide as this view less the behind offset
 * and sits at the left, under the content. Opening moves the content right by the menu width.
 * <p>
 * Touch: while closed, a horizontal drag that starts at the left edge pulls the content open.
 * While open, the uncovered strip of content takes every touch: a tap closes the menu and a drag
 * moves it. On release the menu settles open or closed by fling direction or, without a fling, by
 * whichever side of the half-way point it is on.
 */
public class SlidingMenu extends ViewGroup {

    /** Called once the menu is fully open. */
    public interface OnOpenedListener {
        void onOpened();
    }

    private static final int ANIMATION_DURATION = 250;
    private static final int DEFAULT_BEHIND_OFFSET_DP = 60;
    private static final int EDGE_DP = 20;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int edgeWidth;

    private int behindOffset;
    private boolean menuShowing;
    private float offset;
    private ValueAnimator animator;
    private OnOpenedListener onOpenedListener;

    private boolean canDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind);
        addView(above);
        float density = getResources().getDisplayMetrics().density;
        behindOffset = (int) (DEFAULT_BEHIND_OFFSET_DP * density);
        edgeWidth = (int) (EDGE_DP * density);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** Puts this view in the menu, replacing the previous menu. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates this layout into the menu, replacing the previous menu. */
    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    /** Puts this view in the content, replacing the previous content. */
    public void setContent(View view) {
        above.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        above.addView(view, params != null ? new FrameLayout.LayoutParams(params)
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates this layout into the content, replacing the previous content. */
    public void setContent(int layoutResId) {
        above.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, above, true);
    }

    /** How much of the content, in pixels, stays visible at the right while the menu is open. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        requestLayout();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Slides the menu open. */
    public void showMenu() {
        animateTo(true);
    }

    /** Slides the menu closed, back to the content. */
    public void showContent() {
        animateTo(false);
    }

    /** Opens the menu when it is closed, closes it otherwise. */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void setOffset(float value) {
        offset = value;
        above.setTranslationX(value);
        behind.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void animateTo(final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: onLayout applies the state.
            boolean wasShowing = menuShowing;
            menuShowing = open;
            if (open && !wasShowing && onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
            return;
        }
        final float target = open ? menuWidth() : 0;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (cancelled) {
                    return;
                }
                setOffset(target);
                boolean wasShowing = menuShowing;
                menuShowing = open;
                if (open && !wasShowing && onOpenedListener != null) {
                    onOpenedListener.onOpened();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuWidth = Math.max(0, width - behindOffset);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        behind.layout(0, 0, Math.max(0, width - behindOffset), height);
        above.layout(0, 0, width, height);
        if (animator == null && !dragging) {
            setOffset(menuShowing ? menuWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (menuShowing) {
                    // The uncovered strip of content belongs to the menu while it is open.
                    canDrag = downX >= offset;
                    return canDrag;
                }
                canDrag = downX <= edgeWidth;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (canDrag && startsDrag(ev)) {
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startsDrag(ev);
                }
                if (dragging) {
                    float value = Math.max(0, Math.min(menuWidth(), offset + ev.getX() - lastX));
                    lastX = ev.getX();
                    setOffset(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        animateTo(velocity > 0);
                    } else {
                        animateTo(offset > menuWidth() / 2f);
                    }
                } else if (menuShowing) {
                    showContent();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(menuShowing);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag once the finger has moved far enough, mostly sideways. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            behind.setVisibility(View.VISIBLE);
        }
        return dragging;
    }

    private void endTouch() {
        dragging = false;
        canDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
