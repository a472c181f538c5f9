/*
 * Hosts the app's four-tab main screen. initView fills mFragments with four page fragments, a
 * FragmentPagerAdapter serves them to the ViewPager, and the ViewPagerIndicator builds one
 * MainBottomView per tab whose clicks come back to onClick by their position tag. Position is the
 * shared key, so NAMES, TITLES and mFragments must stay in the same order and length. onCreate
 * must run initView before the receivers are registered, because both the login listener and
 * LocalReceiver move viewPager. Touch events, activity results and permission results are passed
 * on to registered listeners, the fragments and PermissionUtils.
 */
package com.alvarex.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.common.widget.pageindicator.ViewPagerIndicator;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.igexin.sdk.PushManager;
import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.article.GoodArticleFragment;
import com.alvarex.common.dialog.MaterialDialog;
import com.alvarex.common.utils.PermissionUtils;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.home.index.HomeFragment;
import com.alvarex.login.LoginStatusListener;
import com.alvarex.login.LoginStatusReceiver;
import com.alvarex.personal.PersonalFragment;
import com.alvarex.rank.RankingListFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 **/
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Page names reported to Mofang, indexed by pager position; the four entries match the four
     * fragments added in initView, so a new tab needs an entry here and in TITLES.
     */
    private static final String[] NAMES = new String[]{"首页", "分类", "排行", "个人中心"};
    /**
     * Tab icon drawables, looked up by position in onInitIndicator; each is set on a
     * MainBottomView, which animates it on selection when it is a state list.
     */
    private static final int[] TITLES = new int[]{R.drawable.main_ic_home, R.drawable.main_ic_class, R.drawable.main_ic_rank, R.drawable.main_ic_mine};

    private LoginStatusReceiver mReceiver;
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    /**
     * Created once in initView and handed out by Adapter.getItem, so the casts in onClick and the
     * result forwarding reach the same instances the pager shows.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Set only when the indicator inflates item 3, so showRedPoint can be used only after initView
     * has run.
     */
    private ImageView mMessagePoint;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * Shared by tabs 0 to 2: a refresh on any of them blocks a refresh of any other for 1000 ms.
     */
    private long refreshTime;
    LocalBroadcastManager localBroadcastManager;
    LocalReceiver localReceiver = new LocalReceiver();
    /**
     * Listeners are appended and never removed here; each one sees every touch event before the
     * view tree does.
     */
    private List<MyOnTouchListener> onTouchListeners = new ArrayList<>();
    /**
     * Holds one listener at a time; a later set replaces the earlier one.
     */
    private ActivityResultListener activityResultListener;

    /**
     * 页面里的 Fragment 用来接收本 Activity 的 onActivityResult
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * 分发给本 Activity 的每个触摸事件都会先交给登记的监听者
     */
    public interface MyOnTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.add(listener);
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Return values are ignored, so a listener can observe but cannot consume an event; super
        // always dispatches it.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSupportStatus = true;
        setContentView(R.layout.activity_main);
        // The default of true means the first launch only clears the flag and shows no float
        // dialog; every later launch takes the else branch.
        if (PreferencesUtils.getPreference(this, "pre_jcz", "isFirstOpen", true)) {
            PreferencesUtils.setPreferences(this, "pre_jcz", "isFirstOpen", false);
        } else {
            // On later launches the float dialog is shown only when storage permission is already
            // granted, 1000 ms after creation.
            if (PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new Handler().postDelayed(() -> {
                    new MainFloatDialog(MainActivity.this).show();
                }, 1000);
            }
        }
        PrivacyCollection.init(this);
        PushManager.getInstance().initialize(this);
        // Binds the push alias to the analytics distinct id, so both services identify this
        // install by the same value.
        PushManager.getInstance().bindAlias(this.getApplicationContext(), SensorsDataAPI.sharedInstance().getDistinctId());
        SensorsUtils.updatePushAuthorized(this);
        // Must come before the receivers below, whose callbacks use viewPager.
        initView();
        mReceiver = new LoginStatusReceiver().setLoginStatusListener(new LoginStatusListener() {
            @Override
            public void login(Intent intent) {
                // Only a login broadcast carrying needJump=true switches to page 2, the
                // RankingListFragment, without animation; logout is received but does nothing.
                boolean needJump = intent.getBooleanExtra("needJump", false);
                if (needJump) {
                    viewPager.setCurrentItem(2, false);
                }
            }

            @Override
            public void logout(Intent intent) {
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOGOUT_SUCCEED");
        filter.addAction("ACTION_LOGIN_SUCCEED");
        // Registered on the context here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(mReceiver, filter);
        PersonalFragment.checkUpdate(this, true, null);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.pcbaby.babybook.finishself.sub");
        // Local broadcasts stay within this process; this receiver sends the pager back to the
        // home page.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, localFilter);
    }

    private void showPermissionDialog() {
        if (PreferencesUtils.getPreference(this,"privacy","cancelPermission",false)){
            return;
        }
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("存储权限：缓存图片和视频，降低流量消耗")
                .setTitle("\"聚超值\"需要获取以下权限为您提供更好的体验")
                .setPositiveButton("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferencesUtils.setPreferences(MainActivity.this,"privacy","cancelPermission",true);
                        PermissionUtils.requestPermissionsResult(MainActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                ,new PermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        new Handler().postDelayed(() -> {
                                            new MainFloatDialog(MainActivity.this).show();
                                        }, 1000);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        if (!isFinishing()) {
                                            PermissionUtils.showTipsDialog(MainActivity.this);
                                            new Handler().postDelayed(() -> {
                                                new MainFloatDialog(MainActivity.this).show();
                                            }, 1000);
                                        }
                                    }
                                });
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.setPreferences(MainActivity.this,"privacy","cancelPermission",true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the current page name each time the screen returns to the foreground; viewPager
        // is set by initView in onCreate, before the first onResume.
        Mofang.onResume(this, NAMES[viewPager.getCurrentItem()]);
        // With night mode on, a cover view is shown on each resume and removed again in onStop.
        boolean isNight = PreferencesUtils.getPreference(this, "setting_menu_state", "is_night", false);
        if (isNight) {
            NightModeUtil.showWaiting(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at t=10000 shows the toast and stores
        // 10000; a press at t=11500 gives 1500, not more than 2000, so the app exits; a press at
        // t=12500 would instead show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Statistics are paused and sent before System.exit ends the whole process, not just
            // this Activity.
            Mofang.onPause(this);
            finish();
            Mofang.sendDataInBackground(getApplicationContext(), true);
            System.exit(0);
        }
    }

    public void showRedPoint(final boolean show) {
        // Posted to the UI thread so callers on any thread can toggle the dot on tab 3.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessagePoint.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void initView() {
        mFragments.add(new HomeFragment());
        mFragments.add(new GoodArticleFragment());
        mFragments.add(new RankingListFragment());
        mFragments.add(new PersonalFragment());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 with four pages keeps every page alive next to any selected one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        indicator.setIsShowIndicator(false);
        indicator.setSmoothScroll(false);
        // With the default click handling off, taps reach onClick through each icon's position
        // tag.
        indicator.setUseDefaultClickListener(false);
        indicator.setHost(viewPager, new ViewPagerIndicator.Listener() {
            @Override
            public View onInitIndicator(int position) {
                View view = View.inflate(MainActivity.this, R.layout.main_indicator_item, null);
                MainBottomView imageView = view.findViewById(R.id.indicator);
                imageView.setImageResource(TITLES[position]);
                imageView.setOnClickListener(MainActivity.this);
                // The tag is the page index that onClick unboxes to choose its case.
                imageView.setTag(position);
                if (position == 3) {
                    mMessagePoint = (ImageView) view.findViewById(R.id.point);
                }
                return view;
            }

            @Override
            public void onIndicatorSelected(int position) {
                // Reports the selected page name, the same name onResume reports.
                Mofang.onResume(MainActivity.this, NAMES[position]);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (position) {
            case 0:
                // Tapping the tab already shown refreshes that page; otherwise, or when the last
                // refresh was within 1000 ms, it only selects the page without animation. Example:
                // refresh at t=5000, tap again at t=5600: 600 is not above 1000, so only
                // setCurrentItem runs.
                if (viewPager.getCurrentItem() == 0 && (System.currentTimeMillis() - refreshTime) > 1000) {
                    refreshTime = System.currentTimeMillis();
                    ((HomeFragment)mFragments.get(0)).refresh();
                } else {
                    viewPager.setCurrentItem(0, false);
                }
                CountUtils.incCounterAsyn(29, "");
                break;
            case 1:
                if (viewPager.getCurrentItem() == 1 &&  (System.currentTimeMillis() - refreshTime) > 1000) {
                    refreshTime = System.currentTimeMillis();
                    ((GoodArticleFragment)mFragments.get(1)).refresh();
                } else {
                    viewPager.setCurrentItem(1, false);
                }
                CountUtils.incCounterAsyn(139, "");
                break;
            case 2:
                if (viewPager.getCurrentItem() == 2 && (System.currentTimeMillis() - refreshTime) > 1000) {
                    refreshTime = System.currentTimeMillis();
                    ((RankingListFragment)mFragments.get(2)).refresh();
                } else {
                    viewPager.setCurrentItem(2, false);
                }
                CountUtils.incCounterAsyn(139, "");
                break;
            case 3:
                // The personal tab has no refresh; a tap only switches page.
                viewPager.setCurrentItem(3, false);
                CountUtils.incCounterAsyn(140, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NightModeUtil.removeCoverView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whatever request started it, so fragments must filter
        // by requestCode.
        for (Fragment fragment: mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // The listener runs after the fragments and is skipped when none was set.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-created instance rather than building a new one.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page 0 is never destroyed, so the home fragment keeps its state even if the
            // offscreen limit is lowered.
            if (position == 0) {
                return;
            }
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionUtils gets the result first, so its granted or denied callbacks run before
        // installation tracking.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SensorsUtils.trackInstallation(this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 收到广播后切回首页
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches to the home page on any broadcast matching the local filter.
            viewPager.setCurrentItem(0);
        }


    }

}
