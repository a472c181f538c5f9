/*
 * Hosts the home screen: a looping focus banner with position dots, an entry row, and a tab strip
 * over a pager of per-channel HomeSubFragment pages, all under one pull-to-refresh layout.
 * initData builds the channel list and a pager adapter whose pages are cached in mFragmentList by
 * position. Page selection sets mCurrentFragment and mCurrentName, which refresh, load-more and
 * channel reordering then use. loadFocusEntry fetches banner and entry data in one request and
 * falls back to a single placeholder banner when nothing usable arrives. A TabRefreshEvent on the
 * EventBus reruns initData.
 */
package com.alvarex.home.index;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.android.common.widget.tabLayout.TabLayout;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.alvarex.classification.AllClassifyActivity;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.home.ImageViewPager;
import com.alvarex.model.SensorModel;
import com.alvarex.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private TextView mSearchTv;
    private ImageViewPager mImage;
    private ImageViewPager.Adapter mImageAdapter;
    private FocuseCircleView mPoint;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter adapter;
    private List<Channel> mChannelList;
    /**
     * Sub-fragment cache keyed by pager position; getItem and instantiateItem write it and the
     * refresh and load-more paths read it, so a slot can still be null before its page has been
     * created.
     */
    private SparseArray<HomeSubFragment> mFragmentList = new SparseArray<>();
    private SmartRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private HomeEntryLayout mHomeEntryLayout;
    /**
     * 当前显示的子Fragment
     */
    private HomeSubFragment mCurrentFragment;
    private String mCurrentName; //当前fragment的名字 记录 换来换去好重置到该位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two, each TabRefreshEvent rebuilds
        // the channel pager through initData.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(TabRefreshEvent event) {
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and loadFocusEntry use the views and the
        // banner adapter it sets up.
        initView(view);
        initListener(view);
        initData();
        loadFocusEntry();
    }

    private void initView(View view) {
        mSearchTv = view.findViewById(R.id.et_search);
        mImage = view.findViewById(R.id.focus_gallery);
        mPoint = view.findViewById(R.id.focus_point);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mHomeEntryLayout = view.findViewById(R.id.home_entry_layout);
        mViewPager = view.findViewById(R.id.viewPager);
        mRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mImageAdapter = new ImageViewPager.Adapter(getActivity()) {
            @Override
            public void onItemClickEvent(FocusBean focusBean) {
                if (focusBean != null) {
                    // 神策
                    SensorModel model = new SensorModel();
                    model.pconline_content_id = String.valueOf(focusBean.getTopicId()); // ID
                    model.pconline_content_type = focusBean.getContentType(); //类型（原创/聚合）
                    model.pconline_belong_page = "首页"; //来源方标签
                    model.pconline_belong_module = "首页焦点图"; //来源方标签
                    model.pconline_show_source = "首页"; //位于位置
                    SensorsUtils.trackContentClick(model);

                    SensorModel model2 = new SensorModel();
                    model2.pconline_mkt_channel = "首页";
                    model2.pconline_mkt_content_name = "首页焦点图";
                    model2.pconline_mkt_type = "焦点图";
                    model2.pconline_jump_url = focusBean.getUrl();
                    model2.pconline_click_num = String.valueOf(focusBean.getSeq());
                    model2.pconline_mkt_content_id = String.valueOf(focusBean.getTopicId()); // ID
                    // A null URL leaves the marketing content type unset; a URL starting with
                    // "http" (so "https" too) is reported as URL, anything else as a landing page.
                    if (focusBean.getUrl() != null) {
                        if (focusBean.getUrl().startsWith("http")) {
                            model2.pconline_mkt_content_type = "URL";
                        } else {
                            model2.pconline_mkt_content_type = "落地页";
                        }
                    }
                    SensorsUtils.trackMktclick(model2);
                }
            }
        };
        mImage.setAdapter(mImageAdapter);
        // The banner starts at a large position; page positions are turned back into data indices
        // with a modulo in onPageSelected and in loadFocusEntry.
        mImage.setCurrentItem(1073741820);
    }

    private void initListener(View view) {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                if (mCurrentFragment == null) {
                    // With no page selected yet, the cached page at position 0 handles the
                    // request.
                    mCurrentFragment = mFragmentList.get(0);
                }
                // 交给Fragment自行处理
                mCurrentFragment.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mCurrentFragment == null) {
                    mCurrentFragment = mFragmentList.get(0);
                }
                mCurrentFragment.refresh();
            }
        });

        // AppBarLayout reports offset 0 when fully expanded and negative values as it collapses,
        // so pull-to-refresh is enabled only while the header is fully open.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> mRefreshLayout.setEnableRefresh(i >= 0));
        mImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            }

            @Override
            public void onPageSelected(int i) {
                // Skips tracking while the fragment is hidden or before any banner data exists,
                // which also keeps the modulo below from dividing by zero.
                if (!isVisible || mImageAdapter.getDataCount() <= 0)
                    return;
                // Maps the pager position to a data index: with 3 banners, page 10 gives 10 % 3 =
                // 1; a single banner always gives 0.
                int count = mImageAdapter.getDataCount() == 1 ? 0 : (i % mImageAdapter.getDataCount());
                mPoint.setCurrentFocus(count);
                int[] loc = new int[2];
                mHomeEntryLayout.getLocationOnScreen(loc);
                // A positive screen y for the entry row means the header area is still on screen,
                // so only banners in view are counted and reported.
                if (loc[1] > 0) {
                    mImageAdapter.incCounterAsyn(count);

                    // Only FocusBean entries produce a show event; other data types are counted
                    // above but not reported.
                    if (mImageAdapter.getData() != null && !mImageAdapter.getData().isEmpty() && mImageAdapter.getData().get(count) instanceof FocusBean) {
                        FocusBean bean = (FocusBean) mImageAdapter.getData().get(count);
                        // 神策
                        SensorModel model = new SensorModel();
                        model.pconline_content_id = String.valueOf(bean.getTopicId()); // ID
                        model.pconline_content_type = bean.getContentType(); //类型（原创/聚合）
                        model.pconline_belong_page = "首页"; //来源方标签
                        model.pconline_belong_module = "首页焦点图"; //来源方标签
                        model.pconline_show_source = "首页"; //位于位置
                        SensorsUtils.trackContentShow(model);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the current page and its channel name in step with the selected tab, so
                // refresh targets it and reordering can find it again by name.
                mCurrentFragment = mFragmentList.get(i);
                mCurrentName = mChannelList.get(i).getName();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //全部分类
        view.findViewById(R.id.iv_classic).setOnClickListener(view1 -> IntentUtils.startActivity(getActivity(), AllClassifyActivity.class, null));
        //频道排序
        view.findViewById(R.id.iv_channel_sort).setOnClickListener(view1 -> new ChannelDialog(getActivity(), mChannelList)
                .setChannelOperateCallback(position -> mViewPager.setCurrentItem(position))
                .setOnDismissAndChangeListener(channels -> {
                    // Runs when the channel dialog closes with changes: the new order is saved
                    // under the "index" key, the adapter is rebuilt (getItemPosition returns
                    // POSITION_NONE, so every page is recreated), and the pager and tab strip
                    // return to the channel that was showing, found by name.
                    Channel.saveUserChannel(getActivity(), "index", channels);
                    mChannelList = channels;
                    adapter.notifyDataSetChanged();
                    int currentItem = getPositionByName();
                    mViewPager.setCurrentItem(currentItem);
                    mTabLayout.notifyDataChange(currentItem);
                }).show());

        mSearchTv.setOnClickListener(v -> {
            // 神策
            SensorsUtils.trackSearchClick();
            IntentUtils.startActivity(getActivity(), SearchActivity.class, null);
        });

    }

    private void initData() {
        // Cleared because the pages are about to be replaced; until a page is selected, refresh
        // and load-more fall back to the page at position 0.
        mCurrentFragment = null;
        mChannelList = Channel.parseChannel(getActivity(), "index");
        // Pages go into getFragmentManager rather than a child manager, which is what lets
        // HomeSubFragment find this fragment among its own manager's fragments.
        adapter = new FragmentStatePagerAdapter(getFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                HomeSubFragment homeSubFragment = mFragmentList.get(i);
                int id = mChannelList.get(i).getTypeId();
                String name = mChannelList.get(i).getName();
                // A cached fragment is reused only for the same channel type at this position, and
                // only when it is no longer attached. Otherwise a new one overwrites the cache slot.
                if (homeSubFragment == null || homeSubFragment.getTypeId() != id || homeSubFragment.isAdded()) {
                    homeSubFragment = HomeSubFragment.newInstance(id, name);
                    mFragmentList.put(i, homeSubFragment);
                }
                return homeSubFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentStatePagerAdapter can hand back a restored fragment without calling
                // getItem, so the cache is updated with whichever instance actually went into the
                // pager.
                Object item = super.instantiateItem(container, position);
                mFragmentList.put(position, (HomeSubFragment) item);
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mChannelList.get(position).getName();
            }

            @Override
            public int getCount() {
                return mChannelList == null ? 0 : mChannelList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Forces every page to be dropped and recreated on notifyDataSetChanged, so a
                // reordered channel list is shown instead of stale pages at their old positions.
                return POSITION_NONE;
            }
        };

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The default channel is selected after a 1000 ms delay rather than at once; the search
        // box shows the stored default word, or empty text when none is saved.
        new Handler().postDelayed(() -> mViewPager.setCurrentItem(getDefaultItem()), 1000);
        mSearchTv.setText(PreferencesUtils.getPreference(getActivity(), "pre_jcz", "default_word", ""));
    }

    /**
     * Returns the index of the channel bearing the fixed default name, or 0 when the list is null
     * or has no such channel.
     */
    private int getDefaultItem() {
        if (mChannelList != null) {
            for (int i = 0; i < mChannelList.size(); i++) {
                if ("全部精选".equals(mChannelList.get(i).getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 频道可能会重新排序 使得原来的position 发生变化
     * 重新排序 返回当前频道名字对应的position
     */
    private int getPositionByName() {
        for (int i = 0; i < mChannelList.size(); i++) {
            if (mCurrentName != null && mCurrentName.equals(mChannelList.get(i).getName())) {
                return i;
            }
        }
        // Returns 0 when the remembered name is null or no longer among the channels.
        return 0;
    }


    /**
     * The entry row is filled whenever the response parses, while the banner is replaced only when
     * the focus list is non-empty.
     */
    public void loadFocusEntry() {

        HttpUtils.get(false, JuInterface.JSON_FOCUS_ENTRY, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int code, Exception ex) {
                // Only a banner that has never loaded gets the placeholder (one item, dot hidden,
                // scrolling off), so a failed reload keeps earlier banners on screen.
                if (mImageAdapter.getDataCount() == 0) {
                    mImageAdapter.addData(new ImageViewPager.Data.FocusEntity());
                    mPoint.setCount(1);
                    mPoint.setCurrentFocus(0);
                    mPoint.setVisibility(View.GONE);
                    mImage.setScrollEnable(false);
                    mImageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(JSONObject response, HttpManager.PCResponse pcResponse) {
                FocusEntryBean focusEntryBean = JsonUtils.fromJson(pcResponse.getResponse(), FocusEntryBean.class);
                if (focusEntryBean != null) {
                    // 入口位
                    mHomeEntryLayout.setData(focusEntryBean.getSunplazaEntrys());
                }
                // 焦点图
                if (focusEntryBean != null && focusEntryBean.getFocus() != null && focusEntryBean.getFocus().size() > 0) {
                    mImageAdapter.setData(focusEntryBean.getFocus());
                    mImageAdapter.setMainAd(AdUtils.getJdt1Ad());
                    // Swiping and the dot row are enabled only for two or more banners.
                    mImage.setScrollEnable(focusEntryBean.getFocus().size() > 1);
                    mPoint.setVisibility(focusEntryBean.getFocus().size() <= 1 ? View.GONE : View.VISIBLE);
                    mPoint.setCount(mImageAdapter.getDataCount());
                    // Aligns the active dot with the current page using the same modulo as
                    // onPageSelected, e.g. page 7 with 3 banners lights dot 1.
                    mPoint.setCurrentFocus(mImage.getCurrentItem() % mImageAdapter.getDataCount());
                    mImageAdapter.notifyDataSetChanged();
                } else {
                    // A missing or empty focus list is handled as a failure with code -1, so the
                    // placeholder logic above applies.
                    onFailure(-1, new RuntimeException("网络异常"));
                }

            }
        });
    }

    /**
     * Set from setUserVisibleHint and false until the first hint arrives; gates the banner show
     * tracking.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public void refresh() {
        if (mCurrentFragment == null) {
            mCurrentFragment = mFragmentList.get(0);
        }
        // 滚动到顶部
        mCurrentFragment.scrollToTop();
        // 重置AppbarLayout
        AppBarLayout appBarLayout = mAppBarLayout;
        // Puts the header back to fully expanded by setting the AppBarLayout behavior's offset to
        // 0, matching the scroll-to-top of the list.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        // The refresh is started 200 ms after the scroll and header reset rather than immediately.
        new Handler().postDelayed(() -> {
            mRefreshLayout.autoRefresh();
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mImage != null) {
            // Banner pausing and resuming follow the fragment's own lifecycle.
            mImage.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mImage != null) {
            mImage.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mImage != null) {
            mImage.onDestory();
        }
    }
}
