/*
 * Hosts the favorites screen. It inflates its layout through a theme wrapper, builds one tab
 * fragment per collection type and pages them with a ViewPager tied to a tab indicator. tabIndexs
 * and tabTitles are parallel arrays, so page i shows title i and loads type tabIndexs[i]. Each
 * fragment is told its page position and uses it as the request code when opening an article.
 * onActivityResult uses that code to refresh the matching tab.
 */
package com.alvarex.collection;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

public class CollectionMainActivity extends BaseFragmentActivity {

    ImageView                  mIvBack;
    TextView                   mTvTitle;
    ViewPager                  viewPager;
    private TabPageIndicator    tabPageIndicator;
    private CollectionTabFragment[] fragments;
    /**
     * Collection types handed to the tabs in page order; the tab fragment also uses them to choose
     * its layout, for example 2 gives a two-column grid.
     */
    public static final int[]    tabIndexs  = {0, 1, 2, 34};
    public static final String[] tabTitles = {"优惠", "海淘", "发现", "原创"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through a clone of the inflater wrapped in the page-indicator theme lets the
        // tab indicator in this layout take that theme's styles, while the activity keeps its own
        // theme.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(
                getApplicationContext(), R.style.Theme_PageIndicatorDefaults);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).cloneInContext(contextWrapper)
                .inflate(R.layout.collection_main_activity, (ViewGroup) getWindow()
                        .getDecorView().findViewById(android.R.id.content), false);
        setContentView(view);
        initCreate();
        // 收藏
        CountUtils.incCounterAsyn(24, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的收藏");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 实例化控件
     */
    void initCreate() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTvTitle = (TextView) findViewById(R.id.tv_head_title);
        mIvBack = (ImageView) findViewById(R.id.iv_head_back);
        mTvTitle.setText(R.string.my_favorite);
        mTvTitle.setTextColor(Color.BLACK);
        tabPageIndicator = (TabPageIndicator) findViewById(R.id.page_tab);
        initFragmentData();
        Mofang.onEvent(this, "my_collection", "我的收藏");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initFragmentData() {
        // The fragments are created before the adapter is set, because getItem returns them
        // straight from this array. setCollectionType and setIndex must run before a fragment
        // creates its view, since its initView reads collectionType.
        fragments = new CollectionTabFragment[tabIndexs.length];
        for (int i = 0; i < tabIndexs.length; i++) {
            CollectionTabFragment fragment = new CollectionTabFragment();
            fragment.setCollectionType(tabIndexs[i]);
            fragment.setIndex(i);
            fragments[i] = fragment;
        }
        // A limit of 5 exceeds the four pages, so every tab stays alive after it is first created
        // instead of being torn down and reloaded while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabPageIndicator.setViewPager(viewPager);
        tabPageIndicator.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        /**
         * After a state restore, the pager may reattach a fragment the manager already holds
         * instead of calling getItem. Storing the returned instance keeps the array pointing at
         * the live fragment, which onActivityResult relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragments[position] = (CollectionTabFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // Guards against a call made before initFragmentData has filled the array.
            return fragments == null ? 0 : fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 asks for a reload. requestCode is the tab position the fragment passed
        // when it started the article screen, so a result from the third tab arrives as 2 and
        // refreshes fragments[2].
        if (resultCode == 2) {
            fragments[requestCode].onRefresh();
        }
    }
}
