/*
 * Manages three third-party accounts, identified to MFSnsUtil by platform ids 3, 1 and 5 and shown
 * as the QQ, Sina Weibo and WeChat rows. Tapping an unbound row starts an SSO login whose success
 * callback records the platform choice and calls isBinding, which redraws every row from
 * MFSnsUtil's stored authorization. Tapping a row's unbind button opens a confirmation dialog that
 * logs that platform out and resets the row. onActivityResult hands results to the most recent
 * MFSnsSSOLogin, so the login started last is the one that completes; isBinding also runs on every
 * resume.
 */
package com.alvarex.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;

/**
 * 绑定账号
 *
 */
public class BindingActivity extends SwipeBackActivity implements View.OnClickListener {
    ImageView mIvAppBack;
    TextView mTvTitle;
    ImageView qqimage;
    ImageView xinaimage;
    ImageView weixinimage;

    Button qqUnbunding;
    Button xinaUnbunding;
    Button weixinUnbunding;
    RelativeLayout qqlayout;
    RelativeLayout xinalyout;
    RelativeLayout weixinlyout;
    TextView qqNickname;
    TextView xinaNackname;
    TextView weixinNackname;
    /**
     * Login object of the latest bind attempt; each bind replaces it and onActivityResult forwards
     * to it.
     */
    MFSnsSSOLogin ssoLogin;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_fragment_binding);
        initView();
        initListener();
        initCreate();
    }
    private void initView() {
        mIvAppBack = findViewById(R.id.iv_app_back);
        mTvTitle = findViewById(R.id.tv_title);
        qqimage = findViewById(R.id.binging_qqarrow);
        xinaimage = findViewById(R.id.binding_xinaarrow);
        weixinimage = findViewById(R.id.binding_weixinarrow);
        qqUnbunding = findViewById(R.id.binding_qqunbunding);
        xinaUnbunding = findViewById(R.id.binding_xinaunbundling);
        weixinUnbunding = findViewById(R.id.binding_weixinunbundling);
        qqlayout = findViewById(R.id.binging_qqlayout);
        xinalyout = findViewById(R.id.binding_xinalayout);
        weixinlyout = findViewById(R.id.binding_weixinlayout);
        qqNickname = findViewById(R.id.binging_qq_nickname);
        xinaNackname = findViewById(R.id.binding_xina_nickname);
        weixinNackname = findViewById(R.id.binding_weixin_nickname);


    }

    private void initListener() {
        mIvAppBack.setOnClickListener(this);
        qqlayout.setOnClickListener(this);
        xinalyout.setOnClickListener(this);
        weixinlyout.setOnClickListener(this);
        qqUnbunding.setOnClickListener(this);
        xinaUnbunding.setOnClickListener(this);
        weixinUnbunding.setOnClickListener(this);
    }

    /**
     * Nicknames stay on one line and are cut with an ellipsis at the end;
     * TruncateAt.valueOf("END") yields the same constant as TruncateAt.END.
     */
    private void initCreate() {
        mTvTitle.setText(R.string.bindingaccount);
        qqNickname.setSingleLine();
        qqNickname.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        xinaNackname.setSingleLine();
        xinaNackname.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        weixinNackname.setSingleLine();
        weixinNackname.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    @Override
    public void onClick(View v) {
        // Row taps arrive here only while the row is clickable; isBinding makes a bound row
        // unclickable, so a bound account is reachable only through its unbind button.
        switch (v.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.binging_qqlayout:
                qqlogin();
                break;
            case R.id.binding_xinalayout:
                sinaLogin();
                break;
            case R.id.binding_weixinlayout:
                weixinLogin();
                break;
            case R.id.binding_qqunbunding:
                QQUnbunding();
                break;
            case R.id.binding_xinaunbundling:
                SinaUnbunding();
                break;
            case R.id.binding_weixinunbundling:
                WeixinUnbunding();
                break;
        }
    }
    private void qqlogin(){
        MFSnsAuthListener authListener = new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                // On success the QQ path records the choice twice, through MFSnsUtil for platform
                // 3 and in the to_tencent preferences via savePlatformSelected, then redraws the
                // rows.
                MFSnsUtil.savePlatformSelected(BindingActivity.this, 3, "on");
                savePlatformSelected("on");
                ToastUtils.show(BindingActivity.this,"登录成功，已绑定分享到QQ空间",Toast.LENGTH_SHORT);
                isBinding();
            }
        };
         //绑定分享到 QQ空间
         ssoLogin = new MFSnsSSOLogin();
         // The login result comes back through onActivityResult, which forwards it to this
         // instance.
         ssoLogin.SSOLogin(this, 3, authListener);
    }
    //新浪微博
    private void sinaLogin() {

        MFSnsAuthListener authListener = new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                // Sina is platform 1; unlike the QQ path it writes no to_tencent preference.
                MFSnsUtil.savePlatformSelected(BindingActivity.this, 1, "on");
                ToastUtils.show(BindingActivity.this,"登录成功，已绑定分享到新浪微博",Toast.LENGTH_SHORT);
                isBinding();
            }
        };
        //绑定分享到 新浪微博
        ssoLogin = new MFSnsSSOLogin();
        ssoLogin.SSOLogin(this, 1, authListener);
    }
    //微信
    private void weixinLogin() {

        MFSnsAuthListener authListener = new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                MFSnsUtil.savePlatformSelected(BindingActivity.this, 1, "on");
                ToastUtils.show(BindingActivity.this,"登录成功，已绑定分享到微信",Toast.LENGTH_SHORT);
                isBinding();
            }
        };
        //绑定分享到 微信
        ssoLogin = MFSnsSSOLogin.getInstance();
        ssoLogin.SSOLogin(this, 5, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ssoLogin is null until a bind has started, so results arriving earlier are dropped.
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the rows on resume picks up authorization that finished in another activity
        // during the SSO flow.
        isBinding();
        Mofang.onResume(this,"第三方帐号绑定");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    /**
     * 判断是否绑定
     */
    private void isBinding() {
        // For each platform, an authorized account shows its stored nickname, hides the arrow,
        // shows unbind and makes the row unclickable. The unbound branch only swaps arrow and
        // button back; resetting the nickname and clickability is left to the unbind handlers.
        if (MFSnsUtil.isAuthorized(this, 3)) {
            MFSnsUser snsUser = MFSnsUtil.getOpenUser(this, 3);
            qqNickname.setText(snsUser.getNickname());
            qqlayout.setClickable(false);
            qqimage.setVisibility(View.GONE);
            qqUnbunding.setVisibility(View.VISIBLE);
        } else {
            qqimage.setVisibility(View.VISIBLE);
            qqUnbunding.setVisibility(View.GONE);
        }
        if (MFSnsUtil.isAuthorized(this, 1)) {
            MFSnsUser snsUser = MFSnsUtil.getOpenUser(this, 1);
            xinaNackname.setText(snsUser.getNickname());
            xinalyout.setClickable(false);
            xinaimage.setVisibility(View.GONE);
            xinaUnbunding.setVisibility(View.VISIBLE);
        } else {
            xinaimage.setVisibility(View.VISIBLE);
            xinaUnbunding.setVisibility(View.GONE);
        }

        if (MFSnsUtil.isAuthorized(this, 5)) {
            MFSnsUser snsUser = MFSnsUtil.getOpenUser(this, 5);
            weixinNackname.setText(snsUser.getNickname());
            weixinlyout.setClickable(false);
            weixinimage.setVisibility(View.GONE);
            weixinUnbunding.setVisibility(View.VISIBLE);
        } else {
            weixinimage.setVisibility(View.VISIBLE);
            weixinUnbunding.setVisibility(View.GONE);
        }

    }

    /**
     * 保存
     *
     * @param str
     */
    private void savePlatformSelected(String str) {
        // Writes the given string under to_tencent_state in the private to_tencent preference
        // file; commit writes synchronously and its boolean result is not checked.
        SharedPreferences settings = getSharedPreferences("to_tencent",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("to_tencent_state", str);
        editor.commit();
    }
    private void QQUnbunding(){
        // Button 1 only dismisses the dialog; button 2 confirms the unbind.
        final NiftyDialogBuilder mDialog = new NiftyDialogBuilder(this, R.style.dialog_untran,false);
        mDialog.withMessage("您确定要解除当前绑定帐号吗？") .withButton1Text(getString(R.string.cancle)) .withButton2Text(getString(R.string.sure))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }) .setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is switched to its unbound look before logging out, so it looks unbound
                // even when logout fails.
                qqimage.setVisibility(View.VISIBLE);
                qqUnbunding.setVisibility(View.GONE);
                qqlayout.setClickable(true);
                // invalidate requests a redraw after the state change.
                qqlayout.invalidate();
                // Because of &&, platform 2 is logged out only if platform 3 succeeded; the
                // default label returns only when both succeed, otherwise a failure toast shows
                // and the old nickname stays.
                if(MFSnsUtil.loginOut(BindingActivity.this, 3)&&
                        MFSnsUtil.loginOut(BindingActivity.this, 2)){
                    qqNickname.setText(R.string.qqaccount);
                }else {
                    ToastUtils.show(BindingActivity.this,getString(R.string.unbundling_fail),Toast.LENGTH_SHORT);
                }
                mDialog.dismiss();
            }
        }) .show();
    }

    private void SinaUnbunding(){
        final NiftyDialogBuilder mDialog = new NiftyDialogBuilder(this, R.style.dialog_untran,false);
        mDialog.withMessage("您确定要解除当前绑定帐号吗？") .withButton1Text(getString(R.string.cancle)) .withButton2Text(getString(R.string.sure))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }) .setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xinaimage.setVisibility(View.VISIBLE);
                xinaUnbunding.setVisibility(View.GONE);
                xinalyout.setClickable(true);
                xinalyout.invalidate();
               // Unlike QQ, the logout result is ignored and the label goes back to the platform
               // name in every case.
               MFSnsUtil.loginOut(BindingActivity.this, 1);
               xinaNackname.setText("新浪微博");
               mDialog.dismiss();
            }
        }) .show();
    }

    private void WeixinUnbunding(){
        final NiftyDialogBuilder mDialog = new NiftyDialogBuilder(this, R.style.dialog_untran,false);
        mDialog.withMessage("您确定要解除当前绑定帐号吗？") .withButton1Text(getString(R.string.cancle)) .withButton2Text(getString(R.string.sure))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }) .setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinimage.setVisibility(View.VISIBLE);
                weixinUnbunding.setVisibility(View.GONE);
                weixinlyout.setClickable(true);
                weixinlyout.invalidate();
                // Logs out platform 5 and restores the default label without checking the result,
                // as the Sina handler does.
                MFSnsUtil.loginOut(BindingActivity.this, 5);
                weixinNackname.setText("微信");
                mDialog.dismiss();
            }
        }) .show();
    }
}
