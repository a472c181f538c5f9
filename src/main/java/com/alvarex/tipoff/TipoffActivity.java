/*
 * Shows a screen with two pages of the user's tip-off articles, with a tab indicator above a
 * ViewPager. Each page is a TipoffFragment. The adapter creates these fragments on demand and
 * caches them in mFragments, and it flags page 0 as the success list. onCreate inflates the layout
 * through a themed inflater, then runs initView to look up the views, then initCreate, which uses
 * those views to wire up the adapter and indicator. Because initCreate relies on views that
 * initView assigns, these two calls must stay in this order.
 */
package com.alvarex.tipoff;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

public class TipoffActivity extends SwipeBackActivity {

    private SubscribeViewPagerAdapter mPageAdapter = null;
    private static boolean isFromMallActivity;
    private View mMainView;
    TextView mTvTitle;
    ImageView mIvBack;

    private TipoffFragment[] mFragments = new TipoffFragment[2];

    ViewPager mViewPager;
    TabPageIndicator pageChangeindicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper applies the page-indicator theme to every view inflated from this layout, so
        // the TabPageIndicator resolves its style attributes from that theme rather than from the
        // activity's own theme.
        ContextThemeWrapper context = new ContextThemeWrapper(getApplicationContext(), R.style.Theme_PageIndicatorDefaults);
        // The content frame is passed as the parent with attach set to false. The parent lets the
        // root's layout parameters be resolved, and setContentView attaches the view on the next
        // line.
        mMainView = LayoutInflater.from(this).cloneInContext(context).inflate(R.layout.subscribe_main_fragment,
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        setContentView(mMainView);
        initView();
        initCreate();
        CountUtils.incCounterAsyn(22, "");
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tittle_text);
        mIvBack = findViewById(R.id.back_btn);
        mViewPager = findViewById(R.id.subscribe_pager);
        pageChangeindicator = findViewById(R.id.subscribe_indicator);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Needs initView to have run first, because it writes to mTvTitle, mViewPager and
     * pageChangeindicator.
     */
    private void initCreate() {
        setSwipeBackEnable(false);
        mPageAdapter = new SubscribeViewPagerAdapter(getSupportFragmentManager());
        mTvTitle.setText("我的文章");
        mTvTitle.setTextColor(Color.BLACK);
        // The adapter is set before the indicator is bound, so the indicator has pages and titles
        // from getPageTitle to show as soon as it is bound.
        mViewPager.setAdapter(mPageAdapter);
        pageChangeindicator.setViewPager(mViewPager);
        Mofang.onEvent(this, "my_tipoff", "我的爆料");
    }

    class SubscribeViewPagerAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "审核通过" : "审核未通过";
        }

        public SubscribeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for pages it does not yet hold in the
            // FragmentManager. The array also keeps one instance per position, and the success
            // flag is set before the fragment's view is built, which is when the fragment reads
            // it.
            if (mFragments[position] == null) {
                mFragments[position] = new TipoffFragment();
                mFragments[position].setSuccessFragmente(position == 0);
            }
            return mFragments[position];
        }

        @Override
        public int getCount() {
            // Must not exceed the length of mFragments; for example, a count of 3 would make
            // getItem(2) throw ArrayIndexOutOfBoundsException.
            return 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的爆料");
        isFromMallActivity = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
