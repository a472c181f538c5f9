/*
 * Hosts the exchange centre as a three-tab ViewPager: physical gifts, coupons and gift cards.
 * initCreate builds the fragment list once, in a fixed order that lines up with titleTab. The
 * inner pager adapter serves both fragments and titles from those two lists by position. The tab
 * opened first comes from the "tabIndex" intent extra. Page changes reported by the tab indicator
 * are counted, and the record link opens ExchangeRecordActivity.
 */
package com.alvarex.Exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.android.widget.BaseViewPager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.utils.PrivacyCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换中心 实物礼品 优惠券 礼品卡
 */
public class ExchangeCenterNewActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Type codes passed to the tab fragments under the bundle key "type".
     */
    public static final int EXCHANGE_CENTER_PHY_CARD = 1;// 礼品卡
    public static final int EXCHANGE_CENTER_PHY_GIFT = 2;// 实物礼品
    public static final int EXCHANGE_CENTER_PHY_COUPON = 3;// 优惠券
    TabPageIndicator exchange_indicator;
    BaseViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    TextView tv_exchange_record;
    /**
     * Tab shown first, 0 by default, which is the physical-gift tab.
     */
    private int tabIndex = 0;
    /**
     * Titles by pager position; the order must match the fragments added in initCreate.
     */
    private String[] titleTab = {"实物礼品", "优惠券", "礼品卡"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra falls back to 0 when it is absent.
            tabIndex = intent.getIntExtra("tabIndex", 0);
        }
        setContentView(R.layout.activity_exchange_center_new_layout);
        initView();
        initListener();
        initCreate();
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_BUY_LIST);
    }

    private void initView() {
        exchange_indicator = (TabPageIndicator) findViewById(R.id.exchange_indicator);
        viewPager = (BaseViewPager) findViewById(R.id.viewpager);
        tv_exchange_record = (TextView) findViewById(R.id.tv_exchange_record);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_exchange_record:
                // 统计兑换记录
                CountUtils.incCounterAsyn(3864, "");
                IntentUtils.startActivity(this, ExchangeRecordActivity.class, null);
                break;
            default:
                break;
        }
    }

    private void initCreate() {
        // Turns off the swipe-back gesture inherited from SwipeBackActivity for this screen.
        setSwipeBackEnable(false);
        // Tab positions do not follow the type codes: position 0 is type 2 (gift), 1 is type 3
        // (coupon) and 2 is type 1 (card).
        fragments.add(createCommonFragment(EXCHANGE_CENTER_PHY_GIFT));
        fragments.add(createCommonCouponFragment(EXCHANGE_CENTER_PHY_COUPON));
        fragments.add(createCommonFragment(EXCHANGE_CENTER_PHY_CARD));
        ExchangeViewPagerAdapter adapter = new ExchangeViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        exchange_indicator.setViewPager(viewPager);
        // 设置选中位置
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Puts the given code under "type" when it is 1, 2 or 3; any other value leaves the bundle
     * without a "type" entry.
     */
    private ExchangeCommonFragment createCommonFragment(int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                bundle.putInt("type", 1);
                break;
            case 2:
                bundle.putInt("type", 2);
                break;
            case 3:
                bundle.putInt("type", 3);
                break;
        }
        return ExchangeCommonFragment.newInstance(bundle);
    }


    /**
     * Same bundle building as createCommonFragment, but produces the coupon fragment class.
     */
    private ExchangeCommonCouponFragment createCommonCouponFragment(int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                bundle.putInt("type", 1);
                break;
            case 2:
                bundle.putInt("type", 2);
                break;
            case 3:
                bundle.putInt("type", 3);
                break;
        }
        return ExchangeCommonCouponFragment.newInstance(bundle);
    }

    private void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        tv_exchange_record.setOnClickListener(this);
        // The listener is set through the indicator, which receives the pager's page changes;
        // position 0 counts under one id, and positions 1 and 2 share another.
        exchange_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // 点击实物礼品
                    CountUtils.incCounterAsyn(3865, "");
                } else {
                    // 点击优惠券或礼品卡
                    CountUtils.incCounterAsyn(3866, "");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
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

    /**
     * 切换TabIndicator的viewPagerAdapter
     */
    class ExchangeViewPagerAdapter extends FragmentPagerAdapter {
        public ExchangeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from titleTab by the same position the fragment list uses, so both must
            // hold three entries in the same order.
            return titleTab[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initCreate instead of creating a new fragment for each
            // request.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
