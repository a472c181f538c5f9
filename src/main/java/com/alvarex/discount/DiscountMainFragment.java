/*
 * Hosts a three-tab ViewPager whose pages are DiscountFragment_ instances, one per navigation
 * menu, with a TabPageIndicator drawing the tab titles. onCreate builds the menu list and the
 * adapter before any view exists. initView then wires the pager, adapter and indicator once the
 * injected views are bound. The page listener writes the selected index and tab name into static
 * fields, and onResume reads them to pick the label it passes to Mofang.onResume.
 */
package com.alvarex.discount;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.MainActivity;
import com.alvarex.main.NavigationService;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class DiscountMainFragment extends BaseTabFragment  {

	// 页面切换
	@ViewById(R.id.discout_pager)
	ViewPager pager;
	@ViewById(R.id.discount_indicator)
	TabPageIndicator pageChangeindicator;
	private MainActivity mainActivity;

	private DiscountViewPagerAdapter pageAdapter;
	private DiscountViewPagerChangerListener pageChangelistener;
	private ArrayList<NavigationService.NavigationMenu> menus = null;
	private DiscountFragment discountFragment;
	private View view;
	public final static String CHOICE_NAME = "精选";
	public final static String DISCOUNT_NAME = "优惠";
	public final static String SEAWASHES_NAME = "海淘";
	/**
	 * These fields are static, so every instance shares them and they outlive the fragment;
	 * currentItem, currentItemName and discounCountCache are written only in onPageSelected.
	 */
	public static int currentItem = 0;
	private int currentPos = 0;
	private boolean isOnResume = false;
	/**
	 * This is per instance and stays true until the first onResume, which handles only the choice
	 * tab.
	 */
	private boolean isFirst = true;
	public static String currentItemName = "";
	public static boolean columnChanged = false;
	public static long discounCountCache = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be MainActivity, or creation fails with a
		// ClassCastException.
		mainActivity = (MainActivity) this.getActivity();
		// Using the child fragment manager keeps the page fragments under this fragment. The
		// adapter and the menus both exist before initView calls setAdapter, which needs getCount.
		pageAdapter = new DiscountViewPagerAdapter(getChildFragmentManager());
		initNavigationMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		// Wrapping the application context in the page indicator theme makes the inflated layout
		// take that style rather than the activity theme.
		Context ctxWithTheme = new ContextThemeWrapper(mainActivity.getApplicationContext(),
				R.style.Theme_PageIndicatorDefaults);
		view = inflater.cloneInContext(ctxWithTheme).inflate(
				R.layout.discount_main_fragment, container, false);
		return view;
	}

	/**
	 * 初始化菜单数据
	 */
	private void initNavigationMenu() {
		NavigationService.NavigationMenu choiceNavigationMenu,discountNavigationMenu,seaWashesNavigationMenu;
				
			choiceNavigationMenu = new NavigationService.NavigationMenu(
					0, CHOICE_NAME, 136, JuInterface.LIST_HOME_PAGE);
			discountNavigationMenu = new NavigationService.NavigationMenu(
				0, DISCOUNT_NAME, 137, "");
			seaWashesNavigationMenu = new NavigationService.NavigationMenu(
				1, SEAWASHES_NAME, 138, "");
		// The order of the adds fixes the tab order: CHOICE_NAME at 0, DISCOUNT_NAME at 1 and
		// SEAWASHES_NAME at 2.
		menus = new ArrayList<NavigationService.NavigationMenu>();
		menus.add(choiceNavigationMenu);
		menus.add(discountNavigationMenu);
		menus.add(seaWashesNavigationMenu);
	}

	@AfterViews
	void initView() {
		pageChangelistener = new DiscountViewPagerChangerListener();
		pager.setAdapter(pageAdapter);
		pageChangeindicator.setViewPager(pager);
		// A limit of 3 is more than the two-page distance between any of the three tabs, so all
		// pages stay created while swiping.
		pager.setOffscreenPageLimit(3);
		pageChangeindicator.setOnPageChangeListener(pageChangelistener);
		pageChangeindicator.onPageSelected(0);
	}

	class DiscountViewPagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			
			// For example, swiping to the second tab sets currentItem to 1 and currentItemName to
			// DISCOUNT_NAME.
			currentPos = position;
			currentItem = currentPos;
			currentItemName = menus.get(currentItem).getName();
				// discounCountCache moves to the current time only when more than 1000 ms have
				// passed since its last value.
				if (System.currentTimeMillis() - discounCountCache>1000) {
					discounCountCache = System.currentTimeMillis();
				}
			if (menus!=null && menus.size()>0) {
				// Each selection sends the tab's mofang id to CountUtils.incCounterAsyn, so
				// returning to a tab counts it again.
				CountUtils.incCounterAsyn(menus.get(currentItem).getMofangId(),"", JuInterface.DEVIEC_ID);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isOnResume = true;
		
		// After the first resume the label follows currentItemName; an empty or unmatched name
		// sends nothing.
		if (!isFirst) {
			if (CHOICE_NAME.equals(currentItemName)) {
				Mofang.onResume(getActivity(), "首页-精选");
				Logs.i("AlvaRexPath", "首页-精选");
			} else if (DISCOUNT_NAME.equals(currentItemName)) {
				Mofang.onResume(getActivity(), "首页-优惠");
				Logs.i("AlvaRexPath", "首页-优惠");
			} else if(SEAWASHES_NAME.equals(currentItemName)){
				Mofang.onResume(getActivity(), "首页-海淘");
				Logs.i("AlvaRexPath", "首页-海淘");
			}
		} else {
			// On the first resume only the choice tab is reported, and nothing is sent if
			// currentItemName is still empty at that point.
			isFirst = false;
			if (CHOICE_NAME.equals(currentItemName)) {
				Mofang.onResume(getActivity(), "首页-精选");
				Logs.i("AlvaRexPath", "首页-精选");
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Called on every pause without a tab label, unlike onResume.
		Mofang.onPause(getActivity());
		Logs.i("AlvaRexPath", "首页onPause");
	}

	/**
	 * The adapter reads the outer menus list, making one page per menu titled with that menu's
	 * name.
	 */
	public class DiscountViewPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;
		Bundle bundle;

		@Override
		public CharSequence getPageTitle(int position) {
			return menus.get(position).getName();
		}

		public DiscountViewPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int position) {
			
			
			// A fragment already held under the menu name as its tag is reused; otherwise a new
			// one is made carrying that menu under the "discountMenus" key. The result also lands
			// in the outer discountFragment field, which ends up holding whichever page was
			// requested last.
			discountFragment = (DiscountFragment_) fm.findFragmentByTag(menus
					.get(position).getName());
			if (discountFragment == null) {
				bundle = new Bundle();
				bundle.putSerializable("discountMenus",(Serializable) menus.get(position));
				discountFragment = new DiscountFragment_();
				discountFragment.setArguments(bundle);
			}
			return discountFragment;
		}
	

		@Override
		public int getCount() {
			return menus == null ? 0 : menus.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager treat every page as changed on
			// notifyDataSetChanged, so pages are rebuilt through getItem.
			return POSITION_NONE;
		}
	}
}
