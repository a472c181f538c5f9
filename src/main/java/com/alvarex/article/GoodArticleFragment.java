/*
 * Hosts the article channels as tabs of ArticleSubFragment pages over one shared
 * SmartRefreshLayout, whose refresh and load-more gestures are passed to the current page.
 * Channels for the "good" group are read from local storage in onCreate. In onViewCreated,
 * initView binds views and the adapter before initListener, which depends on them.
 * mArticleFragments caches pages by position, and mCurrentFragment follows the selected page,
 * falling back to position 0 until a page is selected. After the channel dialog changes the
 * channels, the list is saved, every page is rebuilt and the selection is restored by name.
 */
package com.alvarex.article;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.tabLayout.TabLayout;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.home.index.Channel;
import com.alvarex.home.index.ChannelDialog;
import com.alvarex.kotlin.app.main.view.MainBottomIndicator;
import com.alvarex.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class GoodArticleFragment extends Fragment {


    ViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * The tab order; replaced as a whole when the channel dialog closes with changes.
     */
    List<Channel> mChannelList;
    private ArticleSubFragment mCurrentFragment;
    /**
     * Keyed by pager position; entries can go stale after a reorder, which getItem checks for.
     */
    private SparseArray<ArticleSubFragment> mArticleFragments = new SparseArray<>();//要进行缓存
    private AppBarLayout mAppBarLayout;
    private String mCurrentName;//当前选中的栏目名称
    private TextView mSearchTv;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChannelList = Channel.parseChannel(getActivity(), "good");//从本地拿
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.good_article_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener(view);

    }

    private void initView(View rootView) {

        mSearchTv = rootView.findViewById(R.id.search_tv);
        mRefreshLayout=rootView.findViewById(R.id.refreshLayout);
        mViewPager = rootView.findViewById(R.id.article_view_pager);
        mTabLayout = rootView.findViewById(R.id.article_tab_layout);

        // Also kept in the adapter field so onDismissAndChange can rebuild the pages.
        mViewPager.setAdapter(adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ArticleSubFragment f = mArticleFragments.get(position);
                int typeId = mChannelList.get(position).getTypeId();
                String name = mChannelList.get(position).getName();
                // Channels can be reordered, so a cached fragment at this position with a
                // different type id, or one still attached to the pager, is replaced.
                if (f == null || f.getTypeId() != typeId || f.isAdded()) {
                    f = ArticleSubFragment.newInstance(typeId, name);
                    mArticleFragments.put(position, f);
                }
                return f;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The state adapter may return a page it restored rather than one from getItem, so
                // the cache is updated with the instance actually attached.
                Object item = super.instantiateItem(container, position);
                mArticleFragments.put(position, (ArticleSubFragment) item);
                return item;
            }

            @Override
            public int getCount() {
                // No channel list means no pages.
                return mChannelList == null ? 0 : mChannelList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mChannelList.get(position).getName();
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is reported as gone, so notifyDataSetChanged destroys and re-creates
                // all pages to match the new channel order.
                return POSITION_NONE;
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);

        mAppBarLayout = rootView.findViewById(R.id.good_article_app_bar);

        // The search box shows the stored default word, or nothing when none is stored.
        mSearchTv.setText(PreferencesUtils.getPreference(getActivity(), "pre_jcz", "default_word", ""));



    }

    FragmentStatePagerAdapter adapter;

    private void initListener(View rootView) {

        // Observed with the view lifecycle owner, so the observer is dropped when this view is
        // destroyed.
        MainBottomIndicator.Companion.getSelectIndexLiveData().observe(getViewLifecycleOwner(),pair->{
            if (2 == pair.getFirst() && 2==pair.getSecond()){
                mRefreshLayout.autoRefresh();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // ViewPager does not call onPageSelected for its initial page, so before any page
                // change the first cached page is used.
                if (mCurrentFragment == null) {
                    mCurrentFragment = mArticleFragments.get(0);
                }
                mCurrentFragment.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mCurrentFragment == null) {
                    mCurrentFragment = mArticleFragments.get(0);
                }
                mCurrentFragment.refresh();
            }
        });

        //是否允许下拉刷新
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The offset is 0 when the app bar is fully expanded and negative as it collapses, so
            // pull-to-refresh works only at full expansion; at -120 it is off.
            mRefreshLayout.setEnableRefresh(verticalOffset >= 0);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragment = mArticleFragments.get(position);
                // The name is kept so getPositionByName can find this channel again after a
                // reorder.
                mCurrentName = mChannelList.get(position).getName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSearchTv.setOnClickListener(v -> {
            SensorsUtils.trackSearchClick();
            IntentUtils.startActivity(getActivity(), SearchActivity.class, null);
        });


        View channelSort = rootView.findViewById(R.id.iv_channel_sort);
        channelSort.setOnClickListener(v -> {
            // The position callback jumps straight to the channel picked in the dialog.
            new ChannelDialog(getActivity(), mChannelList).setChannelOperateCallback(position -> {
                //操作栏目
                mViewPager.setCurrentItem(position);
            }).setOnDismissAndChangeListener(new ChannelDialog.OnDismissAndChangeListener() {
                @Override
                public void onDismissAndChange(List<Channel> channels) {
                    // Saved before the list is swapped, so the stored order matches what is shown.
                    Channel.saveUserChannel(getActivity(), "good", channels);
                    mChannelList = channels;
                    adapter.notifyDataSetChanged();
                    // If the previous channel is gone or none was ever selected, getPositionByName
                    // falls back to its default.
                    int position = getPositionByName();
                    mViewPager.setCurrentItem(position);
                    // The pages were rebuilt, so the old current fragment is no longer shown even
                    // when its position is kept and onPageSelected does not fire.
                    mCurrentFragment = mArticleFragments.get(position);
                    // The tab strip is given the new selection only after the pages have been
                    // rebuilt.
                    mTabLayout.notifyDataChange(position);
                }
            }).show();
        });
    }

    /**
     * Lent to every ArticleSubFragment through its own getRefreshLayout.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 根据 mCurrentName 选择，找不到时选第 2 个
     */
    final int getPositionByName() {
        // Example: with channels A, B and C and mCurrentName "C", the loop returns 2; with
        // mCurrentName null nothing matches and 1 is returned.
        int position = 1;
        for (int i = 0; i < mChannelList.size(); i++) {
            Channel channels = mChannelList.get(i);
            if (mCurrentName != null && mCurrentName.equals(channels.getName())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Entry point for outside callers: the current page goes to its top and the header is expanded
     * before the refresh starts.
     */
    public void refresh() {
        if (mCurrentFragment == null) {
            mCurrentFragment = mArticleFragments.get(0);
        }
        //跳到顶部
        mCurrentFragment.scrollToTop();
        //重置header
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            // An offset of 0 is the fully expanded position, so the header is reset only when it
            // is partly or fully collapsed.
            if(appBarBehavior.getTopAndBottomOffset() != 0){
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
        // Posted to the current thread's looper 200 ms later, so autoRefresh runs after the scroll
        // and the offset reset above.
        new Handler().postDelayed(() -> mRefreshLayout.autoRefresh(),200);
    }
}
