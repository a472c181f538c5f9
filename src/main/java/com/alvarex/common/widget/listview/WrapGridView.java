/*
 * Grid view that replaces its parent's height limit with the largest AT_MOST size, so it reports
 * the height of every row and leaves scrolling to its container.
 */
package com.alvarex.common.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView：测量时给出足够大的高度，所有行都被量出，
 * 适合放在 ScrollView 或列表条目中（自身不滚动）。
 */
public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度的 size 只有 30 位可用（高 2 位是 mode），取最大值并用 AT_MOST 让 GridView 量出全部行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height changes; the incoming width spec still decides the column widths.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
