/*
 * Shows exchange records as three tabbed pages: physical gifts, coupons and gift cards, each page
 * its own fragment. onCreate binds the indicator and pager, sets the back and page-change
 * listeners, then initCreate fills the fragment list in tab order, gives the pager its adapter and
 * links the indicator to the pager. The adapter reads the shared fragments list and the titleTab
 * array by position, so both must keep the same order, and titleTab must be at least as long as
 * the list. Page selections are counted, and Mofang is told of each pause and resume under this
 * screen's name.
 */
package com.alvarex.Exchange;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.android.widget.BaseViewPager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换页–兑换记录页面
 *
 */
public class ExchangeRecordActivity extends SwipeBackActivity {
    /**
     * This list is filled once in initCreate. Its order sets both the page order and which
     * titleTab entry each page shows.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    TabPageIndicator exchange_indicator;
    BaseViewPager viewPager;

    /**
     * Titles by index: 0 is physical gifts, 1 coupons and 2 gift cards, matching the order of the
     * fragments added in initCreate.
     */
    private String[] titleTab = new String[]{"实物礼品","优惠券", "礼品卡"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        //实例化对象
        exchange_indicator = (TabPageIndicator) findViewById(R.id.exchange_indicator);
        viewPager = (BaseViewPager) findViewById(R.id.viewpager);
    }

    private void initCreate() {
        //初始化对象
        setSwipeBackEnable(false);

        MyPriceFragment myPriceFragment = new MyPriceFragment();
        CouponFragment couponFragment = new CouponFragment();
        GiftCardFragment giftCardFragment = new GiftCardFragment();
        fragments.add(myPriceFragment);
        fragments.add(couponFragment);
        fragments.add(giftCardFragment);
        ExchangeViewPagerAdapter adapter = new ExchangeViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter is set on the pager before the indicator is linked, so the indicator can get
        // the page count and titles from it.
        exchange_indicator.setViewPager(viewPager);
    }

    private void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Page changes are received through the indicator's listener.
        exchange_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Index 0 (physical gifts) counts under one id. Indexes 1 and 2 share the other
                // id.
                if (index == 0){
                    CountUtils.incCounterAsyn(3865,"");
                }else {
                    CountUtils.incCounterAsyn(3866,"");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "兑换记录");
    }


    class ExchangeViewPagerAdapter extends FragmentPagerAdapter {

        public ExchangeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position comes from the fragments list size, so a titleTab shorter than that
            // list would throw here.
            return titleTab[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
