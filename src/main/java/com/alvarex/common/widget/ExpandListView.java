/*
 * List view that measures itself to the combined height of every row in place of the parent's
 * height constraint, so it can sit inside a scroll view without scrolling itself.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部内容的ListView：高度按全部条目计算，不自己滚动，用于嵌在ScrollView或其他列表中。
 */
public class ExpandListView extends ListView {

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加最大值：让ListView量出全部条目的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within the bits a measure spec keeps for the size,
        // so the mode stays AT_MOST.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
