/*
 * Builds the registration container: a themed layout with a title, a back button and a two-page
 * ViewPager holding the phone and mail registration fragments, labelled by a TabPageIndicator.
 * initCreate creates both fragments once and keeps them in fragmentsList, which the inner adapter
 * serves by position. Resume, pause and page selection are forwarded to FragmentEventUtil along
 * with mofangCountServiceBean; the resume and page-selection calls are skipped while that bean is
 * null.
 */
package com.alvarex.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: RegisterMainFragment
 * @Description: 注册页容器
 */
@EFragment
public class RegisterMainFragment extends BaseTabFragment {

    @ViewById(R.id.regist_indicator)
    TabPageIndicator mIndicator;
    @ViewById(R.id.regist_viewpager)
    ViewPager registPager;
    @ViewById(R.id.iv_app_back)
    ImageView mIvBack;
    @ViewById(R.id.tv_title)
    TextView tvTitle;

    /**
     * Captured in onCreate because onCreateView needs its application context to build the themed
     * inflater.
     */
    private Activity mainActivity;
    private View mMainView;
    private ArrayList<Fragment> fragmentsList;
    private PhoneRegisterFragment phoneFragment;
    private MailRegisterFragment mailFragment;

    private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;


    private RegisterPagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent to attach to, no view is inflated.
        if (container == null)
            return null;
        // Wraps the context in the page-indicator theme so the indicator's styled attributes
        // resolve. cloneInContext keeps the inflater's other settings while switching to the
        // themed context.
        Context ctxWithTheme = new ContextThemeWrapper(mainActivity.getApplicationContext(), R.style.Theme_PageIndicatorDefaults);
        mMainView = inflater.cloneInContext(ctxWithTheme).inflate(R.layout.register_activity, container, false);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mofangCountServiceBean != null) {
            FragmentEventUtil.onResume(getActivity(), mofangCountServiceBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the index of the visible tab, 0 for phone and 1 for mail, along with the bean.
        FragmentEventUtil.onPause(getActivity(), mofangCountServiceBean, registPager.getCurrentItem());
    }

    @AfterViews
    void initCreate(){
        tvTitle.setText("帐号注册");
        // The list is filled before the adapter is set because getCount and getItem read it. The
        // pager receives its adapter before the indicator is bound to it.
        fragmentsList = new ArrayList<Fragment>();
        phoneFragment = new PhoneRegisterFragment_();
        mailFragment = new MailRegisterFragment_();
        fragmentsList.add(phoneFragment);
        fragmentsList.add(mailFragment);
        mPagerAdapter = new RegisterPagerAdapter(getChildFragmentManager());
        registPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(registPager);
        // The page listener is set on the indicator, which is bound to the pager, so
        // onPageSelected reports each tab switch.
        mIndicator.setOnPageChangeListener(new PagerChangerListener());
    }

    @Click({R.id.iv_app_back})
    void click(View v){
        this.getActivity().onBackPressed();
    }

    class PagerChangerListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mofangCountServiceBean != null) {
                FragmentEventUtil.onPageSelected(getActivity(), mofangCountServiceBean, position);
            }
        }

    }

    /**
     * Serves the pre-built fragments by position: 0 is phone registration and 1 is mail
     * registration, matching the list order and getPageTitle.
     */
    private class RegisterPagerAdapter extends FragmentStatePagerAdapter{
        private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;

        public RegisterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 until initCreate has filled the list.
            return fragmentsList == null ? 0 : fragmentsList.size();
        }

        @Override
        public Fragment getItem(final int position) {
            FragmentEventUtil.onGetItem(getActivity(), mofangCountServiceBean, position);
            // Returns the stored instance instead of creating a new one, so each tab keeps the
            // same fragment and its typed input.
            return fragmentsList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String result = "";
            switch (position) {
            case 0:
                result = "手机注册";
                break;
            case 1:
                result = "邮箱注册";
                break;
            default:
                break;

            }
            return result;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive instead of being destroyed
        }

    }
}
