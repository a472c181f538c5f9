/*
 * Supplies a blank View for each tab so TabHost has content to hold, since FragmentTabHost shows
 * fragments in its own container; the tag is ignored.
 */
package com.alvarex.main;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 标签页的占位内容：真正的内容是FragmentTabHost切换的Fragment，这里只返回一个空View。
 */
public class TabContent implements TabHost.TabContentFactory {

    private final Context mContext;

    public TabContent(Context context) {
        this.mContext = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(mContext);
    }
}
