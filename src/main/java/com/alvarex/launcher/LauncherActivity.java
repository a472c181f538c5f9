/*
 * Shows the splash screen: it asks for privacy consent if needed, then starts background requests
 * and asks AdUtils for a launch ad. mHandler receives the ad result, fills in the ad views and
 * works out the display time in seconds in STAY. It then posts mRunnable, which opens MainActivity
 * once that delay has passed. Tapping the skip button cancels the pending runnable and opens
 * MainActivity at once; touching the detail button only cancels the runnable. The runnable is
 * removed again in onDestroy.
 */
package com.alvarex.launcher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.velrelin.android.basic.MFNetSpeedMonitor;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.MofangAlarm;
import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.callback.ProtocolCallback;
import com.alvarex.common.dialog.ProtocolDialog;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.home.index.Channel;
import com.alvarex.main.MainActivity;
import com.alvarex.main.MainFloatDialog;

import org.json.JSONObject;

/**
 * <p>
 * 启动页的激活类
 * </p>
 */
public class LauncherActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime = 0;
    /**
     * Splash display time in seconds, later multiplied by 1000 in jump; static, so the value is
     * shared by every instance of this activity.
     */
    private static double STAY = 1;
    /**
     * Set once a no-ad response has posted its message, so later no-ad responses are ignored.
     */
    private boolean flag;
    LauncherView mLauncherView;
    ImageView mIvAppLauncherBottom;
    ImageView mIvAppLauncherAD;
    ImageView mIvJumpLauncherAd;
    TextView mIvKnowMore;
    RelativeLayout button_m;
    TextView mTvADlabel;
    /**
     * Number of no-ad responses received before flag was set.
     */
    private int count;
    private MRunnable mRunnable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Env.isFirstIn = AppUtils.isFirstIn(this);

        // A launch with FLAG_ACTIVITY_BROUGHT_TO_FRONT only brought an existing task forward, so
        // this instance closes before inflating anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        isSupportStatus = true;
        setContentView(R.layout.launcher);
        initView();
        initListener();
        initCreate();
    }

    void initView() {
        mIvAppLauncherBottom = findViewById(R.id.iv_app_launcher_bottom);
        mIvAppLauncherAD = findViewById(R.id.iv_app_launcher_ad);
        mIvJumpLauncherAd = findViewById(R.id.iv_jump_launcher_ad);
        mIvKnowMore = findViewById(R.id.know_more);
        button_m = findViewById(R.id.button_m);
        mLauncherView = findViewById(R.id.launcherView);
        mTvADlabel = findViewById(R.id.ad_label);
    }

    void initListener() {
        mIvJumpLauncherAd.setOnClickListener(this);
    }

    void initCreate() {
        // Until "accept" is stored, nothing past this point runs: AlvarexBrowser.init and
        // executeMain wait for onAgree.
        if (!PreferencesUtils.getPreference(this, "privacy", "accept", false)) {
            new ProtocolDialog(this, new ProtocolCallback() {
                @Override
                public void onAgree() {
                    AlvarexBrowser.init(getApplication());
                    executeMain();
                }
            })
                    .show();
        } else {
            executeMain();
        }


    }

    private void executeMain() {
        // Everything from here on runs only after consent has been stored or given in the dialog.
        AccountUtils.checkAccountExpire(this);
        Channel.requestNetwork(this);
        MainFloatDialog.Companion.getData(this);
        getSearchWord();
        ProtocolDialog.checkUpdate(this);
        getWindow().setBackgroundDrawable(null);
        // Develop and test builds get a 40000 ms alarm interval and debug logging; any other build
        // turns on the crash collector instead.
        if (EnvUtil.isDevelop || EnvUtil.isTest) {
            MofangAlarm.setIntervalAlarmTime(40000L);
            Logs.setLogsDebug(true);
            Mofang.setDebugEnable(true);
        } else {
            Mofang.enableCrashCollector(this);
        }
        initLauncherAdView(mIvAppLauncherAD);
        MFNetSpeedMonitor.setMonitorEnable(true);
        // The runnable must exist before the ad callback can post it through jump.
        mRunnable = new MRunnable();
        AdUtils.showLauncherAd(this, getApplicationContext(), JuInterface.LAUNCHER_AD_ID, new AdUtils.CMSCallBack() {
            @Override
            public void onResponse(AdUtils.AdInfo adInfo, boolean hasAD) {
                // A response with an ad posts its message every time, without checking or setting
                // flag.
                if (hasAD) {
                    Log.d("AdUtils", "onResume > onResponse");
                    final Message message = mHandler.obtainMessage(0, adInfo);
                    mHandler.sendMessage(message);
                    return;
                }
                if (flag) {
                    return;
                }
                // For a no-ad response, a non-null adInfo is posted at once, but a null adInfo is
                // only posted when it is the second counted response. For example, a null response
                // makes count 1 and nothing is posted; a second null response makes count 2, posts
                // a null message and sets flag.
                count++;
                if (adInfo == null) {
                    if (count == 2) {
                        Log.d("AdUtils", "onResume > onResponse");
                        final Message message = mHandler.obtainMessage(0, adInfo);
                        mHandler.sendMessage(message);
                        flag = true;
                    }
                } else {

                    Log.d("AdUtils", "onResume > onResponse");
                    final Message message = mHandler.obtainMessage(0, adInfo);
                    mHandler.sendMessage(message);
                    flag = true;
                }


            }
        });


    }

    private void initLauncherAdView(ImageView launcherAdView) {
        if (launcherAdView == null) {
            return;
        }
        // The ad image stays invisible here; it is filled in later by the handler.
        launcherAdView.setVisibility(View.INVISIBLE);
        //开屏广告上的详情按钮的事件
        mIvKnowMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the detail button cancels the pending jump to MainActivity;
                // returning false lets the click listener still run.
                mHandler.removeCallbacks(mRunnable);
                return false;
            }
        });

    }

    /**
     * Runs on the thread that created the activity, so the ad callback can post to it from
     * anywhere. A null msg.obj means there is no ad info, which skips the label, the counters and
     * the image load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIvAppLauncherBottom.setVisibility(View.VISIBLE);
            final AdUtils.AdInfo adInfo = (AdUtils.AdInfo) msg.obj;

            String imgUrl = null;
            if (adInfo != null) {
                mTvADlabel.setVisibility(View.VISIBLE);
                //广告图片的URL
                imgUrl = adInfo.getImg();
                //判断第一次安装开启app时候需不需要显示广告的详情按钮，如果“1”，就在开屏的广告显示详情按钮，如果adInfo.getUrl()不为空加跳转。如果为“0”，显示跳过按钮
                if ("1".equals(adInfo.getIsShowDetail()) && !TextUtils.isEmpty(adInfo.getUrl())) {
                    mIvKnowMore.setVisibility(View.VISIBLE);
                    mIvKnowMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // hasClick guards against handling the same tap twice and is set back
                            // to false after dispatching.
                            if (AdUtils.hasClick) {
                                return;
                            }
                            //修改判断的点击值
                            AdUtils.hasClick = true;
                            //修改开屏时间
                            AdUtils.adStay = 0;
                            //统计对应的点击监测
                            AdUtils.incCounterAsyn(adInfo.getClickCounter());
                            AdUtils.incCounterAsyn(adInfo.getClick3dCounter());
                            Env.isPullscreenAd = true;
                            // The local class name must contain "LauncherActivity" past its first
                            // character. MainActivity is then started with fromLaun, and the ad
                            // URL is dispatched on top of it.
                            if (getLocalClassName().indexOf("LauncherActivity") > 0) {
                                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                                intent.putExtra("fromLaun", true);
                                startActivity(intent);
                                finish();
                            }
                            URIUtils.dispatchByUrl(LauncherActivity.this, null, adInfo.getUrl(), true);
                            //开屏广告点击完毕后仍然设置回false
                            AdUtils.hasClick = false;
                        }
                    });
                } else {
                    mIvKnowMore.setVisibility(View.GONE);
                }
                //访问量统计
                AdUtils.incCounterAsyn(adInfo.getViewCounter());
                //次页3D访问量
                AdUtils.incCounterAsyn(adInfo.getView3dCounter());
                //将标志位恢复到最初的值
                AdUtils.isDefaultAD = false;
            }

            if (imgUrl != null) {
                //加载网络图到ImageLoader
                ImageLoader.getBitmap(LauncherActivity.this, imgUrl, new BitmapLoadingListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        // The bitmap may arrive off the main thread, so it is set on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIvAppLauncherAD.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            AdUtils.initLauncherAd(LauncherActivity.this, mIvAppLauncherAD);
            // Ad time is clamped to 3–5 seconds: an adStay of 2 gives 3, 7 gives 5, and 4 stays 4.
            if (!AdUtils.isDefaultAD) {
                mIvJumpLauncherAd.setVisibility(View.VISIBLE);
                if (AdUtils.adStay < 3) {
                    STAY = 3;
                } else if (AdUtils.adStay > 5) {
                    STAY = 5;
                } else {
                    STAY = AdUtils.adStay;
                }

            } else {
                mIvJumpLauncherAd.setVisibility(View.GONE);
                mIvKnowMore.setVisibility(View.GONE);
                mTvADlabel.setVisibility(View.GONE);
                //没广告
                if (0 < parseDouble(JuInterface.LAUNCHER_DEFAULT_TIME)) {
                    STAY = parseDouble(JuInterface.LAUNCHER_DEFAULT_TIME);
                } else {
                    STAY = 3;
                }

            }

            jump();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jump_launcher_ad:
                // Cancel the timed jump first so MainActivity is not opened twice.
                mHandler.removeCallbacks(mRunnable);
                forwordActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Needs two presses within 2000 ms to exit. Because exitTime starts at 0, the first press
        // always shows the toast and records the time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Mofang data is paused and sent before System.exit ends the process.
            Mofang.onPause(this);
            finish();
            Mofang.sendDataInBackground(getApplicationContext(), true);
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang calls are made only after privacy consent is stored, matching the gate in
        // initCreate.
        if (PreferencesUtils.getPreference(this, "privacy", "accept", false)) {
            Mofang.onResume(this, "启动页");
        }
    }

    /**
     * Returns 0 for any failure, including a null string, so callers treat 0 as "not set".
     */
    public double parseDouble(String strNumber) {
        try {
            return Double.parseDouble(strNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (PreferencesUtils.getPreference(this, "privacy", "accept", false)) {
            Mofang.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Remove the pending jump so it does not start MainActivity after this activity is
        // destroyed.
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private void forwordActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
        // Finish first, then override the transition so the custom animations replace the default
        // one.
        overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
    }

    public void jump() {
        if (mHandler != null)
            mHandler.postDelayed(mRunnable, (long) (STAY * 1000));

    }

    private class MRunnable implements Runnable {

        @Override
        public void run() {
            PreferencesUtils
                    .getPreference(LauncherActivity.this, "app_info_prefenrences", "versionCode", 0);

            forwordActivity(MainActivity.class);
        }
    }

    /**
     * 首页的搜索关键字
     */
    private void getSearchWord() {
        HttpUtils.get(false, JuInterface.GET_SEARCH_WORD, new HttpUtils.JSONCallback() {
            @Override
            public void onSuccess(JSONObject result, HttpManager.PCResponse response) {
                if (result != null) {
                    // optString returns an empty string when "default" is missing, and that is
                    // stored as well; failures leave the stored word unchanged.
                    PreferencesUtils.setPreferences(mContext, "pre_jcz", "default_word", result.optString("default"));
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        });
    }
}
