/*
 * The app settings screen opens sub-screens for binding, sharing, about, push, password change,
 * phone binding and account cancellation, and confirms logout in a dialog. onCreate finds the
 * views, attaches one click listener, and registers a local broadcast receiver that closes the
 * screen. onResume then redraws every state that other screens can change: login rows, social
 * icons and the phone row. Phone binding and cancellation both use request code 410, which makes
 * onActivityResult recheck the binding and redraw the phone row. initView must run before
 * initListener and initCreate, because both use the fields it fills.
 */
package com.alvarex.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.push.PushSetActivity;
import com.alvarex.register.PhoneBindingActivity;
import com.alvarex.setting.AboutActivity;
import com.alvarex.setting.BindingActivity;
import com.alvarex.setting.flowShare.FlowShareActivity;

import org.greenrobot.eventbus.EventBus;

//app设置
public class SettingActivity extends SwipeBackActivity implements OnClickListener {

    ImageView mIvAppBack;
    TextView mTvTitle;
    Button mBtnLogout;
    LocalBroadcastManager localBroadcastManager;

    FrameLayout root;
    ImageView mIvQQ, mIvXina, mWeixin;
    /**
     * Nothing in this class assigns it, so onActivityResult forwards results only when it has been
     * set from elsewhere.
     */
    MFSnsSSOLogin mSSOLogin;//(外部登录)sso登录实例
    /**
     * Both defaults are replaced from saved settings in initCreate.
     */
    private int textSize = 15;
    private int imgQuality = 3;

    //有新版本
    public static final int HAS_NEW_APP = 1;
    //无新版本
    public static final int NOT_HAS_NEW_APP = 0;
    /**
     * Sits with the two values above as the failure value of the new-version check.
     */
    public static final int CHECK_FAILED = -1;
    //更新密码
    RelativeLayout mUpdatePassword;

    TextView mTvUpdate;

    RelativeLayout setting_fragment_push;
    RelativeLayout bangding;
    RelativeLayout phoneLayout;
    TextView phoneTitle;
    TextView phoneDetial;
    RelativeLayout unRegisterLayout;

