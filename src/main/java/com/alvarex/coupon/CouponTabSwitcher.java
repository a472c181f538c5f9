/*
 * Keeps a two-tab strip and a ViewPager in step, so that clicking a tab or swiping a page both go
 * through setCurrentItem. setCurrentItem restyles the old and new tabs and then moves the pager.
 * lastSelectedPosition records which tab is styled as selected, and -1 means none yet.
 * setViewPager must run before setCurrentItem or setOnPageChangeListener, because both of them use
 * viewPager.
 */
package com.alvarex.coupon;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvarex.R;

public class CouponTabSwitcher implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private LinearLayout layout;
	private int childCount;
	private TextView[] childLayouts;
	private int lastSelectedPosition = -1;
	private ViewPager viewPager;

	public CouponTabSwitcher(LinearLayout layout) {
		this.layout = layout;

		// Child count of the whole layout; it bounds both the styling check in setSelected and the
		// click search in onClick.
		childCount = layout.getChildCount();
		childLayouts = new TextView[2];

		childLayouts[0] = (TextView) layout.findViewById(R.id.page_tab1);
		childLayouts[1] = (TextView) layout.findViewById(R.id.page_tab2);
		childLayouts[0].setOnClickListener(this);
		childLayouts[1].setOnClickListener(this);
	}

	/**
	 * 设置与Tab绑定的ViewPager
	 * 
	 * @param viewPager
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		this.viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 设置当前Tab
	 * 
	 * @param position
	 *            位置
	 */
	public void setCurrentItem(int position) {
		// Tabs are restyled only when the position changes, but the pager is always told to move.
		// On the first call, setSelected(-1, false) is ignored by its range check.
		if (position != lastSelectedPosition) {
			setSelected(lastSelectedPosition, false);
			setSelected(position, true);
			lastSelectedPosition = position;
		}
		viewPager.setCurrentItem(position);
	}

	public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		// Replaces this switcher as the pager's listener with a wrapper that syncs the tabs first
		// and then forwards only page selections; scroll callbacks are not passed on.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
				listener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setSelected(int position, boolean isSelected) {
		// Positions outside 0..childCount-1, such as the initial -1, are silently skipped.
		if (position >= 0 && position < childCount) {
			if (isSelected) {
				// The first tab gets the left-edge background and the last tab gets the right-edge
				// one. Any middle tab gets a plain orange colour instead.
				if (position == 0) {
					childLayouts[position]
							.setBackgroundResource(R.drawable.tab_left_bg);
				} else if (position == childCount - 1) {
					childLayouts[position]
							.setBackgroundResource(R.drawable.tab_right_bg);
				} else {
					childLayouts[position].setBackgroundColor(Color.rgb(255,
							141, 64));
				}
				childLayouts[position].setTextColor(Color.WHITE);
			} else {
				childLayouts[position].setBackgroundColor(Color.WHITE);
				childLayouts[position].setTextColor(Color.BLACK);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int i;
		int clickedId = v.getId();
		// Finds the index by matching the clicked view's id against each direct child of the
		// layout, in order.
		for (i = 0; i < childCount; i++) {
			if (layout.getChildAt(i).getId() == clickedId) {
				setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

}
