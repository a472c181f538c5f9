/*
 * Runs a search screen with a text field, a history and hot-word panel, and a four-tab pager of
 * result fragments. The search button, the keyboard search action and the word panel all feed a
 * keyword into startSearch. startSearch falls back to the hint, rejects an empty keyword, and then
 * either opens ClassifyListDetailActivity or builds or refreshes the result fragments. Each entry
 * path sets keywordType first, and the EventBus handlers copy it into SensorModel records. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.alvarex.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator2;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.classification.ClassifyListDetailActivity;
import com.alvarex.common.callback.OnDefaultTextCallback;
import com.alvarex.common.callback.OnWordSearchCallback;
import com.alvarex.common.callback.SimpleTextWatcher;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.ClearEditText;
import com.alvarex.common.widget.FragmentPagerAdapterCompat;
import com.alvarex.common.widget.TitleBar;
import com.alvarex.model.SensorModel;

import org.greenrobot.eventbus.EventBus;
import eventbus.SearchClickEvent;
import eventbus.SearchEvent;
import eventbus.SearchViewEvent;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseFragmentActivity {


    private TabPageIndicator2 mTabPageIndicator;
    private ViewPager mViewPager;
    private SearchHistoryLayout mSearchWordLayout;
    /**
     * Tab order matters: getSectionId maps by position, while getItem picks the fragment class by
     * title text, so reordering or renaming entries changes both the fragment type and the section
     * id of a tab.
     */
    private String[] titles = {"综合", "优惠", "原创", "海淘"};
    private SearchPageAdapter mPageAdapter;
    private TitleBar mTitleBar;
    private ClearEditText mSearchEdt;
    private TextView mSearchTv;

    /**
     * Holds the source of the most recent keyword and stays null until an entry path sets it. The
     * tracking handlers read it, so it is set before startSearch runs, even if that search is then
     * rejected as empty.
     */
    public String keywordType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initListener();
        // Registered here after the views exist and unregistered in onDestroy, so the @Subscribe
        // handlers only receive events while the activity is alive.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mSearchEdt = findViewById(R.id.edt_search);
        mSearchTv = findViewById(R.id.tv_search);
        mViewPager = findViewById(R.id.vp_content);
        mTabPageIndicator = findViewById(R.id.tab_indicator);
        mTabPageIndicator.setNeedChangeTextFont(false);
        mSearchWordLayout = findViewById(R.id.search_layout);

    }

    private void initListener() {
        mTitleBar.setBackPress(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordType = "用户输入";
                String keyword = mSearchEdt.getText().toString().trim();
                startSearch(keyword);
            }
        });
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywordType = "用户输入";
                    String keyword = mSearchEdt.getText().toString().trim();
                    startSearch(keyword);
                }
                // Returns true for every action id, so the field consumes all editor actions, but
                // only the search action starts a search.
                return true;
            }
        });
        mSearchEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The clear icon follows the trimmed text, so a field holding only spaces hides
                // it.
                mSearchEdt.setClearDrawableVisible(!TextUtils.isEmpty(mSearchEdt.getText().toString().trim()));
            }
        });
        mSearchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus shows the word panel again; losing focus changes nothing
                // here, and startSearch is what hides the panel.
                if (hasFocus) {
                    mSearchWordLayout.setVisibility(View.VISIBLE);
                    mSearchEdt.setClearDrawableVisible(!TextUtils.isEmpty(mSearchEdt.getText().toString().trim()));
                    Mofang.onResume((Activity) mContext, "搜索页");
                }
            }
        });
        mSearchWordLayout.setOnDefaultTextCallback(new OnDefaultTextCallback() {
            @Override
            public void callback(String defaultWord) {
                // The default word becomes the hint, and startSearch and tab switching fall back
                // to that hint when the field is empty.
                mSearchEdt.setHint(defaultWord);
            }
        });
        mSearchWordLayout.setOnWordSearchCallback(new OnWordSearchCallback() {
            @Override
            public void doSearch(int type, String keyword) {
                // 1: history word, 2: hot search word, 3: hot tag
                if (type == 1 || type == 2) {
                    keywordType = type == 1 ? "历史词" : "推荐词";
                    startSearch(keyword);
                } else {
                    Intent intent = new Intent(mContext, ClassifyListDetailActivity.class);
                    intent.putExtra("searchType", 3);
                    intent.putExtra("title", keyword);
                    startActivity(intent);


                }

                // Types other than 1, 2 and 3 still open the detail screen but record no click
                // event.
                if (type == 1) {
                    Mofang.onEvent(mContext, "hot_history_click", "点击历史搜索");
                } else if (type == 2) {
                    Mofang.onEvent(mContext, "hot_search_click", "点击热门搜索");
                } else if (type == 3) {
                    Mofang.onEvent(mContext, "hot_tag_click", "点击热门标签");
                }
            }
        });
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tab switch uses the field text, or the hint if the field is empty, with force
                // false. A tab whose last loaded keyword already equals it is therefore not
                // reloaded.
                String keyword = mSearchEdt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = mSearchEdt.getHint() == null ? "" : mSearchEdt.getHint().toString().trim();
                }
                updateData(position, keyword, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard reopens only while the word panel is visible; after a search the panel is
        // GONE, so returning to this screen leaves the keyboard closed.
        if (mSearchWordLayout.getVisibility() == View.VISIBLE) {
            mSearchEdt.requestFocus();
            SoftInputUtils.openInputMethod(SearchActivity.this, mSearchEdt);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause((Activity) mContext);
    }

    /**
     * Public entry point for a search; keywordType should already be set by the caller for
     * tracking.
     */
    public void startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // A null hint yields "", which the next check rejects with a toast and no other
            // change.
            keyword = mSearchEdt.getHint() == null ? "" : mSearchEdt.getHint().toString().trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(mContext, "关键词不能为空");
            return;
        }
        SoftInputUtils.hideInputMethod(SearchActivity.this, mSearchEdt);
        // The chosen keyword is written back into the field because tab switches read the field
        // text; the selection then puts the cursor at the end.
        mSearchEdt.setText(keyword);
        mSearchEdt.setSelection(mSearchEdt.length());

        // A tag keyword opens the detail screen instead, leaving the result pager untouched.
        if (isTag(keyword)) {
            Intent intent = new Intent(mContext, ClassifyListDetailActivity.class);
            intent.putExtra("searchType", 3);
            intent.putExtra("title", keyword);
            startActivity(intent);
        } else {
            // The first search creates the adapter with this keyword, so newly created fragments
            // start with it. Later searches push the new keyword into the current tab with force
            // true, so repeating the same keyword reloads it. Other tabs pick it up when selected,
            // because their last keyword differs.
            if (mPageAdapter == null) {
                mPageAdapter = new SearchPageAdapter(getSupportFragmentManager(), keyword);
                mViewPager.setAdapter(mPageAdapter);
                mTabPageIndicator.setViewPager(mViewPager);
                mTabPageIndicator.setCurrentItem(0);
                Mofang.onResume((Activity) mContext, "搜索结果页（综合）");
            } else {
                updateData(mViewPager.getCurrentItem(), keyword, true);
            }
        }
        // Runs on both the tag path and the results path.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_SEARCH);
        mSearchWordLayout.updateHistoryUI(keyword);
        // The panel is hidden before focus is cleared; the focus listener acts only on gaining
        // focus, so clearing focus does not reopen it.
        mSearchWordLayout.setVisibility(View.GONE);
        mSearchEdt.setClearDrawableVisible(false);
        mSearchEdt.clearFocus();
    }

    private boolean isTag(String keyword) {
        // Only this exact string counts as a tag; the comparison is case- and
        // whitespace-sensitive, and callers pass a trimmed keyword.
        if ("京东年货节".equals(keyword)) {
            return true;
        }
        return false;
    }

    private void updateData(int position, String keyword, boolean force) {
        // getFragment may return null for a position whose fragment does not exist yet, and then
        // nothing is updated.
        BaseSearchFragment fragment = (BaseSearchFragment) mPageAdapter.getFragment(position);
        if (fragment != null) {
            fragment.setKeyWord(keyword);
            // setKeyWord runs before the comparison, so getKeyWord already returns the new
            // keyword. The last keyword is updated only when a refresh starts.
            if (force || !fragment.getKeyWord().equals(fragment.getLastKeyWord())) {
                fragment.startRefresh();
                fragment.setLastKeyWord(keyword);
            }
        }
    }

    /**
     * Builds the result fragments; keyWord is fixed at construction from the first search.
     */
    class SearchPageAdapter extends FragmentPagerAdapterCompat {

        private String keyWord;

        public SearchPageAdapter(FragmentManager fm, String keyWord) {
            super(fm);
            this.keyWord = keyWord;
        }

        @Override
        public Fragment getItem(int index) {

            int searchType = getSectionId(index);

            // For example, index 1 has no matching title check and gets OtherSearchFragment with
            // section id 0, while index 2 gets OriginalSearchFragment with section id 34.
            if (getPageTitle(index).equals("综合")) {
                return BaseSearchFragment.newInstance(AllSearchFragment.class, keyWord, searchType);
            }
            if (getPageTitle(index).equals("原创")) {
                return BaseSearchFragment.newInstance(OriginalSearchFragment.class, keyWord, searchType);
            }
            return BaseSearchFragment.newInstance(OtherSearchFragment.class, keyWord, searchType);
        }

        @Override
        public int getCount() {
            // The tab count comes straight from titles, which has four entries.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Subscribe
    public void onEvent(SearchEvent event) {
        SensorModel model = new SensorModel();
        model.pconline_keyword = event.getKeyword();
        model.pconline_keyword_type = keywordType;
        model.pconline_search_result_num = event.getTotal();
        model.pconline_has_result = event.getTotal() > 0;
        SensorsUtils.trackSearchResult(model);
    }

    @Subscribe
    public void onEvent(SearchViewEvent event) {
        SensorModel model = new SensorModel();
        model.pconline_keyword = event.getKeyword();

        model.pconline_search_result_num = event.getTotal();
        model.pconline_has_result = event.getTotal() > 0;
        model.pconline_channel_name = event.getChannel();
        model.pconline_click_result_times = event.getClickTimes();
        // Integer division truncates, so a duration of 2999 becomes 2.
        model.pconline_result_view_duration = (int) (event.getDuration() / 1000);
        model.pconline_keyword_type = keywordType;

        SensorsUtils.trackSearchResultView(model);
    }

    @Subscribe
    public void onEvent(SearchClickEvent event) {
        // Records a click on one result item, tagged with the current keywordType.
        SensorModel model = new SensorModel();
        model.pconline_keyword = event.getKeyword();
        model.pconline_keyword_type = keywordType;
        model.pconline_content_id = event.getContentId();
        model.pconline_content_type = event.getContentType();
        model.pconline_content_published_time = event.getPublishTime();

        SensorsUtils.trackSearchResultClick(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    // Maps a tab index to the section id used by the search request
    private int getSectionId(int index) {
        // Unmatched indexes keep the initial 0, the same id as index 1; for example, index 7
        // returns 0.
        int searchType = 0;
        if (index == 0) {
            searchType = 30;
        } else if (index == 1) {
            searchType = 0;
        } else if (index == 2) {
            searchType = 34;
        } else if (index == 3) {
            searchType = 1;
        } else if (index == 4) {
            searchType = 2;
        }

        return searchType;
    }
}
