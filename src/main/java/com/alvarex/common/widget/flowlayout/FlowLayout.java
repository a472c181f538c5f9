/*
 * Places children in rows. onMeasure walks the visible children and starts a new row when the next
 * child would overflow the inner width, summing row heights and keeping the widest row. onLayout
 * repeats the same walk with the same wrap test, so positions match what was measured. Both passes
 * read mMaxLine, and rows past it get no space. Children are cast to MarginLayoutParams, which the
 * layout-params overrides guarantee.
 */
package com.alvarex.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换到下一行，子View的margin计入间距。
 * 可用setMaxLine限制显示的行数，超出的子View不显示。
 */
public class FlowLayout extends ViewGroup {

    /**
     * 最多显示的行数
     */
    private int mMaxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置最多显示几行，其余的子View不显示
     */
    public void setMaxLine(int maxLine) {
        // Only a real change requests layout, because both measuring and layout depend on the line
        // cap.
        if (mMaxLine != maxLine) {
            mMaxLine = maxLine;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 可用于排列子View的宽度，UNSPECIFIED时不换行
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0;      // 最宽一行的宽度
        int height = 0;     // 已放满的各行高度之和
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole inner width less its margins, not against
            // the room left on the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The lineWidth > 0 test stops a child wider than the row from leaving an empty row
            // behind, so it sits alone on its own row. Example: inner width 200 and children 80,
            // 80, 80 wide: the third gives 240 > 200 and starts row two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                lines++;
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                // lines counts closed rows; reaching the cap ends measuring, and the children
                // after the break are not measured.
                if (lines >= mMaxLine) {
                    break;
                }
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // 最后一行
        if (lines < mMaxLine) {
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given size; otherwise resolveSize limits the content size to an
        // AT_MOST size and returns it unchanged for UNSPECIFIED.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrap test as onMeasure, with left past the left padding standing for lineWidth
            // > 0, so the row breaks and line counts agree.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                lines++;
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Checked after a possible wrap, so the first child of the row past the cap is already
            // hidden, and later children keep wrapping and stay hidden.
            if (lines >= mMaxLine) {
                // 超出最大行数的子View不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so their layout_margin attributes are
        // read and the casts in both passes hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the given params carry them; other params keep only width and
        // height.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them with generateLayoutParams when a
        // child is added.
        return p instanceof MarginLayoutParams;
    }
}
