/*
 * An Android screen for changing an account password behind an image captcha. onCreate reads the
 * account name from the intent. It then either builds the form and loads a captcha, or hides the
 * form and shows a dialog that only leads back. Loading the captcha stores the server's Set-Cookie
 * value in cookie, and both submit paths send that value, so a captcha must have loaded before a
 * submit. The finish button builds one of two POST bodies depending on login state, and both go to
 * the same endpoint with one shared callback that handles success or retry.
 */
package com.alvarex.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.JsonUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.google.gson.Gson;
import com.alvarex.R;
import com.alvarex.common.utils.SafeKeyboardPCUtils;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdatePasswordActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView descriptionTv;
    private EditText captchaEt;
    private ImageView captchaIv, captchaClearIv;
    private ImageView oldPasswordClearIv, newPasswordClearIv;
    private TextView finishTv;
    private CheckBox passwordCb;
    private SafePasswordEditText oldPasswordEt;
    private SafePasswordEditText newPasswordEt;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout;
    /**
     * First Set-Cookie value from the most recent captcha response, overwritten on every reload;
     * it is sent with the submit so the request carries the cookie issued alongside the captcha
     * image the user read.
     */
    private String cookie;
    /**
     * Taken from the intent extra in initData and sent only by safeUpdatePassword; it stays null
     * if the extra is absent.
     */
    private String account_name;
    /**
     * Each helper pairs one password field with its own keyboard layout; updatePassword serializes
     * their mRealList values instead of reading the fields' text.
     */
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout2;
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initData();
        // The form is built when nobody is logged in, or when the logged-in account has type 1; a
        // logged-in account of any other type gets the dialog instead.
        if (!AccountUtils.isLogin(this) || (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this).getType() == 1)) {
            initView();
            getCaptcha();
        } else {
            showDialog();
        }
        // The back button is wired outside the branch because the dialog path never calls
        // initView.
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        account_name = intent.getStringExtra("account_name");
    }

    private void initView() {
        descriptionTv = (TextView) findViewById(R.id.description);
        descriptionTv.setText(getIntent().getStringExtra("description"));
        oldPasswordEt = (SafePasswordEditText) findViewById(R.id.old_passwd_et);
        oldPasswordEt.addTextChangedListener(textWatcher);
        oldPasswordClearIv = (ImageView) findViewById(R.id.old_passwd_clear);
        oldPasswordClearIv.setOnClickListener(this);
        newPasswordEt = (SafePasswordEditText) findViewById(R.id.new_passwd_et);
        newPasswordEt.addTextChangedListener(textWatcher);
        newPasswordClearIv = (ImageView) findViewById(R.id.new_passwd_clear);
        newPasswordClearIv.setOnClickListener(this);
        captchaEt = (EditText) findViewById(R.id.captcha_et);
        captchaEt.addTextChangedListener(textWatcher);
        captchaClearIv = (ImageView) findViewById(R.id.captcha_clear);
        captchaClearIv.setOnClickListener(this);
        captchaIv = (ImageView) findViewById(R.id.get_captcha);
        captchaIv.setOnClickListener(this);
        passwordCb = (CheckBox) findViewById(R.id.passwd_text);
        // This checkbox is only visible while the new password is non-empty, as set by
        // textWatcher.
        passwordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked applies the password variation so the text is masked; unchecked makes it
                // plain visible text.
                if (isChecked) {
                    newPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                newPasswordEt.setSelection(newPasswordEt.getText().length());
            }
        });
        finishTv = (TextView) findViewById(R.id.finish_btn);
        finishTv.setOnClickListener(this);
        mPasswordKeyBoardLayout = (PasswordKeyBoardLayout) findViewById(R.id.key_board_layout);
        mPasswordKeyBoardLayout2 = (PasswordKeyBoardLayout) findViewById(R.id.key_board_layout2);
        // The two helpers are built after both fields and both layouts are found, since each needs
        // its field and layout at construction.
        mSafeKeyboardPCUtils = new SafeKeyboardPCUtils(this, oldPasswordEt, mPasswordKeyBoardLayout);
        mSafeKeyboardPCUtils2 = new SafeKeyboardPCUtils(this, newPasswordEt, mPasswordKeyBoardLayout2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The toast is only a notice; the screen goes back whether or not the user is
                // logged in.
                if (!AccountUtils.isLogin(this)) {
                    ToastUtils.show(this, "修改密码失败，请重新登录！", Toast.LENGTH_SHORT);
                }
                onBackPressed();
                break;
            case R.id.old_passwd_clear:
                oldPasswordEt.setText("");
                break;
            case R.id.new_passwd_clear:
                newPasswordEt.setText("");
                break;
            case R.id.captcha_clear:
                captchaEt.setText("");
                break;
            case R.id.get_captcha:
                getCaptcha();
                // A new captcha brings a new image and cookie, so the old answer is cleared to
                // avoid submitting it against the new one.
                captchaEt.setText("");
                break;
            case R.id.finish_btn:
                SoftInputUtils.closedSoftInput(this);
                // Not logged in sends plain field text plus account_name; logged in sends the
                // serialized keyboard lists plus the session id.
                if (!AccountUtils.isLogin(this)) {
                    safeUpdatePassword();
                } else {
                    updatePassword();
                }
                break;
        }
    }

    private void getCaptcha() {
        // This placeholder stays until onResponse shows the decoded image or onFailure shows the
        // failure image.
        captchaIv.setImageResource(R.drawable.app_login_captcha_loading);
        HttpManager.getInstance().asyncRequestForInputStream(JuInterface.CAPTCHA_PATH, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                super.onFailure(errorNo, e);
                captchaIv.setImageResource(R.drawable.app_login_captcha_fail);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The header map is tried with both capitalizations, and only the first cookie in
                // the list is kept.
                List<String> cookieList = response.getHeaders().get("Set-Cookie");
                if (cookieList == null) {
                    cookieList = response.getHeaders().get("set-cookie");
                }
                cookie = cookieList.get(0);
                // Decoding happens here off the UI thread; the returned Bitmap arrives as result
                // in onResponse, and BitmapFactory returns null if the stream is not a decodable
                // image.
                return BitmapFactory.decodeStream(response.getInputStream());
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                super.onResponse(result, response);
                captchaIv.setImageBitmap((Bitmap) result);
            }
        }, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    private void updatePassword() {
        // Gson turns each list into a JSON array string; for example a list holding "a" and "b"
        // becomes ["a","b"], which the URL encoding below turns into %5B%22a%22%2C%22b%22%5D.
        String encryptPwd = new Gson().toJson(mSafeKeyboardPCUtils.mRealList);
        String encryptNewPwd = new Gson().toJson(mSafeKeyboardPCUtils2.mRealList);
        // 添加请求头表单
        Map<String, String> headers = new HashMap<String, String>();
        // The Cookie header joins the session prefix and session id, a semicolon, then the captcha
        // cookie, so the login session and the captcha cookie travel in one header.
        headers.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getSessionId(this) + ";" + cookie);
        Map<String, String> params = new HashMap<String, String>();
        /*先对representStr进行json，然后对json结果进行URI的encode*/
        params.put("captcha", captchaEt.getText().toString());
        try {
            params.put("encodedPwd", URLEncoder.encode(encryptPwd, "UTF-8"));
            params.put("encodedNewPwd", URLEncoder.encode(encryptNewPwd, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            //如果在进行URI编码时出错就直接把对应的字符串传过去
            params.put("encodedPwd", encryptPwd);
            params.put("encodedNewPwd", encryptNewPwd);
        }

        HttpManager.getInstance().asyncRequest(JuInterface.SAFE_UPDATE_PASSWORD, callBack,
                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers,
                params);
    }

    private void safeUpdatePassword() {
        // 添加请求头表单
        Map<String, String> headers = new HashMap<String, String>();
        // Unlike updatePassword, only the captcha cookie is sent here, because this path is taken
        // when no session exists.
        headers.put("Cookie", cookie);
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_name", account_name);
        params.put("captcha", captchaEt.getText().toString());
        params.put("password", oldPasswordEt.getText().toString());
        params.put("newPassword", newPasswordEt.getText().toString());
        // windowname is always sent as an empty value.
        params.put("windowname", "");

        HttpManager.getInstance().asyncRequest(JuInterface.SAFE_UPDATE_PASSWORD, callBack,
                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers,
                params);
    }

    /**
     * Shared by both submit paths, so the success and failure handling is the same whichever body
     * was posted.
     */
    private HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onFailure(int errorNo, Exception e) {
            super.onFailure(errorNo, e);
            ToastUtils.showNetworkException(UpdatePasswordActivity.this);
        }

        @Override
        public void onResponse(Object result, HttpManager.PCResponse response) {
            super.onResponse(result, response);
            // The response body is parsed into Result, and a status of 0 counts as success.
            Result r = JsonUtils.fromJson(response.getResponse(), Result.class);
            if (r.getStatus() == 0) {
                ToastUtils.show(UpdatePasswordActivity.this, "修改密码成功，请重新登录！",
                        Toast.LENGTH_LONG);
                // Only a logged-in user is logged out and sent to login; the screen closes in
                // either case.
                if (AccountUtils.isLogin(UpdatePasswordActivity.this)) {
                    AccountUtils.loginOut(UpdatePasswordActivity.this);
                    LoginHelper.login(UpdatePasswordActivity.this);
                }
                finish();
            } else {
                ToastUtils.show(UpdatePasswordActivity.this, r.getDesc(),
                        Toast.LENGTH_LONG);
                // On a rejected submit the server message is shown and a new captcha is fetched.
                // The captcha text is not cleared here, so the user must replace it.
                getCaptcha();
            }
        }
    };

    /**
     * One watcher is attached to all three inputs, so every change re-checks every field rather
     * than only the one that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (oldPasswordEt.getText().length() > 0) {
                oldPasswordClearIv.setVisibility(View.VISIBLE);
            } else {
                oldPasswordClearIv.setVisibility(View.GONE);
            }
            if (newPasswordEt.getText().length() > 0) {
                newPasswordClearIv.setVisibility(View.VISIBLE);
                passwordCb.setVisibility(View.VISIBLE);
            } else {
                newPasswordClearIv.setVisibility(View.GONE);
                passwordCb.setVisibility(View.GONE);
            }
            if (captchaEt.getText().length() > 0) {
                captchaClearIv.setVisibility(View.VISIBLE);
            } else {
                captchaClearIv.setVisibility(View.GONE);
            }
            // Finish is enabled only when the old password and the captcha are non-empty and the
            // new password has at least 8 characters; for example a 7-character new password keeps
            // the button disabled.
            if (oldPasswordEt.getText().length() > 0 && newPasswordEt.getText().length() >= 8 && captchaEt.getText().length() > 0) {
                finishTv.setEnabled(true);
            } else {
                finishTv.setEnabled(false);
            }

        }

    };

    /**
     * Holds the JSON reply: status selects success or failure, and desc is the message shown when
     * status is not 0.
     */
    public static class Result {
        private int status;
        private String desc;
        private String field;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setField(String field) {
            this.field = field;
        }

        public int getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public String getField() {
            return field;
        }
    }

    /**
     * Used when the form is not built; the form containers are hidden so only the dialog remains,
     * and its single button goes back.
     */
    private void showDialog() {
        findViewById(R.id.description).setVisibility(View.GONE);
        findViewById(R.id.finish_btn).setVisibility(View.GONE);
        findViewById(R.id.old_password).setVisibility(View.GONE);
        findViewById(R.id.new_password).setVisibility(View.GONE);
        findViewById(R.id.captcha).setVisibility(View.GONE);
        new NiftyDialogBuilder(this, R.style.dialog_untran, false, false)
                .withMessage(
                        "Hi！该功能只适用于太平洋通行证账号，第三方登录无须修改密码！")
                .withMessageColor(-16777216)
                .withDividerColor(-4802890)
                .withButton2TextColor(-708532)
                .withButton2Text("好")
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdatePasswordActivity.this.onBackPressed();
                    }
                }).show();
    }

    @Override
    protected void onPause() {
        // Only defers to the superclass.
        super.onPause();
    }

}
