/*
 * Provides a pull-to-refresh list used as one page of a ViewPager inside HomePageView, topped by a
 * fixed-height blank header. Scrolling feeds the list's pixel offset into HomePageView.move. When
 * the list comes to rest, sibling pages are moved to HomePageView's current offset with scroll,
 * which shifts a page only by the difference from the offset it last applied (hh). setallSel sends
 * every sibling to an extreme offset, and clampToInt, which BaseGridView also uses, keeps those
 * long differences within int range.
 */
package com.alvarex.home.dataview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;
import com.alvarex.home.HomePageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseListView extends PullToRefreshListView implements PullToRefreshListView.OnXScrollListener {
    /**
     * Set only in onAttachedToWindow, so it is null before attach. onXScroll checks for that,
     * while the sibling-sync methods dereference it directly.
     */
    protected HomePageView mHome;
    private Point mPoint = new Point();
    public static boolean onScroll = false;
    public int lastHeadHeight = 0;
    /**
     * Previous scroll offset, used to compute moveY. scroll() lowers it by the same clamped delta
     * it applies.
     */
    public int lastScrollY;
    public int scrollY;
    private Context context;

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Entries are never removed, so a position keeps its last recorded height after the data
     * changes.
     */
    private Map<Integer, Integer> heights = new HashMap<>();
    private Runnable initScroll = new Runnable() {
        @Override
        public void run() {
            scroll(BaseListView.this, mHome.getScrollDeltaY());
        }
    };

    private void init() {
        this.setOnXScrollListener(this);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(mPoint);
        View header = new View(getContext());
        header.setBackgroundColor(0xfff8f8f8);
        // On a 720 px wide screen, the header is 396 px plus dimen53.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (0.55f * mPoint.x) + getResources().getDimensionPixelOffset(R.dimen.dimen53));
        header.setLayoutParams(params);
        this.addHeaderView(header);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The grandparent must be HomePageView and the parent a ViewPager; otherwise this cast, or
        // the ones in the sync methods, throw ClassCastException.
        mHome = ((HomePageView) getParent().getParent());
    }


    private int scrollState;

    @Override
    public void onXScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewPager viewPager = ((ViewPager) this.getParent());
            View empty;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                empty = viewPager.getChildAt(i);
                if (empty != this && mHome.getScrollDeltaY() >= 0) {
                    if (empty instanceof BaseListView) {
                        ((BaseListView) empty).scroll(empty, mHome.getScrollDeltaY());
                    } else {
                        ((BaseGridView) empty).scroll(empty, mHome.getScrollDeltaY());
                    }
                } else {
                    hh = mHome.getScrollDeltaY();
                }
            }
        }
    }


    /**
     * Sends every other page to -Integer.MAX_VALUE. Example: a sibling with hh 300 gets a
     * difference of -2147483947, clamped to -2147483647. trackMotionScroll then receives
     * 2147483647 for both arguments, and hh becomes -2147483647. A later scroll from there to
     * offset 50 clamps again, to 2147483647.
     */
    public void setallSel() {
        ViewPager viewPager = ((ViewPager) this.getParent());
        View empty;
        for (int j = 0; j < viewPager.getChildCount(); j++) {
            empty = viewPager.getChildAt(j);
            if (!empty.equals(this)) {
                // Every sibling is scrolled against its own hh, with -Integer.MAX_VALUE stored
                // as the new target.
                if (empty instanceof BaseListView) {
                    ((BaseListView) empty).scroll(empty, -Integer.MAX_VALUE);
                } else {
                    ((BaseGridView) empty).scroll(empty, -Integer.MAX_VALUE);
                }
            }
        }
    }

    /**
     * Unlike onXScrollStateChanged, this pushes the offset to siblings even when it is negative.
     */
    public void scrollAll() {
        ViewPager viewPager = ((ViewPager) this.getParent());
        View empty;
        for (int j = 0; j < viewPager.getChildCount(); j++) {
            empty = viewPager.getChildAt(j);
            if (!empty.equals(BaseListView.this)) {
                if (empty instanceof BaseListView) {
                    ((BaseListView) empty).scroll(empty, mHome.getScrollDeltaY());
                } else {
                    ((BaseGridView) empty).scroll(empty, mHome.getScrollDeltaY());
                }
            }
        }
    }

    @Override
    public void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isMove = true;
        for (int i = 0; i < visibleItemCount; i++) {
            View item = getChildAt(i);
            // Each recorded height includes the divider so the summed offset matches the list's
            // real spacing. Every position above the first visible one should have an entry; a
            // missing entry counts as zero.
            heights.put(firstVisibleItem + i, item.getHeight() + getDividerHeight());
        }

        int moveY = 0;
        scrollY = 0;
        // The list offset is used only while the pull header stays fully collapsed. Any header
        // change is forwarded as its height difference instead.
        if (getHeaderView().getVisiableHeight() == lastHeadHeight && getHeaderView().getVisiableHeight() == 0) {
            for (int i = 0; i < firstVisibleItem; i++) {
                Integer h = heights.get(i);
                if (h != null) {
                    scrollY += h;
                }
            }
            scrollY = scrollY - getChildAt(0).getTop();
            moveY = lastScrollY - scrollY;
        } else {
            int h = getHeaderView().getVisiableHeight();
            moveY = h - lastHeadHeight;
            isMove = false;
        }
        // header height changes are forwarded even when the list is idle
        if (mHome != null && (this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || !isMove) && this.getVisibility() == View.VISIBLE) {
            // Threshold of 0.55 screen width minus margin50. Example: minHeight 500, lastScrollY
            // 520 and scrollY 460 give moveY 60, and the crossing branch forwards 60 - 520 + 500 =
            // 40.
            float minHeight = mPoint.x * 0.55f - getResources().getDimensionPixelOffset(R.dimen.margin50);
            if (moveY <= 0) {
                mHome.move(moveY);
            } else {
                // Positive moves go out only while HomePageView is already offset or the pull
                // header is showing, and never while scrollY stays at or above minHeight.
                if (mHome.getScrollDeltaY() > 0 || getHeaderView().getVisiableHeight() != 0) {
                    if (scrollY < minHeight && lastScrollY >= minHeight) {
                        mHome.move(moveY - lastScrollY + (int) minHeight);
                    } else if (scrollY < minHeight) {
                        mHome.move(moveY);
                    }
                }
            }
        }
        lastScrollY = scrollY;

        lastHeadHeight = getHeaderView().getVisiableHeight();
    }


    /**
     * Bounds a long to the range -Integer.MAX_VALUE to Integer.MAX_VALUE. Integer.MIN_VALUE is
     * excluded, so negating the result always fits; for example, -2147483947 becomes -2147483647.
     */
    static int clampToInt(long value) {
        return (int) Math.max(-Integer.MAX_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    private int totalH = getResources().getDimensionPixelOffset(R.dimen.dimen144);
    private int hh = 0;

    /**
     * Looks up the hidden AbsListView.trackMotionScroll by reflection on every call and applies
     * only the change from hh. Reflection errors are printed, and hh is then left unchanged.
     */
    public void scroll(View empty, int height) {
        Method m = null;
        if (empty instanceof AbsListView) {
            try {
                // AbsListView#trackMotionScroll is hidden, so it is called via reflection
                m = AbsListView.class.getDeclaredMethod("trackMotionScroll", int.class, int.class);
                m.setAccessible(true);
                if (height != hh) {
                    int delta = clampToInt((long) height - hh);
                    // lastScrollY is adjusted by the same clamped delta so it moves together with
                    // the programmatic shift.
                    lastScrollY = clampToInt((long) lastScrollY - delta);
                    m.invoke(empty, -delta, -delta);
                }
                hh = height;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }
}
