/*
 * Builds the "more" settings screen, whose rows handle back navigation, the version check, the
 * user experience plan page, the about page and following an account through the SNS SDK. Once
 * views are injected, initCreate sets the update label from the cached Env.isAppNew flag.
 * checkUpdate reports its outcome to checkUpdateHandler, which relabels the row and toasts on the
 * main thread. Following an account may first need SSO login, whose result arrives through
 * onActivityResult. The follow request then runs on a worker thread and reports back through
 * addAttentionHandler.
 */
package com.alvarex.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.update.MFUpdateListener;
import com.velrelin.android.basic.update.MFUpdateService;
import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.activity.FullScreenActivity;
import com.alvarex.config.JuInterface;
import com.alvarex.setting.AboutActivity;

import org.greenrobot.eventbus.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name：SettingMoreActivity
 * <p/>
 * Descb：个人中心  更多  界面
 */
@EActivity(R.layout.setting_more_fragment)
public class SettingMoreActivity extends SwipeBackActivity {


    @ViewById(R.id.iv_app_back)
    ImageView mIvAppBack;
    @ViewById(R.id.tv_title)
    TextView mTvTitle;
    @ViewById(R.id.setting_fragment_update)
    RelativeLayout mRlUpdate;
    @ViewById(R.id.custom_experience_plan)
    RelativeLayout mRlCustomExperiencePlan;

    @ViewById(R.id.setting_fragment_about)
    RelativeLayout about;

    ProgressDialog mPd;
    @ViewById(R.id.tv_update)
    TextView mTvUpdate;

    /**
     * 新浪微博授权
     */
    MFSnsSSOLogin mSSOLogin;
    /**
     * 检查有新版的消息
     */
    public static final int HAS_NEW_APP = 1;
    /**
     * 是最新版本的消息
     */
    public static final int NOT_HAS_NEW_APP = 0;
    /**
     * 版本检查失败
     */
    public static final int CHECK_FAILED = -1;
    @ViewById(R.id.setting_fragment_attenation)
    RelativeLayout attenation;

    /**
     * Shows the cached update state only and starts no network check, so the label may be stale
     * until the user taps the update row.
     */
    @AfterViews
    void initCreate() {

        mTvTitle.setText(R.string.setting_more);

        if (!Env.isAppNew) {
            mTvUpdate.setText(R.string.has_new);
        } else {
            mTvUpdate.setText(R.string.is_new);
        }
        // The attention row is shown only when the flag equals "1"; any other value hides it, and
        // calling equals on the literal also covers a null flag.
        if ("1".equals(JuInterface.IS_VISIBLE_FOR_ATTENTION)) {
            attenation.setVisibility(View.VISIBLE);
        } else {
            attenation.setVisibility(View.GONE);
        }

    }

