/*
 * Tab indicator that overrides the per-tab hook to give the selected title a bold typeface and
 * every other title the default one. Setting the flag, which is on by default, to false turns
 * bolding off.
 */
package cn.com.fentara.android.common.widget.pageindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签页指示器（搜索页用）：与 {@link TabPageIndicator} 相同，另外默认把选中标签的标题加粗；
 * setNeedChangeTextFont(false) 时所有标题保持常规字体。
 */
public class TabPageIndicator2 extends TabPageIndicator {

    private boolean mNeedChangeTextFont = true;

    public TabPageIndicator2(Context context) {
        super(context);
    }

    public TabPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否加粗选中标签的标题
     */
    public void setNeedChangeTextFont(boolean needChangeTextFont) {
        mNeedChangeTextFont = needChangeTextFont;
        // Restyles the existing tabs at once rather than waiting for the next selection.
        refreshTabs();
    }

    @Override
    protected void onTabSelected(TextView title, boolean selected) {
        title.setTypeface(mNeedChangeTextFont && selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
