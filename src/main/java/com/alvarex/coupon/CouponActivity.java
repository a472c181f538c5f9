/*
 * Hosts the coupon screen. onCreate inflates the layout, turns off swipe-back and swaps a new
 * GiftExchangeMainFragment into the content frame, then bumps a counter asynchronously. onResume
 * and onPause report the page to Mofang as a pair. Other code can store a callback for
 * subscription count changes in a public field.
 */
package com.alvarex.coupon;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

public class CouponActivity extends SwipeBackActivity {
    private GiftExchangeMainFragment mCouponMainFragment;
    public OnSubscribeNumChangeListener onSubscribeNumChangeListener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_slidemenu_layout);
        initCreate();

        CountUtils.incCounterAsyn(172,"");
    }

    private void initCreate() {
        setSwipeBackEnable(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mCouponMainFragment = new GiftExchangeMainFragment();
        ft.replace(R.id.content_frame, mCouponMainFragment);
        // Commits even after the activity state has been saved, so a late commit does not throw;
        // the fragment swap may then be missing after a state restore.
        ft.commitAllowingStateLoss();
    }

    public interface OnSubscribeNumChangeListener {
        /**
         * add tells the receiver which way the count moved.
         */
        void onSubscribeNumChangeListener(boolean add);
    }

    public void setOnSubscribeNumChangeListener(OnSubscribeNumChangeListener onSubscribeNumChangeListener) {
        this.onSubscribeNumChangeListener = onSubscribeNumChangeListener;
    }
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的优惠券");
    }
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
