/*
 * Shows another user's profile page: a header with face, name, level and activity score, above a
 * tab strip and a pager of four content lists. onCreate looks up the views, wires the listeners,
 * then requests the profile for the intent's "id". A successful reply fills the header and creates
 * the four OthersHomeFragment pages, each given the same id and user. One SmartRefreshLayout is
 * shared by all pages: each fragment fetches it through getRefreshLayout. The activity forwards
 * refresh and load-more gestures to whichever page mCurrentFragment points at, and that field is
 * updated on every page change.
 */
package com.alvarex.others;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.widget.tabLayout.TabLayout;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.widget.UEView;
import com.alvarex.config.JuInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OthersHomeActivity extends BaseFragmentActivity {

    /**
     * Read by getPageTitle by position, so this order must match the order the fragments are added
     * in onSuccess: TYPE_ALL, TYPE_ORIGIN, TYPE_COMMENT, TYPE_COLLECT.
     */
    private static final String[] OTHERS_TITLE = {"全部", "原创", "评论", "收藏"};

    private UEView mUEView;
    private ImageView mUserFaceIv;
    private TextView mUserNameTv;
    private TextView mUserLevelTv;
    private TextView mUserScoreTv;


    private SmartRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private ViewPager mViewPager;


    /**
     * Backing list for the pager adapter; it stays empty until the profile request succeeds, so
     * the pager shows no pages before then.
     */
    private List<OthersHomeFragment> mFragments = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;
    /**
     * Stays null until the first successful load. The refresh and load-more callbacks end at
     * once while it is null.
     */
    private OthersHomeFragment mCurrentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_home_layout);
        // Views are looked up before listeners are attached to them, and the request runs last
        // because its callback writes to those views and to mAdapter.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mUEView.showLoading();
        // A missing extra gives 0, which is still sent as the userId.
        final int id = getIntent().getIntExtra("id", 0);
        HttpUtils.get(true, JuInterface.JSON_USER_INDEX + "?userId=" + id, new HttpUtils.JSONCallback() {
            @Override
            public void onSuccess(JSONObject response, HttpManager.PCResponse pcResponse) {
                // Clears the loading state whether or not the body parses.
                mUEView.hideAll();
                if (response != null) {
                    final OthersHomeBean bean = GsonUtils.fromJsonToObject(response.toString(), OthersHomeBean.class);
                    if (bean != null) {
                        final OthersHomeBean.UserBean user = bean.getUser();
                        UniversalImageLoadTool.disPlayWithCircle(user.getFace(), mUserFaceIv);
                        mUserNameTv.setText(user.getNickName());
                        // A level of 5 shows as LV.5; the score line formats getTryActive the same
                        // way, with a fixed suffix.
                        mUserLevelTv.setText(String.format("LV.%s", user.getLevelInfo().getLevel()));
                        mUserScoreTv.setText(String.format("%s 活跃值", user.getTryActive()));

                        // The first page is the one the pager shows at position 0, so it becomes
                        // the target for refresh gestures before any page change happens.
                        mFragments.add(mCurrentFragment = OthersHomeFragment.newInstance(OthersHomeFragment.TYPE_ALL, id, user));
                        mFragments.add(OthersHomeFragment.newInstance(OthersHomeFragment.TYPE_ORIGIN, id, user));
                        mFragments.add(OthersHomeFragment.newInstance(OthersHomeFragment.TYPE_COMMENT, id, user));
                        mFragments.add(OthersHomeFragment.newInstance(OthersHomeFragment.TYPE_COLLECT, id, user));
                        // Tells the pager its count went from zero to four, so it creates pages
                        // for the new entries.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                // From the error state, the reload listener set in initListener calls initData
                // again.
                mUEView.showError();
                ToastUtils.showCenter(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT);
            }
        });

    }

    private void initView() {
        mUEView = (UEView) findViewById(R.id.ueView);
        mUserFaceIv = (ImageView) findViewById(R.id.iv_user_face);
        mUserNameTv = (TextView) findViewById(R.id.tv_user_name);
        mUserLevelTv = (TextView) findViewById(R.id.tv_level);
        mUserScoreTv = (TextView) findViewById(R.id.tv_score);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.others_home_refresh);
        // Load more starts switched off here; only refresh is enabled at first.
        mRefreshLayout.setEnableLoadMore(false);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.others_home_bar);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.others_home_tab);

        mViewPager = (ViewPager) findViewById(R.id.others_home_pager);
        // Pages come straight from mFragments, so the adapter's count and its title lookups follow
        // that list.
        mViewPager.setAdapter(mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return OTHERS_TITLE[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mUEView.setReloadListener(view -> initData());

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The app bar's offset is 0 when it is fully expanded and turns negative as it
                // collapses, so pull-to-refresh is allowed only while the header is fully open.
                mRefreshLayout.setEnableRefresh(i>=0);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps refresh and load-more routed to the page now on screen.
                mCurrentFragment = mFragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mCurrentFragment == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Forwarded to the visible page's fragment.
                mCurrentFragment.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mCurrentFragment == null) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // Forwarded to the visible page's fragment.
                mCurrentFragment.refresh();
            }
        });
    }

    /**
     * Shared with every OthersHomeFragment page, each of which looks it up through its own
     * getRefreshLayout.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }
}
