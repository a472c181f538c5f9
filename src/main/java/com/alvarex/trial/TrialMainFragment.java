/*
 * Hosts a three-page tab screen: onCreate takes the hosting TrialMainActivity and builds a pager
 * adapter on the child fragment manager, onCreateView inflates the layout with a page-indicator
 * theme, and initView wires the pager and tab indicator to that adapter. The adapter creates one
 * list fragment per tab, passing the tab index as an argument, and labels each tab with a status
 * name plus a count. The pager, indicator and adapter live in static fields, so onCreate must run
 * before the view is built and every instance overwrites the same shared references.
 */
package com.alvarex.trial;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;
import com.alvarex.main.BaseTabFragment;

public class TrialMainFragment extends BaseTabFragment implements View.OnClickListener {
    private static final String TAG = TrialMainFragment.class.getName();
    
    public static ViewPager     pager               = null;
    private static TabPageIndicator pageChangeindicator = null;
    private static SubscribeViewPagerAdapter pageAdapter = null;
    
    public static boolean isFromMallActivity = false;
    public TrialFragment         trialFragment;
    
    private View mMainView;
    private TextView      mTvTitle;
    private ImageView      mIvBack;        // 返回按钮
    private TrialMainActivity mainActivity     = null;
    
    private int mPassNum;
    private int mReviewNum;
    private int mUnPassNum;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The cast throws ClassCastException if the fragment is hosted by any other activity type;
        // onCreateView later needs this reference for its application context.
        mainActivity = (TrialMainActivity) getActivity();
        
        
        setNavMap(0, 0, 0);
        
        // Built in onCreate rather than onCreateView, so a recreated view reattaches the same
        // adapter and its child fragments.
        pageAdapter = new SubscribeViewPagerAdapter(getChildFragmentManager());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        
        // The theme wrapper lets the cloned inflater resolve the indicator's default style
        // attributes inside the inflated layout.
        Context ctxWithTheme = new ContextThemeWrapper(mainActivity.getApplicationContext(),
                R.style.Theme_PageIndicatorDefaults);
        LayoutInflater customInflater = inflater.cloneInContext(ctxWithTheme);
        mMainView = customInflater.inflate(R.layout.trial_main_fragment, container, false);
        
        initView(mMainView);
        return mMainView;
    }
    
    public static void setNavMap(int passNum, int reviewNum, int unPassNum) {
    }
    
    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.my_trial);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        
        pager = (ViewPager) view.findViewById(R.id.trial_pager);
        pageChangeindicator = (TabPageIndicator) view.findViewById(R.id.trial_indicator);
        // The adapter is set before the indicator is bound so the pager already has its pages and
        // titles when the indicator reads them.
        pager.setAdapter(pageAdapter);
        pageChangeindicator.setViewPager(pager);
    }
    
    class SubscribeViewPagerAdapter extends FragmentPagerAdapter {
        
        public SubscribeViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            Log.v(TAG, "getPageTitle");
            // Positions outside 0 to 2 keep this empty title; with a pass count of 5, position 0
            // yields 已通过(5).
            String title = "";
            switch (position) {
                case 0:
                    title = "已通过" + "(" + mPassNum + ")";
                    break;
                case 1:
                    title = "审核中" + "(" + mReviewNum + ")";
                    break;
                
                case 2:
                    title = "未通过" + "(" + mUnPassNum + ")";
                    break;
                default:
                    break;
            }
            
            return title;
        }
        
        @Override
        public int getCount() {
            return 3;
        }
        
        @Override
        public Fragment getItem(int position) {
            
            Bundle bundle = new Bundle();
            
            // The tab index travels as a String under trialMenu, so position 2 becomes "2".
            bundle.putSerializable("trialMenu", String.valueOf(position));
            
            // FragmentPagerAdapter calls getItem only for pages not yet in the fragment manager,
            // so this field holds the most recently created page, not necessarily the visible one.
            trialFragment = new TrialFragment_();
            trialFragment.setArguments(bundle);
            
            return trialFragment;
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