    /**
     * Created with the activity, registered in initCreate and unregistered in onDestroy, so one
     * instance is used for the whole lifetime.
     */
    LocalReceiver localReceiver = new LocalReceiver();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call depends on it.
        setContentView(R.layout.setting_fragment);
        initView();
        initListener();
        initCreate();

    }

    private void initView() {
        mBtnLogout = findViewById(R.id.setting_fragment_logout);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvAppBack = (ImageView) findViewById(R.id.base_ib_app_back);
        mIvXina = (ImageView) findViewById(R.id.setting_binding_xinaimg);
        setting_fragment_push = (RelativeLayout) findViewById(R.id.setting_fragment_push);
        mIvQQ = (ImageView) findViewById(R.id.setting_binding_qqimg);
        mWeixin = (ImageView) findViewById(R.id.setting_binding_weixinimg);
        bangding = (RelativeLayout) findViewById(R.id.setting_fragment_binding);
        root = (FrameLayout) findViewById(R.id.root);
        mUpdatePassword = (RelativeLayout) findViewById(R.id.setting_update_password);
        mTvUpdate = (TextView) findViewById(R.id.tv_update);
        phoneLayout = (RelativeLayout) findViewById(R.id.setting_fragment_phone);
        phoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        phoneDetial = (TextView) findViewById(R.id.tv_phone);
        unRegisterLayout = (RelativeLayout) findViewById(R.id.setting_unregister);
    }

    private void initListener() {

        bangding.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        setting_fragment_push.setOnClickListener(this);
        findViewById(R.id.setting_fragment_about).setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        findViewById(R.id.setting_fragment_share).setOnClickListener(this);
        mIvAppBack.setOnClickListener(this);
        mUpdatePassword.setOnClickListener(this);
        unRegisterLayout.setOnClickListener(this);
    }


    /**
     * A user counts as logged in here when an account exists and its session id is non-empty.
     * onResume later resets the same row through initLoginState, and that later value is the one
     * shown.
     */
    private void initCreate() {
        textSize = SettingSaveUtil.getTextSizeState(this);
        imgQuality = SettingSaveUtil.getPicruleState(this);
        mTvTitle.setText(R.string.setting);
        Account mAccount = AccountUtils.getLoginAccount();
        if (mAccount == null || TextUtils.isEmpty(mAccount.getSessionId())) {
            unRegisterLayout.setVisibility(View.GONE);
        } else {
            unRegisterLayout.setVisibility(View.VISIBLE);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pcbaby.babybook.finishself");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Any local broadcast with the registered action finishes this screen through
        // LocalReceiver. Plain system broadcasts do not reach it.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {

        // The activity itself listens to every row, so each view registered in initListener needs
        // a case here; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.setting_fragment_binding:
                IntentUtils.startActivity(this, BindingActivity.class,null);
                break;

            case R.id.setting_fragment_share:
                IntentUtils.startActivity(this, FlowShareActivity.class,null);
                break;
            case R.id.setting_update_password:
                CountUtils.incCounterAsyn(3855, "");
                Bundle data = new Bundle();
                data.putString("description", "该功能只对拥有太平洋通行证的用户适用");
                // Without a login, the target class travels in the bundle under "class" to the
                // login flow instead of opening the password screen directly.
                if (!AccountUtils.isLogin(this)) {
                    data.putSerializable("class", UpdatePasswordActivity.class);
                    LoginHelper.login(this, data);
                } else {
                    IntentUtils.startActivity(this, UpdatePasswordActivity.class, data);
                }

                break;
            case R.id.setting_fragment_about:
                IntentUtils.startActivity(this, AboutActivity.class,null);
                break;

            case R.id.setting_unregister:
                // Accounts with a bind go to the cancellation web page. Others are sent to phone
                // binding with request code 410, the same code as the phone row, so the result is
                // handled in the same way.
                if (AccountUtils.getLoginAccount().hasBind()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "注销帐号");
                    // The address joins the user id, the cookie session key prefix with the
                    // session id, and an app name. It reads the login account several times and
                    // assumes it is not null on this path.
                    bundle.putString("url", JuInterface.PCONLINE_UNREGISTER + "?color=ff4c4c&accountId=" + AccountUtils.getLoginAccount(this).getUserId() + "&" + EnvUtil.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId() + "&appName=JCZ_APP");
                    IntentUtils.startActivity(this, LogoffActivity.class, bundle);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("intentType", 3);
                    IntentUtils.startActivityForResult(this, PhoneBindingActivity.class, b, 410);
                }

                break;
            case R.id.setting_fragment_logout:
                logout();
                break;
            case R.id.setting_fragment_push:
                CountUtils.incCounterAsyn(26, "");
                IntentUtils.startActivity(this, PushSetActivity.class,null);
                break;
            case R.id.setting_fragment_phone:
                Bundle b = new Bundle();
                b.putInt("intentType", 3);
                IntentUtils.startActivityForResult(this, PhoneBindingActivity.class, b, 410);
                break;
            case R.id.base_ib_app_back:
                onBackPressed();
                break;
        }

    }

    /**
     * The row changes depend on the parent being a LinearLayout, because of the cast to
     * LinearLayout.LayoutParams.
     */
    public void checkPhoneState() {
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bangding.getLayoutParams();
        Account account = AccountUtils.getLoginAccount(this);
        boolean login = false;
        boolean phone = false;
        if (account != null && !TextUtils.isEmpty(account.getSessionId())) {
            login = true;
            // A phone counts as bound only when getBindPhone returns exactly 1. Any other value
            // shows the unbound text.
            phone = account.getBindPhone() == 1;
        }
        if (login) {
            phoneLayout.setVisibility(View.VISIBLE);
            bangding.setBackgroundResource(R.drawable.app_setting_item_bg);
            llp.bottomMargin = 0;
            bangding.setLayoutParams(llp);
            if (phone) {
                phoneTitle.setText("修改绑定手机号码");
                phoneDetial.setText("已绑定");
            } else {
                phoneTitle.setText("绑定手机号码");
                phoneDetial.setText("未绑定");
            }
        } else {
            phoneLayout.setVisibility(View.GONE);
            bangding.setBackgroundResource(R.drawable.app_setting_item_bg_none);
            // This converts 10 dp to pixels with rounding. For example, density 3.0 gives 30 + 0.5
            // = 30.5, which truncates to 30 px.
            llp.bottomMargin = (int) (10 * density + 0.5f);
            bangding.setLayoutParams(llp);
        }
    }

    /**
     * The dialog has two buttons: button1 only dismisses, while button2 performs the logout and
     * closes this screen.
     */
    private void logout() {
        final NiftyDialogBuilder mDialog = new NiftyDialogBuilder(SettingActivity.this, R.style.dialog_untran, false);
        mDialog.withMessage("您确定要退出当前帐号吗？")
                .withButton1Text(getString(R.string.cancle))
                .withButton2Text(getString(R.string.sure))
                .setButton1Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                })
                .setButton2Click(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout steps run in a fixed order: the session is cleared, the
                        // logged-in rows are hidden, stored user data is deleted, the logout
                        // action is announced, and then the dialog and activity close.
                        AccountUtils.loginOut(SettingActivity.this);
                        mBtnLogout.setVisibility(View.GONE);
                        mUpdatePassword.setVisibility(View.GONE);
                        PersonalBiz.deleteInfo(SettingActivity.this);//删除用户信息，包括cookie；
                        // This goes out through the context's sendBroadcast, not
                        // localBroadcastManager, so receivers of this action outside the local
                        // manager get it.
                        sendBroadcast(new Intent("ACTION_LOGOUT_SUCCEED"));
                        mDialog.dismiss();
                        finish();
                    }
                }).show();
    }

    void initQQState() {
        // The icon is chosen from isAuthorized with argument 3. initSinaState and initWeixinState
        // follow the same pattern with 1 and 5.
        if (MFSnsUtil.isAuthorized(this, 3)) {
            mIvQQ.setBackgroundResource(R.drawable.setting_qq_binding);
        } else {
            mIvQQ.setBackgroundResource(R.drawable.setting_qq_unbinding);
        }
    }

    void initSinaState() {

        if (MFSnsUtil.isAuthorized(this, 1)) {
            mIvXina.setBackgroundResource(R.drawable.setting_xina_binding);
        } else {
            mIvXina.setBackgroundResource(R.drawable.setting_xina_unbingding);
        }
    }

    void initWeixinState() {
        if (MFSnsUtil.isAuthorized(this, 5)) {
            mWeixin.setBackgroundResource(R.drawable.velrelin_share_wechat_friends);
        } else {
            mWeixin.setBackgroundResource(R.drawable.velrelin_share_wechat_friends_no);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Every state is redrawn on each resume, so changes made on screens launched from here
        // show up when the user returns.
        initLoginState();
        initQQState();
        initSinaState();
        initWeixinState();
        Mofang.onResume(this, "设置");
        checkPhoneState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * This uses AccountUtils.isLogin rather than the session check in initCreate, and it runs
     * after initCreate on every resume.
     */
    public void initLoginState() {
        if (AccountUtils.isLogin(this)) {
            mBtnLogout.setVisibility(View.VISIBLE);
            mUpdatePassword.setVisibility(View.VISIBLE);
            unRegisterLayout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
            mUpdatePassword.setVisibility(View.GONE);
            unRegisterLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the SSO instance first, whatever the request code, and only then is code
        // 410 checked.
        if (mSSOLogin != null) {
            mSSOLogin.onActivityResult(requestCode, resultCode, data);
        }
        // The result code is ignored, so even a cancelled binding screen triggers a fresh binding
        // check and a redraw of the phone row.
        if (requestCode == 410) {
            AccountUtils.checkPhoneBind(SettingActivity.this, new AccountUtils.CheckBindInterface() {
                @Override
                public void onBind(boolean phone) {
                    checkPhoneState();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver must be unregistered here because the local manager keeps it registered
        // after initCreate.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    /**
     * Any intent delivered to it finishes the activity, and only the action registered in
     * initCreate is delivered.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
