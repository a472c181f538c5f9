/*
 * Builds the personal-center tab. It shows the signed-in user's avatar, nickname, level, points,
 * coins, sign-in state and message badges, and holds settings rows for cache, font size, picture
 * quality, night mode, update check and privacy pages. Login state is read in two places: onResume
 * asks AccountUtils, and a broadcast receiver registered in onCreate switches between showLoginUI
 * and showLogoutUI. showLoginUI calls updateUserInfo, which fires three independent PersonalBiz
 * requests. An avatar change is a chain of activity results: camera (100) or gallery (200), then
 * crop (2), then an upload.
 */
package com.alvarex.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.NightModeUtil;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.cropphoto.CropPhotoUtils;
import cn.com.fentara.common.android.utils.AppUtils;
import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.config.MFConfigService;
import com.velrelin.android.basic.update.MFUpdateListener;
import com.velrelin.android.basic.update.MFUpdateService;
import com.alvarex.Exchange.ExchangeCenterNewActivity;
import com.alvarex.R;
import com.alvarex.collection.CollectionMainActivity;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.base.BaseFragment;
import com.alvarex.common.callback.MsgCountCallback;
import com.alvarex.common.dialog.MaterialDialog;
import com.alvarex.common.utils.CacheUtils;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.common.view.niftyDialog.NiftyDialogUtil;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.common.widget.MsgTipView;
import com.alvarex.config.JuInterface;
import com.alvarex.coupon.CouponActivity;
import com.alvarex.home.index.TabRefreshEvent;
import com.alvarex.kotlin.app.main.JCZApplication;
import com.alvarex.kotlin.app.main.MainActivity;
import com.alvarex.kotlin.app.main.view.MainBottomIndicator;
import com.alvarex.kotlin.common.data.BaseSensorData;
import com.alvarex.kotlin.common.data.EVENT;
import com.alvarex.login.LoginHelper;
import com.alvarex.login.LoginStatusListener;
import com.alvarex.login.LoginStatusReceiver;
import com.alvarex.message.MessageMainActivity;
import com.alvarex.model.Json4Object;
import com.alvarex.model.NewCount;
import com.alvarex.model.User;
import com.alvarex.personal.myfooter.MyFooterListActivity;
import com.alvarex.register.PhoneBindingActivity;
import com.alvarex.setting.FeedBackActivity;
import com.alvarex.setting.ServiceOrFeedbackActivity;
import com.alvarex.sign.SignRecordActivity;
import com.alvarex.tipoff.TipoffActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener types so that one onClick switch handles every row and onCheckedChanged
 * handles the night-mode box; the recommend box and the environment label use their own lambdas
 * instead.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView mHeaderIv;
    /**
     * Sign-in icon; updateUserInfo marks it selected when checkSignIn reports signInStatus 1.
     */
    private ImageView mSingIv;
    private TextView mNickNameTv, mLevelTv, mScoreTv, mCoinTv, mCacheTipTv, mFontSizeTipTv, mPicQualityTipTv, mVersionTipTv, mChangeEnvTv;
    private MsgTipView mMsgTipView;
    private DialogWait mDialogWait;
    private CheckBox mNightModeCk;
    private CheckBox mRecommendStatusCb;// 首页推荐配置

    /**
     * Single worker thread used only by showCacheSize; it lives as long as the fragment and is
     * shut down in onDestroy.
     */
    private ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 注册登录接收者
     */
    private final LoginStatusReceiver receiver =
            new LoginStatusReceiver().setLoginStatusListener(new LoginStatusListener() {
                // A login broadcast goes through showLoginUI, which refetches the profile, sign-in
                // state and badge counts; a logout broadcast resets the header to the anonymous
                // state.
                @Override
                public void login(Intent intent) {
                    showLoginUI();
                }

                @Override
                public void logout(Intent intent) {
                    showLogoutUI();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only these two actions reach the receiver, which stays registered from onCreate until
        // onDestroy rather than only while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOGIN_SUCCEED");
        filter.addAction("ACTION_LOGOUT_SUCCEED");
        requireActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so each registration is undone once; the
        // cache-size executor is shut down here as well.
        requireActivity().unregisterReceiver(receiver);
        mThreadExecutor.shutdown();
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        super.initView();
        mHeaderIv = (ImageView) findViewById(R.id.iv_header);
        mNickNameTv = (TextView) findViewById(R.id.tv_nickname);
        mLevelTv = (TextView) findViewById(R.id.tv_level);
        mScoreTv = (TextView) findViewById(R.id.tv_score);
        mCoinTv = (TextView) findViewById(R.id.tv_coin);
        mSingIv = (ImageView) findViewById(R.id.iv_sign);
        mCacheTipTv = (TextView) findViewById(R.id.tv_cache_clear_tip);
        mFontSizeTipTv = (TextView) findViewById(R.id.tv_font_tip);
        mPicQualityTipTv = (TextView) findViewById(R.id.tv_pic_quality_tip);
        mVersionTipTv = (TextView) findViewById(R.id.tv_check_update_tip);
        mDialogWait = new DialogWait(mContext);
        mNightModeCk = (CheckBox) findViewById(R.id.ck_night_mode);
        mMsgTipView = (MsgTipView) findViewById(R.id.msg_tip);

        // The saved size picks the tip: 17 gives big_size, 15 middle_size, 14 small_size; any
        // other stored value leaves the layout's tip text, while textSize still keeps that value.
        textSize = SettingSaveUtil.getTextSizeState(mContext);
        if (17 == textSize) {
            mFontSizeTipTv.setText(R.string.big_size);
        } else if (15 == textSize) {
            mFontSizeTipTv.setText(R.string.middle_size);
        } else if (14 == textSize) {
            mFontSizeTipTv.setText(R.string.small_size);
        }
        // The saved picture quality preselects its row and names itself in the tip (the layout shows 普通).
        imgQuality = SettingSaveUtil.getPicruleState(mContext);
        if (4 == imgQuality) {
            mPicQualityTipTv.setText(R.string.hd_image);
        }

        mChangeEnvTv = (TextView) findViewById(R.id.tv_change_env);
        // The label reads EnvUtil.isTest as it stands when the view is built.
        mChangeEnvTv.setText(String.format("当前：%s环境(长按切换)", EnvUtil.isTest ? "测试" : "线上"));
        mChangeEnvTv.setOnLongClickListener(v -> {
            // 切换到测试或线上环境
            PreferencesUtils.setPreferences(JCZApplication.Companion.getApplication(), "pre_jcz", "env_setting", !EnvUtil.isTest);
            ToastUtils.showCenter(getActivity(), String.format("已切换至%s环境", EnvUtil.isTest ? "线上" : "测试"), Toast.LENGTH_SHORT);
            mChangeEnvTv.setText(String.format("当前：%s环境(长按切换)", !EnvUtil.isTest ? "测试" : "线上"));

            // 1秒后应用退出登录状态并自杀
            AccountUtils.loginOut(getActivity());
            new Handler().postDelayed(() -> {
                getActivity().finish();
                System.exit(0);
            }, 1000);
            return false;
        });
        // The label is hidden right after its long-press handler is set, so the switch cannot be
        // pressed while the view is GONE.
        mChangeEnvTv.setVisibility(View.GONE);

        // 首页推荐配置
        mRecommendStatusCb = (CheckBox) findViewById(R.id.cb_recommend_status);
        // The box starts from the saved recommend flag; each toggle saves the new value and posts
        // a TabRefreshEvent on the default EventBus for any subscriber.
        mRecommendStatusCb.setChecked(SettingSaveUtil.getRecommendStatus(getContext()));
        mRecommendStatusCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingSaveUtil.setRecommendStatus(getContext(), isChecked);
            EventBus.getDefault().post(new TabRefreshEvent());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header follows logins and logouts that happened while the
        // fragment was away, and a logged-in resume refetches the profile each time.
        if (AccountUtils.isLogin()) {
            showLoginUI();
        } else {
            showLogoutUI();
        }
        showCacheSize();
        // 夜间模式
        boolean isNight = PreferencesUtils.getPreference(getActivity(), "setting_menu_state", "is_night", false);
        // The listener is detached while the saved state is applied, because setChecked with it
        // attached would call onCheckedChanged, save the value again and show the night-mode
        // waiting screen; it is reattached right after.
        mNightModeCk.setOnCheckedChangeListener(null);
        mNightModeCk.setChecked(isNight);
        mNightModeCk.setOnCheckedChangeListener(this);
    }

    /**
     * The size is computed on mThreadExecutor, but future.get() waits for it, so the tip is set
     * before this method returns. Exactly "0.0" blanks the tip; any other string gets an M suffix,
     * e.g. "12.5" shows as 12.5M. An exception from the task or the wait, a null result included,
     * is only printed and leaves the old text.
     */
    private void showCacheSize() {
        Future<String> future = mThreadExecutor.submit(new Callable<String>() {

            @Override
            public String call() throws Exception {
                return CacheUtils.getAllCacheSize(mContext);
            }
        });
        try {
            String size = future.get();
            if (!size.equals("0.0")) {
                mCacheTipTv.setText(size + "M");
            } else {
                mCacheTipTv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录界面显示。
     */
    private void showLogoutUI() {
        // Shows the default avatar and 点击登录 as the nickname, and hides level, points, coins, sign
        // icon and message count; the old values stay in those views, only hidden.
        mHeaderIv.setImageResource(R.drawable.ic_personal_header);
        mNickNameTv.setText("点击登录");
        findViewById(R.id.tv_login_tip).setVisibility(View.VISIBLE);
        mLevelTv.setVisibility(View.GONE);
        mScoreTv.setVisibility(View.GONE);
        mCoinTv.setVisibility(View.GONE);
        mSingIv.setVisibility(View.GONE);
        mMsgTipView.setVisibility(View.GONE);
    }

    /**
     * 登陆界面显示
     */
    private void showLoginUI() {
        // Unhides points, coins and the sign icon but not the level, whose visibility
        // updateUserInfo sets from the fetched level info once the profile request succeeds.
        findViewById(R.id.tv_login_tip).setVisibility(View.GONE);
        mScoreTv.setVisibility(View.VISIBLE);
        mCoinTv.setVisibility(View.VISIBLE);
        mSingIv.setVisibility(View.VISIBLE);
        updateUserInfo();
    }

    @Override
    protected void initListener() {
        // Night mode is wired here too; onResume detaches and reattaches the same listener around
        // restoring the saved state.
        super.initListener();
        mHeaderIv.setOnClickListener(this);
        mSingIv.setOnClickListener(this);
        mNickNameTv.setOnClickListener(this);
        mNightModeCk.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_my_collect).setOnClickListener(this);
        findViewById(R.id.tv_my_article).setOnClickListener(this);
        findViewById(R.id.tv_my_msg).setOnClickListener(this);
        findViewById(R.id.tv_my_foot).setOnClickListener(this);
        findViewById(R.id.tv_exchange_gift).setOnClickListener(this);
        findViewById(R.id.tv_get_coupon).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_cache_clear).setOnClickListener(this);
        findViewById(R.id.tv_font_size).setOnClickListener(this);
        findViewById(R.id.tv_pic_quality).setOnClickListener(this);
        findViewById(R.id.tv_check_update).setOnClickListener(this);
        findViewById(R.id.tv_more_setting).setOnClickListener(this);
        findViewById(R.id.tv_private_rule).setOnClickListener(this);
        findViewById(R.id.tv_private_undo).setOnClickListener(this);
        findViewById(R.id.tv_user_rule).setOnClickListener(this);
        findViewById(R.id.tv_private_manager).setOnClickListener(this);
        findViewById(R.id.tv_private_mini).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Sensor data Begin
        BaseSensorData baseSensorData = new BaseSensorData(EVENT.JCZPersonalFunctionClick);
        // Sensor data End
        switch (v.getId()) {
            case R.id.iv_header:
            case R.id.tv_nickname:// 设置头像
                editAvatar();
                break;
            case R.id.iv_sign:// 签到
                baseSensorData.setJCZ_personal_function_name("签到");
                doSing();
                break;
            case R.id.tv_my_collect:// 我的收藏
                baseSensorData.setJCZ_personal_function_name("我的收藏");
                startActivityIfLogin(CollectionMainActivity.class);
                break;
            case R.id.tv_my_article:// 我的文章
                baseSensorData.setJCZ_personal_function_name("我的文章");
                // 清除我的文章小红点
                PreferencesUtils.setPreferences(getActivity(), PersonalBiz.PERSONAL_INFO_PRE, "news_count", 0);
                startActivityIfLogin(TipoffActivity.class);
                break;
            case R.id.tv_my_foot:// 我的脚印
                baseSensorData.setJCZ_personal_function_name("我的足迹");
                startActivityIfLogin(MyFooterListActivity.class);
                break;
            case R.id.tv_exchange_gift://兑换中心
                CountUtils.incCounterAsyn(3854, "");
                startActivityIfLogin(ExchangeCenterNewActivity.class);
                break;
            case R.id.tv_get_coupon:
                startActivityIfLogin(CouponActivity.class);
                break;
            case R.id.tv_my_msg:// 我的消息
                baseSensorData.setJCZ_personal_function_name("我的消息");
                CountUtils.incCounterAsyn(27, "");
                // Clears the message badge and the bottom red point before the login-gated start,
                // in the same way.
                resetMsgState();
                startActivityIfLogin(MessageMainActivity.class);
                break;
            case R.id.tv_feedback://服务与反馈
                jump2Feedback();
                break;
            case R.id.tv_cache_clear://清除缓存
                cleanCache();
                break;
            case R.id.tv_font_size://字体大小
                setFontSize();
                break;
            case R.id.tv_pic_quality://图片质量
                setPicQuality();
                break;
            case R.id.tv_check_update://检查更新
                checkVersion();
                break;
            case R.id.tv_more_setting://更多设置
                IntentUtils.startActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.tv_private_rule://聚超值隐私条款
                toUserAgreement(1);
                break;
            case R.id.tv_private_undo://撤销同意
                // Withdrawing consent stores privacy/accept = false and finishes the host
                // activity; nothing else is cleared here.
                PreferencesUtils.setPreferences(getActivity(), "privacy", "accept", false);
                getActivity().finish();
                break;
            case R.id.tv_user_rule://聚超值服务条款和隐私条款
                toUserAgreement(0);
                break;
            case R.id.tv_private_manager://隐私设置入口
                IntentUtils.startActivity(getActivity(), PrivateManagerActivity.class, null);
                break;
            case R.id.tv_private_mini://隐私政策简要
                Bundle bundle = new Bundle();
                bundle.putString("title","隐私政策简要");
                bundle.putString("url",JuInterface.MINI_PRIVATE_PROTOCOL);
                IntentUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
                break;
        }

        // Sensor data Begin
        if (!TextUtils.isEmpty(baseSensorData.getJCZ_personal_function_name())) {
            baseSensorData.send();
        }
        // Sensor data End
    }

    // 规则
    private void toUserAgreement(int type) {
        // Type 0 opens the service terms page and any other value the privacy page; title and URL
        // use the same test, so they always match each other.
        Bundle b = new Bundle();
        b.putString("title", type == 0 ? "服务条款及使用协议" : "隐私政策");
        b.putString("url", (type == 0 ? JuInterface.PCONLINE_SERVICE : JuInterface.PCONLINE_SECRET));
        IntentUtils.startActivity(mContext, WebViewActivity.class, b);
    }

    /**
     * Offline gives a network toast. Online, the update service is asked only while Env.isAppNew
     * is false; once checkUpdate's onDetectedNothing sets it true, later taps just toast is_new
     * without a request.
     */
    private void checkVersion() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, "网络不给力", Toast.LENGTH_SHORT);
        } else if (!Env.isAppNew){
            checkUpdate(mContext,true,checkUpdateHandler);
        } else {
            ToastUtils.show(mContext, mContext.getString(R.string.is_new), Toast.LENGTH_SHORT);
        }
    }

    private void jump2Feedback() {
        // The config value is compared case-insensitively with "true"; a missing value (null)
        // makes equalsIgnoreCase false and takes the feedback branch.
        if ("true".equalsIgnoreCase(MFConfigService.getInstance().getConfig("isOfficialPurchasing"))) {
            Mofang.onEvent(getActivity(), "service_and_feedback", "服务与反馈");
            IntentUtils.startActivity(getActivity(), ServiceOrFeedbackActivity.class, null);
        } else {
            CountUtils.incCounterAsyn(170, "");
            Mofang.onEvent(getActivity(), "service_and_feedback", "意见反馈");
            // app主页 意见反馈 转折点
            PreferencesUtils.setPreferences(getActivity(), "app_info_prefenrences", "feed_back_count", 0);
            startActivityIfLogin(FeedBackActivity.class);
        }
    }

    /**
     * Message codes that checkUpdate sends and checkUpdateHandler switches on.
     */
    public static final int NOT_HAS_NEW_APP = 0;
    public static final int HAS_NEW_APP = 1;
    public static final int CHECK_FAILED = -1;

    /**
     * Receives results from checkUpdate when checkVersion starts it. No new version sets the tip
     * and toasts is_new; a new version only sets the has_new tip; a failure only toasts. Any other
     * code is ignored but still reported handled. The Handler(Callback) constructor ties it to the
     * looper of the thread that creates this fragment.
     */
    private Handler checkUpdateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NOT_HAS_NEW_APP:
                    mVersionTipTv.setText(R.string.is_new);
                    ToastUtils.show(mContext, mContext.getString(R.string.is_new), Toast.LENGTH_SHORT);
                    break;
                case HAS_NEW_APP:
                    mVersionTipTv.setText(R.string.has_new);
                    break;
                case CHECK_FAILED:
                    ToastUtils.show(mContext, "版本检查失败！", Toast.LENGTH_SHORT);
                    break;
            }
            return true;
        }
    });

    /**
     * CacheUtils.clearCache runs on the calling thread between show and dismiss of the wait
     * dialog; the tip is blanked without recomputing the size.
     */
    private void cleanCache() {
        mDialogWait.show();
        CacheUtils.clearCache(mContext);
        mCacheTipTv.setText("");
        ToastUtils.showShort(mContext, "已清理");
        mDialogWait.dismiss();
    }

    /**
     * Starts at 15, but initView replaces it with the saved size; setFontSize reads it and its
     * dialog writes it.
     */
    private int textSize = 15;

    /**
     * Maps textSize to the preselected row: 17 to 0, 15 to 1, 14 to 2, any other value to 0.
     * Choosing row 2, for example, sets 14, saves it and shows small_size. A row outside 0 to 2
     * keeps textSize as it was but still saves it.
     */
    private void setFontSize() {
        int pos = 0;
        switch (textSize) {
            case 17:
                pos = 0;
                break;
            case 15:
                pos = 1;
                break;
            case 14:
                pos = 2;
                break;
        }
        NiftyDialogUtil.showDialogFromBottom(mContext, R.array.text_size, pos,
                new NiftyDialogUtil.OnChoiceClickListener() {

                    @Override
                    public void onItemClick(NiftyDialogBuilder dialog, int which) {
                        switch (which) {
                            case 0:
                                textSize = 17;
                                break;
                            case 1:
                                textSize = 15;
                                break;
                            case 2:
                                textSize = 14;
                                break;
                        }
                        SettingSaveUtil.setTextSizeState(mContext, textSize);
                        if (17 == textSize) {
                            mFontSizeTipTv.setText(R.string.big_size);
                        } else if (15 == textSize) {
                            mFontSizeTipTv.setText(R.string.middle_size);
                        } else if (14 == textSize) {
                            mFontSizeTipTv.setText(R.string.small_size);
                        }

                    }

                    @Override
                    public void onButtonClick(NiftyDialogBuilder dialog, int which) {
                    }
                });
    }

    /**
     * Starts at 3 and is overwritten in initView; 3 and 4 are the only values setPicQuality
     * assigns.
     */
    private int imgQuality = 3;

    /**
     * The preselected row is imgQuality minus 3, floored at 0: 3 gives 0, 4 gives 1, a stored 2 or
     * lower gives 0. Row 0 stores 3 and shows sd_image, row 1 stores 4 and shows hd_image; any
     * other row saves the current value unchanged.
     */
    private void setPicQuality() {
        NiftyDialogUtil.showDialogFromBottom(mContext, R.array.img_quality,
                (imgQuality - 3) < 0 ? 0 : (imgQuality - 3), new NiftyDialogUtil.OnChoiceClickListener() {

                    @Override
                    public void onItemClick(NiftyDialogBuilder dialog, int which) {
                        switch (which) {
                            case 0:
                                imgQuality = 3;
                                break;
                            case 1:
                                imgQuality = 4;
                                break;
                        }
                        SettingSaveUtil.setPicruleState(mContext, imgQuality);
                        if (3 == imgQuality) {
                            mPicQualityTipTv.setText(R.string.sd_image);
                        } else if (4 == imgQuality) {
                            mPicQualityTipTv.setText(R.string.hd_image);
                        }
                    }

                    @Override
                    public void onButtonClick(NiftyDialogBuilder dialog, int which) {
                    }
                });
    }

    /**
     * 需要登陆才能进入的。
     *
     * @param cls
     */
    private void startActivityIfLogin(Class<?> cls) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so
        // this is only for calls from live UI events.
        LoginHelper.startActivityIfLogin(requireActivity(), cls);
    }


    /* ************************************************** 以下是登陆相关 **************************************************** */

    /**
     * 签到
     */
    private void doSing() {
        // The counter and both events are recorded before the request, so they count every tap
        // whatever the server answers.
        CountUtils.incCounterAsyn(171, "");
        Mofang.onEvent(getActivity(), "check_in", "签到");
        Mofang.onEvent(getActivity(), "check_in", "个人中心签到");
        PersonalBiz.signInPost(mContext, new BusinessResponse() {

            @Override
            public void onSuccess(String json, JSONObject t) {
                try {
                    // Only status 1 is acted on. data is read as a string and parsed again, so if
                    // it is not valid JSON text the exception is caught and nothing is shown.
                    // signInStatus 1 means signed just now (toast and refresh), 2 means already
                    // signed (open the record page); any other value does nothing.
                    if (t.optInt("status") == 1) {
                        JSONObject data = new JSONObject(t.optString("data"));
                        int day = data.optInt("day"), addCoin = data.optInt("addCoin"), addScore = data.optInt("addInt");
                        int singStatus = data.optInt("signInStatus");
                        if (singStatus == 1) {// 签到成功
                            // addCoin goes into makeToastString's score parameter and addScore
                            // into its coin parameter.
                            String message = makeToastString(day, addCoin, addScore);
                            showSingToast(message);
                            updateUserInfo();
                        } else if (singStatus == 2) {// 已签到
                            // Started through the host activity with request code 0, so the result
                            // goes to the activity's onActivityResult, not to this fragment's.
                            Intent intent = new Intent(getActivity(), SignRecordActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            getActivity().startActivityForResult(intent, 0);
                            getActivity().overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, Throwable error, String json) {
                // Any request failure only shows the network toast; the sign icon and header are
                // left as they were.
                ToastUtils.showNetworkException(getActivity());
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void updateUserInfo() {
        // 用户信息
        PersonalBiz.fetchDataBySessionId(JuInterface.GET_USER_INFO, mContext,
                new BusinessResponse() {

                    @Override
                    public void onSuccess(String json, JSONObject t) {
                        Json4Object<?> json4Object = Json4Object.fromJson(t.toString(), User.class);
                        // Only status 1 with non-null data touches the views; the user is saved
                        // through PersonalBiz before they are filled.
                        if (json4Object.getStatus() == 1) {
                            User userInfo = (User) json4Object.getData();
                            if (userInfo != null) {
                                // 持久化用户信息
                                PersonalBiz.saveUserInfo(getActivity(), userInfo);
                                // The current time as a query string gives each load a distinct
                                // URL for the same avatar address.
                                UniversalImageLoadTool.loadUserHeader(userInfo.getFace() + "?" + System.currentTimeMillis(), mHeaderIv, R.drawable.ic_personal_header);

                                mNickNameTv.setText(userInfo.getNickName());

                                mCoinTv.setText(userInfo.getGoldAmount() + " 金币");
                                mScoreTv.setText(userInfo.getScore() + " 积分");

                                // INVISIBLE rather than GONE keeps the level's space in the row
                                // when no level info is returned.
                                if (userInfo.getLevelInfo() != null) {
                                    mLevelTv.setText("LV." + userInfo.getLevelInfo().getLevel());
                                    mLevelTv.setVisibility(View.VISIBLE);
                                } else {
                                    mLevelTv.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message, Throwable error, String json) {
                    }
                });

        // 签到判断
        PersonalBiz.checkSignIn(getActivity(), new BusinessResponse() {
            @Override
            public void onSuccess(String json, JSONObject t) {
                if (t.optInt("status") == 1) {
                    JSONObject object = t.optJSONObject("data");
                    mSingIv.setSelected(object.optInt("signInStatus") == 1 ? true : false);
                }
            }

            @Override
            public void onFail(String message, Throwable error, String json) {
            }
        });

        // 个人中心小红点数据
        PersonalBiz.fetchNewPersonal(mContext, new MsgCountCallback() {
            @Override
            public void onCountCallback(NewCount newCount) {
                // 我的消息
                int msgCount = newCount.getNewCommentCount() + newCount.getNewSystemNoticeCount();
                mMsgTipView.setCount(msgCount);
                // 红点
                int countTotal = newCount.getNewCommentCount() + newCount.getNewSystemNoticeCount() + newCount.getNewTopicCount();

                MainActivity act = MainActivity.Companion.getInstance();
                // getInstance can return null, in which case only this fragment's badge changes.
                if (act != null) {
                    act.showRedPoint(MainBottomIndicator.Companion.getPAGE_PERSON(), countTotal > 0);
                }

            }
        });
    }

    /**
     * 清除消息小红点
     */
    private void resetMsgState() {
        // Zeroes the badge and turns off the person-page red point at once, without waiting for
        // new counts.
        mMsgTipView.setCount(0);
        MainActivity act = MainActivity.Companion.getInstance();
        if (act != null) {
            act.showRedPoint(MainBottomIndicator.Companion.getPAGE_PERSON(), false);
        }
    }

    /**
     * The toast is created with empty text and given a custom view: a centered white 15sp TextView
     * inside a LinearLayout with toast_bg and 12dp padding on each side, converted to pixels for
     * the device.
     */
    private void showSingToast(String message) {
        Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.toast_bg);
        linearLayout.setPadding(DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12),
                DisplayUtils.dip2px(mContext, 12), DisplayUtils.dip2px(mContext, 12));
        TextView textView = new TextView(mContext);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        toast.setView(linearLayout);
        textView.setText(message);
        toast.show();
    }

    /**
     * 签到后提示语
     *
     * @param day
     * @param score
     * @param coin
     * @return
     */
    private String makeToastString(int day, int score, int coin) {
        // With doSing's call, day 3, addCoin 5 and addScore 10 give 签到成功, 已连续签到3天, 积分+10, 金币+5 on
        // four lines. The streak line appears only when day is over 1 and the 金币 line only when
        // its value is non-zero; the 积分 line is always present, even for 0.
        StringBuilder sb = new StringBuilder();
        sb.append("签到成功").append("\n");
        if (day > 1) {
            sb.append("已连续签到").append(day).append("天").append("\n");
        }
        sb.append("积分").append("+").append(coin);
        if (score != 0) {
            sb.append("\n").append("金币").append("+").append(score);
        }
        return sb.toString();
    }

    private void editAvatar() {
        // No account or a logged-out one starts login; a logged-in account without a bound phone
        // goes to phone binding; only a bound account gets the avatar menu.
        Account account = AccountUtils.getLoginAccount(getActivity());
        if (account == null || !account.hasLogin()) {
            LoginHelper.login(requireActivity());
        } else if (!account.hasBind()) {// 未绑定手机号
            jump2PhoneBind();
        } else {// 修改头像逻辑
            showAvatarDailog();
        }
    }

    private void jump2PhoneBind() {
        Intent intent = new Intent(getActivity(), PhoneBindingActivity.class);
        Bundle data = new Bundle();
        data.putInt("intentType", 2);
        intent.putExtras(data);
        startActivity(intent);
    }

    private void showAvatarDailog() {
        // -1 preselects no row. Row 0 is the camera, row 1 the gallery; any other row only closes
        // the menu, which is dismissed after every choice.
        NiftyDialogUtil.showChoiceItemsNiftyDialog(getActivity(), R.array.avatar_operation, -1,
                "取消", new NiftyDialogUtil.OnChoiceClickListener() {

                    @Override
                    public void onItemClick(NiftyDialogBuilder dialog, int which) {
                        switch (which) {
                            case 0:// 拍照
                                // From Android M on, runtime permissions go through
                                // takePhotoWithPermission; on older versions a plain confirmation
                                // dialog calls takePhoto directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    takePhotoWithPermission();
                                } else {
                                    showPermissionDialog();
                                }
                                break;
                            case 1:// 相册
                                // With storage already granted the gallery opens at once;
                                // otherwise an explanation dialog comes first, and cancelling it
                                // ends the flow.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED) {
                                    MaterialDialog dialog1 = new MaterialDialog(getActivity());
                                    dialog1.setMessage("存储权限：缓存图片和视频，降低流量消耗")
                                            .setTitle("\"聚超值\"需要获取以下权限为您提供更好的体验")
                                            .setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                    // The fragment's own requestPermissions is used, so
                                                    // the answer reaches this fragment's
                                                    // onRequestPermissionsResult under
                                                    // PERMISSIONS_STORAGE, which opens the gallery only
                                                    // if granted.
                                                    requestPermissions(new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_STORAGE);
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                        }
                                    });

                                    dialog1.show();
                                } else {
                                    openPhotos();
                                }
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonClick(NiftyDialogBuilder dialog, int which) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop ends the chain
        // silently. Code 100 goes to crop, 200 to crop, and 2 (crop) to upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The photo is located from CropPhotoUtils' directory and file name rather
                    // than from data; a null directory ends in a retry toast.
                    if (CropPhotoUtils.getPhotoFileDir() != null) {
                        Uri uri = Uri.fromFile(new File(CropPhotoUtils.getPhotoFileDir().getPath()
                                + File.separator + CropPhotoUtils.getPhotoFileName()));
                        String uriString = CropPhotoUtils.getUriString(getActivity(), uri);
                        startPhotoCrop(uri, uriString, 2);
                    } else {
                        ToastUtils.show(getActivity(), "拍照失败，请重试！", Toast.LENGTH_SHORT);
                    }
                    break;
                case 200:
                    if (data != null) {
                        readLocalImage(data);
                    }
                    break;
                case 2:
                    if (data != null) {
                        // The crop screen returns its output as the crop_image_uri extra, and the
                        // path of that URI is the file uploaded.
                        uploadHeadImage(((Uri) data.getParcelableExtra("crop_image_uri")).getPath());
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param path
     */
    private void uploadHeadImage(String path) {
        // Only an existing regular file is uploaded; anything else gives the 头像不存在 toast. The
        // session id goes in a Cookie header after EnvUtil's prefix.
        final File file = new File(path);
        if (file.isFile()) {
            ToastUtils.show(mContext, "上传头像中...", Toast.LENGTH_SHORT);
            Map<String, String> headerParam = new HashMap<>();
            headerParam.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getSessionId());
            HttpManager.getInstance().asyncRequestWithFile("UserAvatar", "UserAvatar.png",
                    JuInterface.ACCOUNT_UPLOAD_HEAR_URL, new RequestCallBackHandler() {
                        // Parses the body and hands retCode to onResponse; the value stays -1 when
                        // the body is not valid JSON, which onResponse reports as a failure.
                        public Object doInBackground(HttpManager.PCResponse pcResponse) {
                            int retCode = -1;
                            try {
                                JSONObject json = new JSONObject(pcResponse.getResponse());
                                retCode = json.optInt("retCode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return retCode;
                        }

                        // Only retCode 0 counts as success. The cached image for the account's
                        // photo URL is cleared, then 1000 ms later the header reloads that URL
                        // with a time query appended.
                        public void onResponse(Object retCode, HttpManager.PCResponse pcResponse) {
                            if ((Integer) retCode == 0) {
                                ToastUtils.show(getActivity(), "上传成功", Toast.LENGTH_SHORT);
                                Account account = AccountUtils.getLoginAccount(mContext);
                                UniversalImageLoadTool.clear(mContext, account.getPhotoUrl());
                                new Handler().postDelayed(() -> {
                                    UniversalImageLoadTool
                                            .loadUserHeader(account.getPhotoUrl() + "?" + System.currentTimeMillis(), mHeaderIv, R.drawable.ic_personal_header);
                                }, 1000);
                            } else {
                                ToastUtils.show(getActivity(), "上传失败", Toast.LENGTH_SHORT);
                            }
                        }

                        public void onFailure(int status, Exception e) {
                            ToastUtils.show(getActivity(), "上传失败", Toast.LENGTH_SHORT);
                        }
                    }, HttpManager.RequestMediaType.FILE, file, "", headerParam, null);

        } else {
            ToastUtils.show(getActivity(), "头像不存在，请重试", Toast.LENGTH_SHORT);
        }
    }

    private void startPhotoCrop(Uri sourceUri, String sourcePath, int requestCode) {
        // CropPhotoUtils.preCrop receives the source first; the crop screen is reached through the
        // custom CROP_JCZ action and told to write crop_avatar under Env.userAvatar. Both callers
        // pass 2, the code onActivityResult maps to the upload.
        CropPhotoUtils.preCrop(getActivity(), sourceUri, sourcePath);
        // 跳转裁剪页面
        Intent intent = new Intent("android.intent.action.CROP_JCZ");
        intent.putExtra("image_uri", sourceUri);
        intent.putExtra("path", Env.userAvatar.getPath());
        intent.putExtra("name", "crop_avatar");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 相册，最后需要跳转到裁剪。
     *
     * @param data
     */
    private void readLocalImage(Intent data) {
        // A gallery result without a URI does nothing.
        Uri uri = data.getData();
        if (uri != null) {
            startPhotoCrop(uri, null, 2);
        }
    }

    /* ************************************************** 以下是夜间模式相关 **************************************************** */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning night mode on from Android M on requires AppUtils.getAppOps to be true; turning
        // it off, or an older version, always takes the else branch.
        if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils.getAppOps(getContext())) {
            // setChecked(false) re-enters this method with isChecked false, which takes the else
            // branch: false is saved, Env.isNightMode cleared and the waiting screen shown before
            // the settings page opens.
            buttonView.setChecked(false);
            ToastUtils.show(getContext(), "夜间模式需要开启悬浮窗权限", 2000);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Opens this app's page in system settings, addressed by a package: URI, with NEW_TASK
            // set on the intent.
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
        } else {
            // 持久化 保存用户修改的设置
            PreferencesUtils.setPreferences(getActivity(), "setting_menu_state",
                    "is_night", isChecked);
            Env.isNightMode = isChecked;
            NightModeUtil.showWaiting(getActivity());
        }
    }

    /* ************************************************** 应用内更新 **************************************************** */

    /**
     * 魔方应用内更新
     *
     * @param activity
     * @param isManual 是否手动
     */
    public static void checkUpdate(Activity activity, boolean isManual, final Handler handler) {
        // Static so it can run without this fragment; the handler may be null, and then results
        // only change Env.isAppNew. A new version sets it false, no new version sets it true, and
        // a failure leaves it as it was. onFinish and onWifiOff do nothing.
        MFUpdateService.check(activity, new MFUpdateListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailed(Activity activity) {
                if (handler != null) {
                    handler.sendEmptyMessage(CHECK_FAILED);
                }
            }

            @Override
            public void onDetectedNewVersion(Activity activity, int version, String versionName,
                                             String upgradeLog, String upgradeUrl) {
                Env.isAppNew = false;
                if (handler != null) {
                    handler.sendEmptyMessage(HAS_NEW_APP);
                }
            }

            @Override
            public void onDetectedNothing(Activity activity) {
                Env.isAppNew = true;
                if (handler != null) {
                    handler.sendEmptyMessage(NOT_HAS_NEW_APP);
                }
            }

            @Override
            public void onWifiOff(Activity activity) {
            }

            @Override
            public void onPerformUpdate(Activity activity, int version, String versionName, String upgradeLog, String upgradeUrl) {
                // Starts MFUpdateService with the app icon, app name, version code and download
                // URL passed as extras.
                Intent intent = new Intent(activity, MFUpdateService.class);
                intent.putExtra("iconID", R.drawable.app_icon);
                intent.putExtra("appNameID", R.string.app_name);
                intent.putExtra("versionCode", version);
                intent.putExtra("downloadUrl", upgradeUrl);
                activity.startService(intent);
            }
        }, isManual);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Page tracking is paired: onFragmentResume starts the 个人中心页 page and onFragmentPause ends
        // it.
        Mofang.onResume(mContext, "个人中心页");
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Mofang.onPause(mContext);
    }

    /**
     * PERSON要求的权限 相机  读取存储卡
     */
    private static final int PERMISSIONS_PHOTO = 1; //相机
    /**
     * Request codes: 1 asks for camera plus storage, 2 for storage only;
     * onRequestPermissionsResult switches on them.
     */
    private static final int PERMISSIONS_STORAGE = 2;  // 读取存储卡

    /**
     * 相机、存储权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only when every requested permission was granted, so a partial grant or a cancelled
        // request does nothing; super is called afterwards in every case.
        if (verifyPermissions(grantResults)) {
            switch (requestCode) {
                case PERMISSIONS_PHOTO:
                    takePhoto();
                    break;
                case PERMISSIONS_STORAGE:
                    openPhotos();
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 拍照
     */
    private void takePhotoWithPermission() {
        // Both camera and storage must be granted; if either is missing an explanation dialog runs
        // first, and its confirm button requests both under PERMISSIONS_PHOTO.
        if (((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA))
                != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED)) {
            MaterialDialog dialog = new MaterialDialog(getActivity());
            dialog.setMessage("存储权限：缓存图片和视频，降低流量消耗\n" +
                    "相机/相册权限：用于拍摄或选择本地图片更换头像")
                    .setTitle("\"聚超值\"需要获取以下权限为您提供更好的体验")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            requestPermissions(new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_PHOTO);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // The capture target is "original_avatar" under Env.userAvatar. Request code 100 must
        // match the case in onActivityResult, so the camera is started from this fragment (as the
        // gallery is): a request the host activity starts never reaches the fragment.
        Uri uri = CropPhotoUtils.getOutputContentFileUri(getContext(), Env.userAvatar, "original_avatar");
        // The read and write grant flags let the camera app use the content URI from
        // getOutputContentFileUri.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), 100);
    }

    /**
     * 打开相册
     */
    private void openPhotos() {
        // ACTION_PICK on external images; the chosen URI comes back as data under request code
        // 200.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(choosePictureIntent, 200);
    }

    /**
     * Any single non-granted entry makes the whole result false, e.g. GRANTED then DENIED returns
     * false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so it counts as denied.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    private void showPermissionDialog() {
        // Used below Android M: choosing 允许 calls takePhoto directly, with no system permission
        // request; 禁止 only closes the dialog.
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.setMessage("\"聚超值\"需要使用相机权限，您是否允许？")
                .setTitle("提示").setPositiveButton("允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePhoto();
            }
        }).setNegativeButton("禁止", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();

    }
}