    /**
     * Takes the result codes sent by checkUpdate. A failure only toasts, a new version only
     * relabels the row without a toast, and "already newest" both relabels and toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler checkUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_FAILED:
                    ToastUtils.show(SettingMoreActivity.this, "版本检查失败！", Toast.LENGTH_SHORT);
                    break;

                case HAS_NEW_APP:
                    mTvUpdate.setText(R.string.has_new);
                    break;
                case NOT_HAS_NEW_APP:
                    mTvUpdate.setText(R.string.is_new);
                    ToastUtils.show(SettingMoreActivity.this, getString(R.string.is_new), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    @Click({R.id.iv_app_back, R.id.setting_fragment_update, R.id.setting_fragment_about, R.id.custom_experience_plan, R.id.setting_fragment_attenation})
    void click(View v) {

        SingleClickHandler.handleClick(v);

        switch (v.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.setting_fragment_update:
                // With no network it only toasts. If Env.isAppNew is already true it toasts
                // without asking the update service. After one check reports nothing new, the flag
                // becomes true and later taps skip the service.
                if (NetworkUtils.isNetworkAvailable(SettingMoreActivity.this)) {
                    if (!Env.isAppNew) {
                        this.checkUpdate(SettingMoreActivity.this, true, checkUpdateHandler);
                    } else {
                        ToastUtils.show(SettingMoreActivity.this, getString(R.string.is_new), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.show(SettingMoreActivity.this, "网络不给力", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.custom_experience_plan:
                //用户体验计划
                Bundle bundle = new Bundle();
                // FullScreenActivity reads the "title" and "uri_url" keys from this bundle.
                bundle.putString("title", "用户体验计划");
                bundle.putString("uri_url", JuInterface.USER_EXPERIENCE);
                IntentUtils.startActivity(SettingMoreActivity.this, FullScreenActivity.class, bundle);
                break;
            case R.id.setting_fragment_attenation:
                attentionMe();
                break;

            case R.id.setting_fragment_about:

                IntentUtils.startActivity(SettingMoreActivity.this, AboutActivity.class, null);
                break;
        }
    }

    private void attentionMe() {
        // Platform id 1 is used for every SNS call in this class. If it is already authorized, the
        // stored token is used at once; otherwise SSO login runs first and the follow happens in
        // its success callback.
        if (MFSnsUtil.isAuthorized(SettingMoreActivity.this, 1)) {
            //添加关注
            String token = MFSnsUtil.getOpenUser(SettingMoreActivity.this, 1).getAccessToken();
            addAttention(token);
        } else {
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    String token = MFSnsUtil.getOpenUser(SettingMoreActivity.this, 1).getAccessToken();
                    addAttention(token);
                    // Posted after the follow starts so other subscribers can refresh their shown
                    // login state for this account.
                    EventBus.getDefault().post(new RefreshSinaStateEvent());
                }

                @Override
                public void onFail(Context context, String errMessage) {

                    super.onFail(context, errMessage);
                }
            };
            mSSOLogin = new MFSnsSSOLogin();
            // Login finishes in another activity, so its result comes back through
            // onActivityResult, which is why the instance must stay referenced.
            mSSOLogin.SSOLogin(this, 1, listener);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler addAttentionHandler = new Handler() {
        public void handleMessage(Message msg) {
            String toast = null;
            // arg1 codes come from addAttention: 0 means followed, 1 means already following, and
            // any other value means failure.
            if (msg.arg1 == 0) {// 关注成功
                toast = "关注成功";
            } else if (msg.arg1 == 1) {
                toast = "已经添加过关注";
            } else {// 关注失败
                toast = "关注失败";
            }
            ToastUtils.show(SettingMoreActivity.this, toast, Toast.LENGTH_SHORT);
        }
    };

    @SuppressLint("HandlerLeak")
    private void addAttention(String access_token) {
        final String token = access_token;
        // The follow call runs on a worker thread, and its outcome goes through
        // addAttentionHandler so the toast appears on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = MFSnsUtil.addAttentionSina(token, getString(R.string.attentionjcz));
                Message msg = new Message();
                try {
                    // A non-empty "id" in the reply counts as success. Otherwise an error_code of
                    // 400 is read as "already following", and any other reply counts as failure.
                    // For example {"error_code":400} gives arg1 = 1.
                    JSONObject obj = new JSONObject(result);
                    String id = obj.optString("id");
                    if (id != null && !"".equals(id)) {// 关注成功
                        msg.arg1 = 0;
                    } else if (obj.optInt("error_code") == 400) {// 已经关注过
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 2;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is treated the same as a failed follow.
                    msg.arg1 = 2;
                    e.printStackTrace();
                }
                addAttentionHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Static so that other screens can run the same check. The handler may be null, in which case
     * only Env.isAppNew is updated. flag is passed unchanged to MFUpdateService.check.
     */
    public static void checkUpdate(final Activity activity, boolean flag, final Handler handler) {
        MFUpdateService.check(activity, new MFUpdateListener() {
            @Override
            public void onDetectedNewVersion(Activity activity, int versionCode, String newVersionName, String currentVersionUpdateInfo, String downLoadURL) {
                // The shared flag is updated before the handler is notified, so initCreate on
                // other screens sees the new state.
                Env.isAppNew = false;
                if (handler != null)
                    handler.sendEmptyMessage(HAS_NEW_APP);
            }

            @Override
            public void onPerformUpdate(Activity activity, int versionCode, String newVersionName, String currentVersionUpdateInfo, String downLoadURL) {
                // Starts MFUpdateService itself as the download service, passing it the icon, app
                // name, version code and URL it needs to fetch the new build.
                Intent updateIntent = new Intent(activity, MFUpdateService.class);
                updateIntent.putExtra("iconID", R.drawable.app_icon);
                updateIntent.putExtra("appNameID", R.string.app_name);
                updateIntent.putExtra("versionCode", versionCode);
                updateIntent.putExtra("downloadUrl", downLoadURL);
                activity.startService(updateIntent);
            }

            @Override
            public void onDetectedNothing(Activity activity) {
                Env.isAppNew = true;
                if (handler != null)
                    handler.sendEmptyMessage(NOT_HAS_NEW_APP);
            }

            @Override
            public void onWifiOff(Activity activity) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailed(Activity activity) {
                // A failed check leaves Env.isAppNew as it was, so the label keeps its previous
                // state.
                if (handler != null)
                    handler.sendEmptyMessage(CHECK_FAILED);
            }
        }, flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause in onPause, with the page reported under the name "更多".
        Mofang.onResume(this, "更多");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers the case where no SSO login was ever started on this screen.
        if (mSSOLogin != null)
            mSSOLogin.onActivityResult(requestCode, resultCode, data);
    }
}
