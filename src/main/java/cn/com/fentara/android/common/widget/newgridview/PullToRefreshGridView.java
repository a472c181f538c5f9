/*
 * Same-named subclass that adds getRefreshableView, which returns the grid itself typed as
 * ListView so callers can use list methods such as setSelection on it. All three constructors and
 * every other behaviour pass straight to the refreshlist grid.
 */
package cn.com.fentara.android.common.widget.newgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新网格，以 getRefreshableView() 取得实际滚动的列表视图。
 * 刷新、加载更多等行为同 {@link cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView}，
 * 网格本身即可滚动的视图。
 */
public class PullToRefreshGridView extends cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 实际滚动的列表（即网格本身），如用于 setSelection
     */
    public ListView getRefreshableView() {
        return this;
    }
}
