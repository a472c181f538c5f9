/*
 * Shows the user's coupons as a two-tab pager under a title bar, and links out to the exchange
 * screen. The pager adapter is made in onCreate on the child fragment manager. onCreateView then
 * inflates the themed layout, finds the views, wires the two title-bar clicks and attaches the
 * adapter and tab indicator, in that order. The adapter keeps one GiftExchangeFragment per tab in
 * the fragments array, and the public static isFromMallActivity flag is cleared on every resume.
 */
package com.alvarex.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.Exchange.ExchangeCenterNewActivity;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;

public class GiftExchangeMainFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onCreate by casting the host, so this fragment works only inside a CouponActivity;
	 * any other host throws ClassCastException.
	 */
	private CouponActivity mainActivity = null;
	private View mMainView;
	
	ImageView mIvBack;
	TextView mTvTitle;
	Button mBtnRight;
	ViewPager pager = null; 
	TabPageIndicator pageChangeindicator = null;
	private SubscribeViewPagerAdapter pageAdapter = null;
	
	/**
	 * Cache of the tab fragments indexed by pager position; its length has to match the count of 2
	 * returned by getCount.
	 */
	private GiftExchangeFragment[] fragments = new GiftExchangeFragment[2];
	
	public static boolean isFromMallActivity = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (CouponActivity) getActivity();
		pageAdapter = new SubscribeViewPagerAdapter(getChildFragmentManager());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// With no parent to attach to, no view is built and the init steps are skipped.
		if(container == null){
			return null;
		}
		// Wraps the application context in the indicator theme so the inflated tab indicator picks
		// up that theme's attributes.
		inflater = inflater.cloneInContext(new ContextThemeWrapper(mainActivity.getApplicationContext(), R.style.Theme_PageIndicatorDefaults));
		mMainView = inflater.inflate(R.layout.subscribe_main_fragment, container, false);
		// The find step must come first, because the listener and setup steps dereference the
		// views it stores.
		initView();
		initListener();
		initCreate();
		return mMainView;
	
	}

	private void initView() {
		mTvTitle = (TextView) mMainView.findViewById(R.id.tv_titlebar_title);
		mIvBack = (ImageView) mMainView.findViewById(R.id.iv_titlebar_back);
		pager = (ViewPager) mMainView.findViewById(R.id.subscribe_pager);
		pageChangeindicator = (TabPageIndicator) mMainView.findViewById(R.id.subscribe_indicator);
		mBtnRight = (Button) mMainView.findViewById(R.id.btn_titlebar_right);
	}

	private void initListener() {
		mIvBack.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	private void initCreate() {
		mTvTitle.setTextColor(Color.BLACK);
		mTvTitle.setText(R.string.my_coupon);
		mBtnRight.setText("去领取");
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnRight.setTextColor(getActivity().getResources().getColor(R.color.black));
		// The adapter goes on the pager before setViewPager, because the indicator builds its tabs
		// from the pager's adapter.
		pager.setAdapter(pageAdapter);
		pageChangeindicator.setViewPager(pager);
	}

	@Override
	public void onResume() {
		super.onResume();
		isFromMallActivity = false;
	}
	
	@Override
	public void onClick(View view) {
		SingleClickHandler.handleClick(view);
		switch (view.getId()) {
		case R.id.iv_titlebar_back:
			getActivity().onBackPressed();
			break;
		case R.id.btn_titlebar_right:
			getGiftExchange330();
			break;
		default:
			break;
		}
	}
	
	/** 
	* 跳转到新版领取兑换 
	*/
	private void getGiftExchange330() { 
		// Passes tabIndex 1 in the extras of the exchange screen it starts.
		Bundle bundle1 = new Bundle(); 
		bundle1.putInt("tabIndex", 1); 
		IntentUtils.startActivity(getActivity(), ExchangeCenterNewActivity.class, bundle1); 
	} 
	
	class SubscribeViewPagerAdapter extends FragmentPagerAdapter{

		public SubscribeViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each tab is created once and then reused; position 0 gets setSuccessFragmente(true)
			// and position 1 gets false.
			if(fragments[position] == null){
				fragments[position] = new GiftExchangeFragment();
				fragments[position].setSuccessFragmente(position == 0);
			}
			return fragments[position];
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 gets the first title, any other position the second.
			return position == 0 ? "可用" : "已过期";
		}
		
	}

}
