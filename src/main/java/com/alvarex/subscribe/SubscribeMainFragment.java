/*
 * Builds the two-tab subscription screen: a ViewPager with a tab indicator shows
 * SubscribeListFragment on tab 0 and SubscribeKeyWordFragment on tab 1. A title bar's back icon
 * triggers the activity's back handling. Both child fragments are created once in onCreate and
 * handed out by the adapter, which uses the child fragment manager so the pages live inside this
 * fragment. The pager is exposed through a static field that is cleared when this fragment's view
 * is destroyed.
 */
package com.alvarex.subscribe;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;
import com.alvarex.main.BaseTabFragment;

/**
 * 订阅主界面-用做viewpager 加载 listfragment 和 keywordFragment
 *
 */
public class SubscribeMainFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Static, so other code can reach the pager; onDestroyView clears it only while it still
     * refers to this fragment's pager.
     */
    public static ViewPager pager = null;
    private TabPageIndicator pageChangeindicator = null;
    private SubscribeViewPagerAdapter pageAdapter = null;
    private SubscirbeViewPagerChangerListener pageChangelistener = null;

    private SubscribeMainActivity mainActivity = null;

    /**
     * Index of the selected tab, updated by the page change listener.
     */
    private int currentPos = 0;
    private View mMainView;
    /**
     * Reset to false on every resume of this fragment.
     */
    public static boolean isFromMallActivity = false;// 是否由订阅商城过来的

    private SubscribeListFragment listFragment; // 订阅内容fragment
    private SubscribeKeyWordFragment keyWordFragment; // 订阅关键词

    private TextView mTvTitle;
    private ImageView mIvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listFragment = new SubscribeListFragment();
        keyWordFragment = new SubscribeKeyWordFragment();
        // Requires the host to be SubscribeMainActivity; any other host fails this cast.
        mainActivity = (SubscribeMainActivity) getActivity();
        pageAdapter = new SubscribeViewPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no container to attach to.
        if (container == null) {
            return null;
        }
        // The inflater is cloned over a context wrapped with the page indicator theme, so the
        // layout, tab indicator included, is inflated with those styles.
        Context ctxWithTheme = new ContextThemeWrapper(mainActivity.getApplicationContext(),
                R.style.Theme_PageIndicatorDefaults);
        // Set the cloned inflater to use our theme wrapper
        mMainView = inflater.cloneInContext(ctxWithTheme).inflate(R.layout.subscribe_main_fragment, container, false);
        initView(mMainView);
        return mMainView;
    }

    private void initView(View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.subscribe_my_subscribe);
        mIvBack = (ImageView) v.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        pager = (ViewPager) v.findViewById(R.id.subscribe_pager);
        pageChangeindicator = (TabPageIndicator) v.findViewById(R.id.subscribe_indicator);
        pageChangelistener = new SubscirbeViewPagerChangerListener();
        pager.setAdapter(pageAdapter);
        pageChangeindicator.setViewPager(pager);
        // The page change listener is set on the indicator after it is bound to the pager.
        pageChangeindicator.setOnPageChangeListener(pageChangelistener);
    }

    class SubscirbeViewPagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            currentPos = pos;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page is first needed; here it returns the
     * instances built in onCreate rather than new ones.
     */
    class SubscribeViewPagerAdapter extends FragmentPagerAdapter {
        public SubscribeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab 0 is the subscribed content and every other position is the keyword tab;
            // getCount limits this to two.
            return position == 0 ? "订阅内容" : "订阅关键词";
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? listFragment : keyWordFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFromMallActivity = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares identity with this view's pager so that a pager set by another instance is not
        // cleared.
        if (mMainView != null && pager == mMainView.findViewById(R.id.subscribe_pager)) {
            pager = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            getActivity().onBackPressed();
            break;
        default:
            break;
        }
    }

}
