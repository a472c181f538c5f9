/*
 * Shows a swipeable five-page intro, each page a LauncherViewItem with its own background
 * drawable. The adapter adds and removes the pre-built page views from the ViewPager. The enter
 * button appears only on the last page, and clicking it is forwarded to the registered
 * OnButtonClickListener.
 */
package com.alvarex.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.R;

/**
 * 启动页引导图，自定义View
 */
public class LauncherView extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager mViewPager;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout mRlEnterMain;
    private LauncherViewItem[] launcherItems;
    private OnButtonClickListener listener;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return launcherItems.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d("LauncherView", "instantiateItem position " + position);
            // The pages are built once in initView and reused; the adapter only attaches and
            // detaches them.
            container.addView(launcherItems[position]);
            return launcherItems[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView(launcherItems[position]);
        }
    };

    public LauncherView(Context context) {
        this(context, null);
    }

    public LauncherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View rootView = mLayoutInflater.inflate(R.layout.launcher_view_layout, this);
        // Page order here is the swipe order; the last entry decides where the enter button shows.
        launcherItems = new LauncherViewItem[]{
                LauncherViewItem.newInstance(context, R.drawable.app_launcher_01)
                , LauncherViewItem.newInstance(context, R.drawable.app_launcher_02)
                , LauncherViewItem.newInstance(context, R.drawable.app_launcher_03)
                , LauncherViewItem.newInstance(context, R.drawable.app_launcher_04)
                , LauncherViewItem.newInstance(context, R.drawable.app_launcher_05),};
        mRlEnterMain = (RelativeLayout) rootView.findViewById(R.id.rl_enter_main);

        mRlEnterMain.setOnClickListener(this);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    public static interface OnButtonClickListener {
        public void onButtonClick(LauncherView v);
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (null == listener) {
            return;
        }
        listener.onButtonClick(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // With five items, only index 4 shows the enter button; every other page hides it.
        if (position == (launcherItems.length - 1)) {
            mRlEnterMain.setVisibility(View.VISIBLE);
        } else {
            mRlEnterMain.setVisibility(View.GONE);
        }
    }
}
