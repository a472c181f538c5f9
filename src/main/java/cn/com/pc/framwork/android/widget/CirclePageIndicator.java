/*
 * Draws a row of page-indicator dots. setViewPager sets the dot count and starting page, the
 * forwarded onPageScrolled and onPageSelected calls move the filled dot, and onMeasure and onDraw
 * lay out the dots from the Builder's radius and stroke width with the same spacing, so the
 * measured size fits the drawn row.
 */
package cn.com.pc.framwork.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器（焦点图用）：横排 count 个圆点，当前页的圆点用填充色画。
 * <p>
 * The page count is given to setViewPager, because a looping pager reports a huge count. The
 * owner forwards the pager's events with positions already reduced to 0..count-1 (see FocusView);
 * the indicator registers no listener itself.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * 圆点样式
     */
    public static class Builder {
        /** 圆点是否在控件内居中，否则靠左 */
        final boolean centered;
        /** true 时填充点只在页面选定后跳到新位置，false 时随滑动移动 */
        final boolean snap;
        /**
         * Dot radius in pixels; the default is 3dp converted with the screen density.
         */
        final float radius;
        /** 非当前页圆点的颜色 */
        final int pageColor;
        /** 当前页圆点的颜色 */
        final int fillColor;
        /**
         * Outline colour and width; with width 0, as in the default, no outline is drawn.
         */
        final int strokeColor;
        final float strokeWidth;

        public Builder(boolean centered, boolean snap, float radius, int pageColor, int fillColor,
                       int strokeColor, float strokeWidth) {
            this.centered = centered;
            this.snap = snap;
            this.radius = radius;
            this.pageColor = pageColor;
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }
    }

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Builder mBuilder;
    private int mCount;
    private int mCurrentPage;
    /**
     * The page the filled dot sits on in snap mode; only onPageSelected and setViewPager change
     * it.
     */
    private int mSnapPage;
    /**
     * How far the swipe has moved from mCurrentPage toward the next page, from 0 up to but not
     * including 1; used only when snap is off.
     */
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintFill.setStyle(Paint.Style.FILL);
        float density = getResources().getDisplayMetrics().density;
        // Default look: centred, following the swipe, 3dp dots in translucent white with an opaque
        // white fill and no outline.
        setBuider(new Builder(true, false, 3 * density, 0x88FFFFFF, 0xFFFFFFFF, 0, 0));
    }

    public void setBuider(Builder builder) {
        mBuilder = builder;
        mPaintPage.setColor(builder.pageColor);
        mPaintFill.setColor(builder.fillColor);
        mPaintStroke.setColor(builder.strokeColor);
        mPaintStroke.setStrokeWidth(builder.strokeWidth);
        // Radius and stroke width change the measured size, so a new layout pass is requested as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * @param count 实际页数（圆点个数）
     */
    public void setViewPager(ViewPager viewPager, int count) {
        mCount = count;
        // Reduces a looping pager's position to a dot index: item 1002 with 5 pages starts on dot
        // 2.
        mCurrentPage = count > 0 ? viewPager.getCurrentItem() % count : 0;
        mSnapPage = mCurrentPage;
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mSnapPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = mBuilder.radius;
        // Width is count diameters plus count−1 gaps of one radius, plus the stroke width and 1
        // pixel of slack: 4 dots of radius 6 need 48 + 18 + 1 = 67 pixels before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * radius
                + Math.max(0, mCount - 1) * radius + mBuilder.strokeWidth + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + mBuilder.strokeWidth + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float radius = mBuilder.radius;
        // 相邻圆心间距：直径加一个半径的间隔
        float spacing = 3 * radius;
        float halfStroke = mBuilder.strokeWidth / 2;
        float left = getPaddingLeft() + radius + halfStroke;
        if (mBuilder.centered) {
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Centres the row by moving the first centre by half the free space: with a content
            // width of 100, 4 dots of radius 6 and no stroke, the row is 3×18 + 12 = 66 wide, so
            // left moves by 17.
            left += (contentWidth - ((mCount - 1) * spacing + 2 * radius + mBuilder.strokeWidth)) / 2;
        }
        float cy = getPaddingTop() + radius + halfStroke;

        for (int i = 0; i < mCount; i++) {
            float cx = left + i * spacing;
            // A fully transparent page colour skips drawing the unfilled dots.
            if (mPaintPage.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, mPaintPage);
            }
            if (mBuilder.strokeWidth > 0) {
                canvas.drawCircle(cx, cy, radius, mPaintStroke);
            }
        }

        float fillX;
        if (mBuilder.snap) {
            fillX = left + (mSnapPage % mCount) * spacing;
        } else {
            int page = mCurrentPage % mCount;
            // 从最后一页滑回第一页时不越过最后一个圆点
            float offset = page == mCount - 1 ? 0 : mPageOffset;
            // Between pages the fill slides with the offset: on page 1 at offset 0.5 with radius
            // 6, its centre sits at left + 27.
            fillX = left + (page + offset) * spacing;
        }
        canvas.drawCircle(fillX, cy, radius, mPaintFill);
    }
}
