/*
 * Hosts a tabbed pager of trial fragments built from the navigation menus that ColumnsUtil returns
 * for "discount" and "show". onCreate loads the menus before initView, because the pager adapter
 * reads them for its page count, titles and pages. Each page is a new TrialCenterFragment that
 * gets its menu as a Serializable argument. The back label closes the screen.
 */
package com.alvarex.trial;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseMultiImgActivity;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;
import com.alvarex.columns.ColumnsUtil;
import com.alvarex.main.NavigationService;

import java.io.Serializable;
import java.util.ArrayList;

public class TrialCenterActivity extends BaseMultiImgActivity implements View.OnClickListener {
	private ArrayList<NavigationService.NavigationMenu> menus = null;

	private TextView mTvAppBack;
	private TextView mTvHelp;

	private TabPageIndicator mTpiTrialType;
	private ViewPager mVpTrialCenter;
	private TrialCenterViewPagerAdapter mViewPagerAdapter;
	private TrialCenterViewPagerChangerListener mViewPagerChangerListener;

	private TrialCenterFragment mTrialCenterFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the page indicator style applies to the views being
		// inflated.
		setTheme(R.style.Theme_PageIndicatorDefaults);
		setContentView(R.layout.trial_center_activity);
		// Must run before initView; a null result gives a pager with zero pages.
		menus = ColumnsUtil.getNavigationMenu("discount", "show");
		initView();
	}

	private void initView() {
		mTvAppBack = (TextView) findViewById(R.id.tv_app_back);
		mTvHelp = (TextView) findViewById(R.id.tv_help);

		mTpiTrialType = (TabPageIndicator) findViewById(R.id.tpi_trial_type);
		mVpTrialCenter = (ViewPager) findViewById(R.id.vp_trial_center);
		mViewPagerAdapter = new TrialCenterViewPagerAdapter(getSupportFragmentManager());
		mViewPagerChangerListener = new TrialCenterViewPagerChangerListener();
		mVpTrialCenter.setAdapter(mViewPagerAdapter);
		mTpiTrialType.setViewPager(mVpTrialCenter);
		// Page changes are reported through the indicator; every method of this listener does
		// nothing.
		mTpiTrialType.setOnPageChangeListener(mViewPagerChangerListener);

		mTvAppBack.setOnClickListener(this);
		mTvHelp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back label has an action; clicks on the help label reach the default case.
		switch (v.getId()) {
			case R.id.tv_app_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	private class TrialCenterViewPagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageSelected(int i) {
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	}

	public class TrialCenterViewPagerAdapter extends FragmentStatePagerAdapter {

		public TrialCenterViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return menus.get(position).getName();
		}

		@Override
		public Fragment getItem(int i) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("discountMenus", (Serializable) menus.get(i));
			// Holds only the most recently created page, which need not be the visible one.
			mTrialCenterFragment = new TrialCenterFragment();
			mTrialCenterFragment.setArguments(bundle);
			return mTrialCenterFragment;
		}

		@Override
		public int getCount() {
			return menus == null ? 0 : menus.size();
		}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page whenever the adapter's data
		// set is reported changed.
		return POSITION_NONE;
	}
	}

}
