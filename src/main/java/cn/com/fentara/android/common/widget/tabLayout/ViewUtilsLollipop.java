/*
 * Gives a view an outline equal to its bounds, which elevation shadows follow.
 */
package cn.com.fentara.android.common.widget.tabLayout;

import android.view.View;
import android.view.ViewOutlineProvider;

class ViewUtilsLollipop {
    static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }
}
