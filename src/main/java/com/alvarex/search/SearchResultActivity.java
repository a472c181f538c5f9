/*
 * Shows search results as tabbed pages of SearchTabFragment lists, set up from intent extras.
 * onCreate calls initBundle, initView, initData and registListener in that order. The extras must
 * be read before initDrawer checks mSearchType, and fragments must be built before the pager
 * adapter and page listener index into it. For search types other than 3 and 4, a right-hand
 * drawer hosts GoodsFilterFragment. Closing that drawer rebuilds baseUrl with the chosen filter
 * ids and refreshes the current tab's list. baseUrl is the shared query state, exposed through
 * getBaseUrl.
 */
package com.alvarex.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.classification.GoodsFilterFragment;
import com.alvarex.config.JuInterface;

@Deprecated
public class SearchResultActivity extends SwipeBackActivity implements View.OnClickListener, GoodsFilterFragment.OnFragmentInteractionListener {

    /**
     * Section id handed to each tab fragment; entry i pairs with tabTitle[i]. Type-2 searches pick
     * entries 0, 1 and 2 by index instead of looping.
     */
    public static final int[] tabSectionId = {0, 1, 2, 34}; //优惠，海淘,发现,原创


    private ImageView mIvBack, iv_titlebar_right;
    private EditText mEtInput;
    private View mViewTitleBar, mViewSearchBar, mViewException;
    private ImageView mIvAPPBack;
    private TextView mTvTitle;
    public TabPageIndicator mTabPageIndicator;
    private ViewPager mResultPager;
    private LinearLayout rightLayout;

    private String mTitle, mKeyword;
    /**
     * jumpFlag decides what focusing the search box does. mSearchType (1 to 4) selects the URL
     * form, tab set, drawer and page-view counter. id is the search condition used only by type 1.
     */
    private int jumpFlag, mSearchType, id;
    private String baseUrl;
    private int typeId;
    private Fragment[] fragments;

