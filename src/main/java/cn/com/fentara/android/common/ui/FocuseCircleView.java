/*
 * Row of indicator dots for a carousel, centered in the layout. setCount rebuilds the dots as
 * ImageViews, and setCurrentFocus repaints each one as focused or normal, using resource images
 * when they are set and generated circle drawables otherwise. count, current and both resource ids
 * are kept so a rebuild can repaint with the same settings.
 */
package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的圆点指示器：一排圆点，当前位置的圆点高亮。
 * Dots use the two drawables given to {@link #setCurrentFocuse(int, int, int)}; until then they are
 * drawn as small white circles, the current one opaque and the others half transparent.
 */
public class FocuseCircleView extends LinearLayout {

    /** 默认圆点直径和间距，单位dp */
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_SPACE_DP = 3;

    private int count;
    private int current;
    /**
     * Resource ids for the dot images; 0 means none was given.
     */
    private int normalRes;
    private int focusRes;

    public FocuseCircleView(Context context) {
        super(context);
        init();
    }

    public FocuseCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置圆点个数，重建全部圆点
     */
    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        // Padding on both sides spaces neighbouring dots by twice this, 6dp by default.
        int space = dp(DOT_SPACE_DP);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(space, 0, space, 0);
            addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Keeps the previous focus while it still fits; shrinking from 5 dots to 3 with focus 4
        // moves the focus to 0.
        setCurrentFocus(current < count ? current : 0);
    }

    /**
     * 设置轮播图片焦点
     *
     * @param current 焦点位置，超出范围时没有圆点高亮
     */
    public void setCurrentFocus(int current) {
        this.current = current;
        // Uses the smaller of count and the actual child count so the cast loop never reads past
        // the children.
        int size = Math.min(count, getChildCount());
        for (int i = 0; i < size; i++) {
            ImageView dot = (ImageView) getChildAt(i);
            boolean focused = i == current;
            int res = focused ? focusRes : normalRes;
            // Each side falls back on its own: with only focusRes set, the focused dot uses the
            // image and the others the drawn circle.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(defaultDot(focused));
            }
        }
    }

    /**
     * 设置焦点位置和圆点图片
     *
     * @param current   焦点位置
     * @param normalRes 普通圆点
     * @param focusRes  焦点圆点
     */
    public void setCurrentFocuse(int current, int normalRes, int focusRes) {
        this.normalRes = normalRes;
        this.focusRes = focusRes;
        setCurrentFocus(current);
    }

    private Drawable defaultDot(boolean focused) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // An alpha of 0x80 draws unfocused dots at about half opacity.
        dot.setColor(focused ? Color.WHITE : 0x80FFFFFF);
        dot.setSize(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
        return dot;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6dp at density 1.5 gives 9px, and 3dp gives 5px (4.5 plus
        // 0.5).
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }
}
