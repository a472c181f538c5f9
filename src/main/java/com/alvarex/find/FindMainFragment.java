/*
 * Hosts a swipeable tab strip whose pages are FindFragment_ instances, one per navigation menu
 * read from ColumnsUtil for the find section. The adapter and the menu list are created in
 * onCreate, and onCreateView inflates and wires the pager and indicator once, reusing that view
 * later. Static fields hold the selected tab and a timestamp that FindFragment also renews. When
 * columnChanged is set, onResume reloads the menus and refreshes the indicator and pager;
 * getItemPosition returning POSITION_NONE makes the pager rebuild every page.
 */
package com.alvarex.find;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;
import com.alvarex.columns.ColumnsUtil;
import com.alvarex.config.JuInterface;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.MainActivity;
import com.alvarex.main.NavigationService;

import java.io.Serializable;
import java.util.ArrayList;

public class FindMainFragment extends BaseTabFragment {

    /**
     * Timestamp in milliseconds shared with FindFragment; every writer renews it only if more than
     * 1000 ms have passed since the last value.
     */
    public static long findCountCache=0;

    // 本次保存 当前 ColumnFragment 子栏目 位置信息
    public static int currentItem = 0;
    // 本次保存 当前 ColumnFragment 子栏目 名称
    public static String currentItemName = "";

    /**
     * Static flag read and cleared in onResume; when true, the next resume reloads the menus and
     * rebuilds the tabs.
     */
    public static boolean columnChanged = false;

    private View view;

    // 定义viewPager
    public ViewPager pager = null;
    // 定义 TabPageIndicator
    private TabPageIndicator pageChangeindicator = null;
    // 自定义PageAdapter
    private FindViewPagerAdapter pageAdapter = null;
    // 自定义 改变监听器
    private FindViewPagerChangerListener pageChangelistener = null;

    // mainActivity
    private MainActivity mainActivity = null;
    // 定义 FindFragment 子页面
    private FindFragment_ findFragment =null;
    // 当前选中的 位置
    private int currentPos = 0;
    // 定义 菜单集合
    private ArrayList<NavigationService.NavigationMenu> menus = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        pageAdapter = new FindViewPagerAdapter(getChildFragmentManager());
        menus= ColumnsUtil.getNavigationMenu("find", "show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // No view is created without a container to place it in.
        if(container == null)
            return null;

        // The theme wrapper gives the inflated layout the page-indicator style. Later calls reuse
        // the cached view after detaching it from its old parent, because a view may have only one
        // parent.
        if(view==null){
            Context ctxWithTheme;
            //设置主题

            ctxWithTheme = new ContextThemeWrapper(mainActivity.getApplicationContext(),R.style.Theme_PageIndicatorDefaults);
            // 内容渲染
            view=inflater.cloneInContext(ctxWithTheme).inflate(R.layout.find_main_fragment, container, false);
            initView(view);
        }else{
            ViewGroup parent = (ViewGroup)view.getParent(); 
            if(parent !=null){
                parent.removeView(view);
            }
        }
        return view;
    }

    /*
     * 初始化
     * ***/
    private void initView(View layout) {
        pager=(ViewPager) layout.findViewById(R.id.find_pager);
        pageChangeindicator=(TabPageIndicator) layout.findViewById(R.id.find_indicator);
        pageChangelistener = new FindViewPagerChangerListener();
        // The adapter must be on the pager before the indicator is bound, since the indicator
        // reads titles and counts through it.
        pager.setAdapter(pageAdapter);
        pageChangeindicator.setViewPager(pager);
        pageChangeindicator.setOnPageChangeListener(pageChangelistener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(columnChanged){
            menus= ColumnsUtil.getNavigationMenu("find", "show");
            pageChangeindicator.notifyDataSetChanged();
            // An IllegalStateException from the adapter refresh is only printed, and columnChanged
            // is still cleared, so the reload is not retried on the next resume.
            try{
                pageAdapter.notifyDataSetChanged();
            }catch(IllegalStateException e)
            {
                e.printStackTrace();
            }
            columnChanged=false;
        }
        if((System.currentTimeMillis()-findCountCache)>1000){
            findCountCache=System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses the menus field of the outer fragment, so replacing that list in onResume changes
     * titles, count and pages on the next refresh.
     */
    class FindViewPagerAdapter extends FragmentStatePagerAdapter
    {
        public FindViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return menus.get(position).getName();
        }

        @Override
        public Fragment getItem(int position)
        {
            Bundle bundle = new Bundle();
            // Each page gets its menu entry under the key findMenus, which is why the entry is
            // cast to Serializable.
            bundle.putSerializable("findMenus", (Serializable) menus.get(position));
            findFragment=new FindFragment_();
            findFragment.setArguments(bundle);
            return findFragment;
        }

        @Override
        public int getCount()
        {
            // Zero pages while menus is null, so the pager can be bound before any menu is loaded.
            return menus==null?0:menus.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed forces FragmentStatePagerAdapter to drop and
            // recreate all pages on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }
    }


    /*
     * pager改变监听器
     * ***/
    class FindViewPagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //只有在点击或滚动到指定子栏目时 才 计数
            currentPos = position;
            // 传递给当前位置
            currentItem = FindMainFragment.this.currentPos;
            // 监听到当前子栏目 所属 title
            currentItemName = menus.get(currentItem)
                    .getName();
            if ((System.currentTimeMillis() - findCountCache) > 1000){
                findCountCache = System.currentTimeMillis();
            }
            Log.i("event","发现栏目事件");
            if(menus!=null&&menus.size()>0){
                CountUtils.incCounterAsyn(Integer.valueOf(menus.get(currentItem).getMofangId()), "", JuInterface.DEVIEC_ID);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