    private DrawerLayout drawerLayout;
    /**
     * Comma-joined filter ids. It is set by onFragmentInteraction and rebuilt from
     * GoodsFilterFragment.filters whenever the drawer closes.
     */
    private String ids = "";
    private int type;
    /**
     * This is an instance array, so the type-2 renames in initData change titles only for this
     * activity.
     */
    private String[] tabTitle = {"优惠", "海淘", "发现", "原创"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through a context themed with Theme_PageIndicatorForSearch so the page
        // indicator takes that style. The content view is passed as parent with attachToRoot false
        // so layout params resolve before setContentView attaches the tree.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getApplicationContext(), R.style.Theme_PageIndicatorForSearch);
        View layout = LayoutInflater.from(this).cloneInContext(contextThemeWrapper).inflate(R.layout.search_result_activity, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        setContentView(layout);

        initBundle();
        initView();
        initData();
        registListener();
        setSwipeBackEnable(false);

    }

    /**
     * Missing int extras become -1, which matches no case in initData. An intent without
     * searchType therefore gets no baseUrl and no fragments, and the pager shows zero pages.
     */
    private void initBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            jumpFlag = intent.getIntExtra("JUMP_FLAG", -1);
            mKeyword = intent.getStringExtra("keyword");
            mSearchType = intent.getIntExtra("searchType", -1);
            id = intent.getIntExtra("id", -1);
            typeId = intent.getIntExtra("typeId", -1);
            type = intent.getIntExtra("type", -1);
        }
    }

    /**
     * Returns the URL from initData or from the last drawer close. It is null if mSearchType
     * matched no case.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    private void initView() {
        initDrawer();
        mViewSearchBar = findViewById(R.id.searchBar);
        mViewTitleBar = findViewById(R.id.titilebar);
        mTvTitle = findViewById(R.id.tv_titlebar_title);
        mIvAPPBack = findViewById(R.id.iv_goback);
        mIvBack = findViewById(R.id.iv_back);
        mViewException = findViewById(R.id.exceptionView);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.page_tab);
        mEtInput = findViewById(R.id.search_edittext);
        mResultPager = findViewById(R.id.viewpager);
    }

    /**
     * Runs from initView, after initBundle has set mSearchType. Types 3 and 4 lock the drawer
     * closed and hide the filter button. Every other type mounts GoodsFilterFragment in fra_right
     * with the search type as its argument.
     */
    private void initDrawer() {
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
        rightLayout = (LinearLayout) this.findViewById(R.id.search_right_drawer);
        iv_titlebar_right = (ImageView) this.findViewById(R.id.iv_titlebar_right);
        if (mSearchType == 4 || mSearchType == 3) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            iv_titlebar_right.setVisibility(View.GONE);
        } else {
            // Semi-transparent black scrim (alpha 0x7d) behind the open drawer.
            drawerLayout.setScrimColor(0x7d000000);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            GoodsFilterFragment filterFragment = new GoodsFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mSearchType", mSearchType);
            filterFragment.setArguments(bundle);
            fm.replace(R.id.fra_right, filterFragment, "filterFragment");
            fm.commit();
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Strips brackets, spaces and pipe characters from the filters' string form.
                    // If it prints like a Java collection, "[3, 7]" becomes "3,7".
                    ids = GoodsFilterFragment.filters.toString().replaceAll("[\\[||\\]|| ]", "");
                    try {
                        // Same URL as initData builds, plus "&ids=" with the filter ids. Type 1
                        // sends the numeric id as searchCondition; types 2 to 4 send the keyword.
                        switch (mSearchType) {
                            case 1:
                                baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?&searchType=" + mSearchType + "&searchCondition=" + id + EnvUtil.PARAMS + "&ids=" + ids + "&platform=android";
                                break;
                            case 2:
                                baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&ids=" + ids + "&platform=android";
                                break;
                            case 3:
                                baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&ids=" + ids + "&platform=android";
                                break;
                            case 4:
                                baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&ids=" + ids + "&platform=android";
                                break;
                        }
                        // 筛选后刷新列表
                        PullToRefreshListView listView = ((SearchTabFragment) fragments[mResultPager.getCurrentItem()]).listView;
                        // Scrolls the visible tab's list to the top and then triggers a refresh.
                        // Any exception from the cast or the refresh is printed and otherwise
                        // ignored, leaving baseUrl already updated.
                        listView.setSelection(0);
                        listView.showHeaderAndRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // The keyword replaces the title only when the title is empty and the keyword is not.
            // Otherwise mTitle is shown, even when it is null.
            if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mKeyword)) {
                mTvTitle.setText(mKeyword);
            } else {
                mTvTitle.setText(mTitle);
            }
            mEtInput.setText(mKeyword);
            // Gives focus to the pager so the search box does not start focused. Its focus
            // listener leaves this screen.
            mResultPager.setFocusableInTouchMode(true);
            mResultPager.requestFocus();
            // Types 1, 3 and 4 build one fragment per tabSectionId, giving four tabs. Type 2
            // builds two tabs, chosen by typeId.
            switch (mSearchType) {
                case 1:
                    baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?&searchType=" + mSearchType + "&searchCondition=" + id + EnvUtil.PARAMS + "&platform=android";
                    fragments = new SearchTabFragment[tabSectionId.length];
                    for (int i = 0; i < tabSectionId.length; i++) {
                        SearchTabFragment homeTabFragment = new SearchTabFragment();
                        homeTabFragment.setSectionId(tabSectionId[i]);
                        fragments[i] = homeTabFragment;
                    }
                    break;
                case 2:
                    baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&platform=android";
                    SearchTabFragment overFragment = new SearchTabFragment();
                    SearchTabFragment findFragment = new SearchTabFragment();
                    // Only typeId 0 or 1 gets a two-slot array. tabTitle[1] takes the title of
                    // section index 2, so tab 1 is always that section. For example, typeId 1
                    // gives sections 1 and 2, titled by tabTitle entries 1 and 2 after the
                    // renames.
                    fragments = (typeId == 0 || typeId == 1) ? new SearchTabFragment[2] : null;
                    tabTitle[1] = "发现";
                    if (typeId == 0) {//优惠
                        overFragment.setSectionId(tabSectionId[0]);
                        fragments[0] = overFragment;
                        findFragment.setSectionId(tabSectionId[2]);
                        fragments[1] = findFragment;
                    } else if (typeId == 1) {//海淘
                        tabTitle[0] = "海淘";
                        overFragment = new SearchTabFragment();
                        overFragment.setSectionId(tabSectionId[1]);
                        fragments[0] = overFragment;
                        findFragment = new SearchTabFragment();
                        findFragment.setSectionId(tabSectionId[2]);
                        fragments[1] = findFragment;
                    }
                    break;
                case 3:
                    baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&platform=android";
                    fragments = new SearchTabFragment[tabSectionId.length];
                    for (int i = 0; i < tabSectionId.length; i++) {
                        SearchTabFragment homeTabFragment = new SearchTabFragment();
                        homeTabFragment.setSectionId(tabSectionId[i]);
                        fragments[i] = homeTabFragment;
                    }
                    break;
                case 4:
                    // Keyword search swaps the title bar for an editable search bar.
                    mViewTitleBar.setVisibility(View.GONE);
                    mViewSearchBar.setVisibility(View.VISIBLE);
                    baseUrl = JuInterface.LIST_TOPIC_SEARCH + "?searchType=" + mSearchType + "&searchCondition=" + mKeyword + EnvUtil.PARAMS + "&platform=android";
                    fragments = new SearchTabFragment[tabSectionId.length];
                    for (int i = 0; i < tabSectionId.length; i++) {
                        SearchTabFragment homeTabFragment = new SearchTabFragment();
                        homeTabFragment.setSectionId(tabSectionId[i]);
                        fragments[i] = homeTabFragment;
                    }
                    break;
            }
        }
        // A limit of 5 covers all four tabs, so every page stays alive once created. The adapter
        // reads fragments, so it is set only after the switch above.
        mResultPager.setOffscreenPageLimit(5);
        mResultPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabPageIndicator.setViewPager(mResultPager);
        // For the four-tab types, type picks the starting tab. Values 0 to 2 select that index and
        // values above 3 select index 3. Type 3 or -1 stays on tab 0, for example, and type 7
        // opens tab 3. Any exception here is silently dropped.
        try {
            if (mSearchType == 1 || mSearchType == 3 || mSearchType == 4) {
                switch (type) {
                    case 0:
                        mResultPager.setCurrentItem(0);
                        break;
                    case 1:
                        mResultPager.setCurrentItem(1);
                        break;
                    case 2:
                        mResultPager.setCurrentItem(2);
                        break;
                }
                if (type > 3) {
                    mResultPager.setCurrentItem(3);
                }
            }
        } catch (Exception e) {
        }
    }

    private void registListener() {
        iv_titlebar_right.setOnClickListener(this);
        mViewException.setOnClickListener(this);
        mEtInput.setOnClickListener(this);
        mIvAPPBack.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Focusing the box leaves this screen. jumpFlag 1 returns the text as "key" to the caller
        // with RESULT_OK. jumpFlag 2 opens SearchActivityOld with the same extra. Any other flag
        // does nothing.
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (jumpFlag == 1) { // 返回一个搜索关键词信息
                        Intent intent = new Intent();
                        intent.putExtra("key", mEtInput.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.right_fade_out, R.anim.right_fade_out);
                    } else if (jumpFlag == 2) {
                        Intent intent = new Intent(SearchResultActivity.this, SearchActivityOld.class);
                        intent.putExtra("key", mEtInput.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counts the tab switch under counter 4424 for types 3 and 4 and 4423 otherwise.
                // It then asks the newly selected fragment to checkRefresh.
                if (mSearchType == 4 || mSearchType == 3) {
                    CountUtils.incCounterAsyn(4424, "");
                } else {
                    CountUtils.incCounterAsyn(4423, "");
                }
                ((SearchTabFragment) fragments[position]).checkRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
        Logs.i("AlvaRexPath", "结果列表页onPause");
    }

    /**
     * Reports a page name per search type. A type outside 1 to 4 reports nothing on resume,
     * although onPause runs Mofang.onPause for every type.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (mSearchType) {
            case 1:
                Mofang.onResume(this, "分类筛选结果列表");
                Logs.i("AlvaRexPath", "分类筛选结果列表");
                break;
            case 2:
                Mofang.onResume(this, "电商筛选结果列表");
                Logs.i("AlvaRexPath", "电商筛选结果列表");
                break;
            case 3:
                Mofang.onResume(this, "标签搜索结果列表");
                Logs.i("AlvaRexPath", "标签搜索结果列表");
                break;
            case 4:
                Mofang.onResume(this, "关键词搜索结果列表");
                Logs.i("AlvaRexPath", "关键词搜索结果列表");
                break;
        }
    }

    /**
     * Stores ids from the filter fragment; the next drawer close overwrites them from
     * GoodsFilterFragment.filters.
     */
    @Override
    public void onFragmentInteraction(String id) {
        ids = id;
    }

    /**
     * Serves the prebuilt fragments array. getCount returns 0 while the array is null, and titles
     * come from tabTitle by position, so the type-2 renames show on the tabs.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_titlebar_right:
                openDrawer();
                break;
        }
    }
    /**
     * Back first closes an open filter drawer; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        } else {
            super.onBackPressed();
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(rightLayout);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(rightLayout);
    }
    public int getmSearchType() {
        return mSearchType;
    }
}
