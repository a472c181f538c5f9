/*
 * Listener that FilterDialog notifies with the TabInfo the user tapped.
 */
package com.alvarex.common.callback;

import com.alvarex.model.TabInfo;

public interface OnTabSelectListener {

    void changeTab(TabInfo tabInfo);
}
