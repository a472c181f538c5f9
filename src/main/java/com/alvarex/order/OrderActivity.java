/*
 * Shows order lists as five swipeable tabs, each an OrderListFragment created for its tab title,
 * under a tab indicator and beside a back button. AndroidAnnotations injects the views and calls
 * initCreate once the layout is set. initCreate wires a ViewPager adapter that caches one fragment
 * per position. onResume and onPause report the page to Mofang, and onDestroy clears the static
 * isNotFirstLoad flag.
 */
package com.alvarex.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.order_activity)
public class OrderActivity extends BaseFragmentActivity {

	@ViewById(R.id.order_indicator)
	TabPageIndicator orderIndicator;
	@ViewById(R.id.order_content)
	ViewPager orderViewPager;

	@ViewById(R.id.iv_app_back_btn)
	ImageView backBtn;

	/**
	 * Cache keyed by tab position, so getItem hands back the same fragment instance whenever a
	 * position is requested again.
	 */
	public HashMap<Integer, OrderListFragment> fragmentMap = new HashMap<Integer, OrderListFragment>();
	private String[] tabs = { "全部", "待付款", "待发货", "待收货","交易成功" };
	/**
	 * Static, so it is shared by every instance and outlives any single activity. onDestroy resets
	 * it to false.
	 */
	public static boolean isNotFirstLoad=false;

	@AfterViews
	void initCreate() {
		OrderFragmentAdapter orderAdapter = new OrderFragmentAdapter(getSupportFragmentManager());
		orderViewPager.setAdapter(orderAdapter);
		// With five tabs, a limit of 5 keeps every other page alive, so switching tabs never
		// destroys and recreates a list.
		orderViewPager.setOffscreenPageLimit(5);
		orderIndicator.setViewPager(orderViewPager, 0);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// 魔方统计
		Mofang.onResume(this, "我的订单");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNotFirstLoad=false;
		finish();
	}

	@Click(R.id.iv_app_back_btn)
	void click(View view) {
		switch (view.getId()) {
		case R.id.iv_app_back_btn:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	class OrderFragmentAdapter extends FragmentPagerAdapter {

		public OrderFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			OrderListFragment fragment = fragmentMap.get(position);
			if (fragment == null) {
				// The tab title at the same index is passed in, so position 2 gets a fragment
				// built for the third title.
				fragment = OrderListFragment.newInstance(tabs[position]);
				fragmentMap.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs[position];
		}

		@Override
		public int getCount() {
			return tabs.length;
		}
	}

}
