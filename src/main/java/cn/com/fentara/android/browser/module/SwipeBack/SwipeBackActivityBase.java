/*
 * Declares what a swipe-back host activity provides: its layout, switching the gesture on or off,
 * finishing by scrolling, and the swipe-or-full-screen back mode.
 */
package cn.com.fentara.android.browser.module.SwipeBack;

import cn.com.fentara.android.common.widget.SwipeBackLayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();
	void setSwipeBackEnable(boolean enable);
	void scrollToFinishActivity();
	void setIsSwipeOrFullScreenBack(boolean b);
}
