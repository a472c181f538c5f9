/*
 * Runs the sign-in screen: it takes an account and password, or hands off to a single sign-on SDK
 * (platform ids 5, 3 and 1), and sends the result through AccountUtils. Every path ends in the
 * shared loginResult callback. On success it forwards to a target class or returns RESULT_OK,
 * broadcasts ACTION_LOGIN_SUCCEED and closes the screen. A failure with the captcha reason reveals
 * a captcha panel, and later logins then carry the typed code plus the cookie captured when
 * showCode fetched the image and drew it through mHandler. The agreement checkbox must be ticked
 * before any login, and isLoging, set while a password login is pending, blocks social logins.
 */
package com.alvarex.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsAuthListener;
import com.velrelin.android.develop.sns.MFSnsConfig;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.velrelin.android.develop.sns.MFSnsUser;
import com.velrelin.android.develop.sns.MFSnsUtil;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.config.JuInterface;
import com.alvarex.personal.UpdatePasswordActivity;
import com.alvarex.register.PhoneRegisterActivity;
import com.alvarex.register.RegisterService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@EActivity(R.layout.setting_fragment_login)
public class LoginActivity extends SwipeBackActivity {

    @ViewById(R.id.login_enter_account)
    EditText useraccount;

    @ViewById(R.id.login_enter_password)
    EditText userpassword;

    @ViewById(R.id.login_login)
    Button login;

    @ViewById(R.id.login_thread_qqlogin)
    LinearLayout qqlayout;

    @ViewById(R.id.login_thread_xinalogin)
    LinearLayout xinalayout;

    /**
     * Hold the account and password from the last login() call, with all space characters
     * stripped.
     */
    private String username;
    private String password;

    /**
     * WeChat API handle created in initCreate; wechatLogin needs it to be set so it can check
     * whether the WeChat app is installed.
     */
    private IWXAPI api;

    /**
     * Launching intent, captured by initIntent; it is returned as the result when no forwarding
     * target is given.
     */
    private Intent intent;

    /**
     * All extras of the launching intent, passed on unchanged to targetClass after a successful
     * login.
     */
    private Bundle bundle;

    /**
     * Screen to open after login, read from the "class" extra; null, or LoginActivity itself,
     * means a result is returned instead.
     */
    private Class targetClass;

    public static final String ACTION_LOGIN_SUCCEED = "ACTION_LOGIN_SUCCEED";
    public static final String ACTION_LOGOUT_SUCCEED = "ACTION_LOGOUT_SUCCEED";

    @ViewById(R.id.login_LinearLayout_captcha)
    RelativeLayout captchaLinearLayout;

    @ViewById(R.id.app_login_captcha_fail)
    TextView captcha_fail_textView;

    @ViewById(R.id.app_login_captcha_loading)
    TextView captcha_loading_textView;

    @ViewById(R.id.app_login_captcha_imageView)
    ImageView captchaImageView;

    @ViewById(R.id.app_login_captcha_change)
    TextView captcha_change_textView;

    @ViewById(R.id.app_login_captcha_editText)
    EditText captchaEditText;


    /**
     * Cookie from the latest captcha image response; it is sent alongside the typed code in
     * loginWithCaptcha, and it is cleared whenever the captcha panel is shown or hidden.
     */
    private String captchaCookies;

    /**
     * onFailure reason that switches the screen into captcha mode.
     */
    private final int CAPTCHA_ERROR_CODE = 4;

    /**
     * True from a plain password submit until loginResult reports back; social login clicks are
     * ignored meanwhile.
     */
    private boolean isLoging = false;

    private MFSnsUser user = null;
    /**
     * Kept so onActivityResult can pass results back to the SSO flow that is in progress.
     */
    private MFSnsSSOLogin ssoLogin;

    @ViewById(R.id.iv_app_back)
    ImageView mIvAppBack;

    @ViewById(R.id.tv_register)
    TextView mTvRegister;

    @ViewById(R.id.cb_agree)
    CheckBox agreeCb;

    @ViewById(R.id.tv_agree)
    TextView agreeTv;

    @ViewById(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Runs after view injection, so initView can touch the injected views; initIntent comes first
     * so the extras are read before anything else.
     */
    @AfterViews
    void initCreate() {
        initIntent();
        initView();
        api = WXAPIFactory.createWXAPI(this, MFSnsConfig.CONSUMER_WEIXIN_APPID, true);
    }


    private void initView() {
        setText();
    }

    /**
     * Colours the agreement text and fills the account field from an optional "num" extra.
     */
    private void setText() {
        String content = "我同意“太平洋网络服务条款及使用协议”";
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(241, 47, 73));
        // Span 3 to 19 runs from the opening quotation mark through the closing one, which is the
        // last of the 19 characters, so everything after the first three characters is drawn in
        // the red rgb(241, 47, 73).
        spanString.setSpan(span, 3, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeTv.setText(spanString);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String num = bundle.getString("num");
                if (!TextUtils.isEmpty(num)) {
                    useraccount.setText(num);
                }
            }
        }
    }

    /**
     * Assumes getIntent() is non-null; a missing "class" extra leaves targetClass null, which
     * later selects the setResult path.
     */
    private void initIntent() {
        intent = getIntent();
        if (intent.getExtras() != null) {
            targetClass = (Class) intent.getExtras().getSerializable(
                    "class");
            bundle = intent.getExtras();
        }
    }

    /**
     * Handles every clickable control; the four login routes all need the agreement checkbox
     * ticked and show a toast otherwise.
     */
    @Click({R.id.iv_app_back, R.id.login_login, R.id.tv_forget_password, R.id.login_thread_wechatlogin,
            R.id.login_thread_xinalogin, R.id.login_thread_qqlogin, R.id.tv_register, R.id.app_login_captcha_change,
            R.id.tv_agree})
    void click(View v) {
        SingleClickHandler.handleClick(v);
        switch (v.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.tv_agree:
                Bundle bundle = new Bundle();
                bundle.putString("title", "太平洋网络服务条款");
                bundle.putString("url", JuInterface.PCONLINE_SERVICE);
                IntentUtils.startActivity(this, WebViewActivity.class, bundle);
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.app_login_captcha_change:
                showCode();
                break;
            case R.id.login_login:
                if (agreeCb.isChecked()) {
                    login();
                } else {
                    ToastUtils.show(this, "请勾选服务条款", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_forget_password:
                forgetPassword();
                break;
            case R.id.login_thread_wechatlogin:
                if (agreeCb.isChecked()) {
                    // Social logins are also skipped while a password login is pending.
                    if (!isLoging) {
                        wechatLogin();
                    }
                } else {
                    ToastUtils.show(this, "请勾选服务条款", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.login_thread_xinalogin:
                if (agreeCb.isChecked()) {
                    if (!isLoging) {
                        sinaLogin();
                    }
                } else {
                    ToastUtils.show(this, "请勾选服务条款", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.login_thread_qqlogin:
                if (agreeCb.isChecked()) {
                    if (!isLoging) {
                        qqLogin();
                    }
                } else {
                    ToastUtils.show(this, "请勾选服务条款", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Passes the typed account to the recovery screen as "phone" only when the field is not empty.
     */
    private void forgetPassword() {
        Intent intent = new Intent(this, FindBackPasswordActivity.class) ;
        String num = useraccount.getText().toString() ;
        if (!TextUtils.isEmpty(num)) {
            intent.putExtra("phone" , num) ;
        }
        IntentUtils.startActivity(this , intent);
    }

    /**
     * Request code 200; onActivityResult does not check it and instead reads RegisterService's
     * static fields to log the new account in.
     */
    private void register() {
        IntentUtils.startActivityForResult(this, PhoneRegisterActivity.class, null, 200);
    }


    private void login() {
        // Removes every space, not just leading and trailing ones, so " ab c " becomes "abc".
        username = useraccount.getText().toString().replaceAll(" ", "");
        password = userpassword.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            SoftInputUtils.closedSoftInput(this);
            ToastUtils.show(this, "用户名或密码不能为空！", Toast.LENGTH_SHORT);
        } else {
            // Once the captcha panel is visible, every attempt needs a code; this branch leaves
            // the button clickable and isLoging false.
            if (captchaLinearLayout.getVisibility() == View.VISIBLE) {
                String captchaStr = captchaEditText.getText().toString().trim();
                if (TextUtils.isEmpty(captchaStr)) {
                    ToastUtils.show(this, "验证码不能为空！", Toast.LENGTH_SHORT);
                } else {
                    AccountUtils.loginWithCaptcha(this, username, password, captchaStr, captchaCookies, loginResult);
                }
            } else {
                SoftInputUtils.closedSoftInput(this);
                AccountUtils.login(this, username, password, loginResult);
                // Stays disabled until loginResult re-enables it in onSuccess or onFailure.
                login.setClickable(false);
                isLoging = true;
                // Cleared so onActivityResult does not log in again with the registered
                // credentials.
                RegisterService.isRegist = false;
            }
        }
    }

    /**
     * Reuses a stored WeChat authorization (platform 5) when present, otherwise starts the SDK
     * flow; both routes end in checkBind with account type 4.
     */
    public void wechatLogin() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(this, "您尚未安装微信或微信版本太低", Toast.LENGTH_SHORT);
            return;
        }
        if (MFSnsUtil.isAuthorized(this, 5)) {
            MFSnsUser user = MFSnsUtil.getOpenUser(this, 5);
            // A null stored user ends the call with no feedback and no SDK flow.
            if (user != null) {
                AccountUtils.checkBind(this, user, 4, loginResult);
            }
            return;
        }

        MFSnsAuthListener listener = new MFSnsAuthListener() {

            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                LoginActivity.this.user = user;
                AccountUtils.checkBind(LoginActivity.this, LoginActivity.this.user, 4, loginResult);
            }

            @Override
            public void onFail(Context context, String error) {
            }
        };
        ssoLogin = MFSnsSSOLogin.getInstance();
        ssoLogin.SSOLogin(this, 5, listener);
    }


    /**
     * Same flow as wechatLogin, with platform 3 mapped to account type 3 and no install check.
     */
    public void qqLogin() {
        if (MFSnsUtil.isAuthorized(this, 3)) {
            MFSnsUser user = MFSnsUtil.getOpenUser(this, 3);
            if (user != null) {
                AccountUtils.checkBind(this, user, 3, loginResult);
            }
            return;
        }
        MFSnsAuthListener listener = new MFSnsAuthListener() {

            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                LoginActivity.this.user = user;
                AccountUtils.checkBind(LoginActivity.this, LoginActivity.this.user, 3, loginResult);

            }

            @Override
            public void onFail(Context context, String error) {
            }
        };
        ssoLogin = new MFSnsSSOLogin();
        ssoLogin.SSOLogin(this, 3, listener);
    }

    /**
     * Platform 1 maps to account type 2 for checkBind; the listener skips checkBind when the user
     * is null.
     */
    public void sinaLogin() {
        if (MFSnsUtil.isAuthorized(this, 1)) {
            MFSnsUser user = MFSnsUtil.getOpenUser(this, 1);
            if (user != null) {
                AccountUtils.checkBind(this, user, 2, loginResult);
            }
            return;
        }
        MFSnsAuthListener listener = new MFSnsAuthListener() {

            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                LoginActivity.this.user = user;
                if (LoginActivity.this.user != null) {
                    AccountUtils.checkBind(LoginActivity.this, LoginActivity.this.user, 2, loginResult);
                }
            }
        };
        ssoLogin = new MFSnsSSOLogin();
        ssoLogin.SSOLogin(this, 1, listener);
    }

    /**
     * Shared outcome handler for password, captcha and all three social logins.
     */
    private AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {

        @Override
        public void onSuccess(Account accunt) {
            hideCaptchaView();
            isLoging = false;
            ToastUtils.show(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT);
            if (accunt != null) {
                // The event label follows the account type 1 to 4; any other type logs no event,
                // while the counter below still increments for every non-null account.
                if (accunt.getType() == 1) {
                    Mofang.onEvent(LoginActivity.this, "login_success", "太平洋帐号登录");
                } else if (accunt.getType() == 2) {
                    Mofang.onEvent(LoginActivity.this, "login_success", "新浪帐号登录");
                } else if (accunt.getType() == 3) {
                    Mofang.onEvent(LoginActivity.this, "login_success", "腾讯帐号登录");
                } else if (accunt.getType() == 4) {
                    Mofang.onEvent(LoginActivity.this, "login_success", "微信帐号登录");
                }
                CountUtils.incCounterAsyn(4425, "");
            }

            SoftInputUtils.closedSoftInput(LoginActivity.this);
            login.setClickable(true);
            // Forward to the requested screen with the original extras, unless none was given or
            // it names this screen.
            if (targetClass != null && targetClass != LoginActivity.class) {
                IntentUtils.startActivity(LoginActivity.this, targetClass, bundle);
            } else {
                // Uses the field intent, which is the launching one; the local declared below is a
                // fresh intent used only for the broadcast.
                LoginActivity.this.setResult(RESULT_OK, intent);
            }
            Intent intent = new Intent();
            // needJump is copied from the launching intent into the broadcast and defaults to
            // false.
            boolean needJump = getIntent().getBooleanExtra("needJump", false);

            intent.putExtra("needJump", needJump);
            intent.setAction(ACTION_LOGIN_SUCCEED);
            LoginActivity.this.sendBroadcast(intent);
            LoginActivity.this.finish();
            LoginActivity.this.overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
        }

        @Override
        public void onFailure(int reason, String message) {
            // Every failure resets isLoging and re-enables the button. Reason 4 opens the captcha
            // panel, 99 passes message to UpdatePasswordActivity as account_name, and anything
            // else is shown as a toast.
            Log.d("LoginActivity", "errorMessage > " + message);
            isLoging = false;
            SoftInputUtils.closedSoftInput(LoginActivity.this);
            if (reason == CAPTCHA_ERROR_CODE) {
                showCaptchaView();
            } else if (reason == 99) {
                // password flagged as at risk: send the user to change it
                Bundle bundle = new Bundle();
                bundle.putString("account_name", message);
                bundle.putString("description", "你好！系统检测到您当前的密码存在泄露风险，为确保账户安全，请根据提示立即修改您的登录密码。");
                IntentUtils.startActivity(LoginActivity.this, UpdatePasswordActivity.class, bundle);
            } else {
                ToastUtils.show(LoginActivity.this, message, Toast.LENGTH_SHORT);
            }
            // While the panel is open, each failure loads a new image and clears the typed code.
            if (captchaLinearLayout.getVisibility() == View.VISIBLE) {
                showCode();
                captchaEditText.setText("");
            }
            login.setClickable(true);

        }

    };

    /**
     * Fetches a captcha image asynchronously; the callback never touches views itself but posts to
     * mHandler, where a null obj means failure.
     */
    private void showCode() {
        HttpManager.getInstance().asyncRequestForInputStream(JuInterface.CAPTCHA_PATH,
                new HttpManager.RequestCallBack() {
                    @Override
                    public void onReceiveFailure(Exception e) {
                        mHandler.sendMessage(Message.obtain());
                    }

                    @Override
                    public void onReceiveResponse(HttpManager.PCResponse response) {
                        List<String> headerList = response.getHeaders().get("Set-Cookie");
                        // Tries the lower-case key when the capitalised one is absent.
                        if (headerList == null) {
                            headerList = response.getHeaders().get("set-cookie");
                        }
                        // Without a cookie header, or with a null stream, no message is posted and
                        // the panel keeps its current state.
                        if (headerList != null) {
                            // Only the first Set-Cookie value is kept.
                            captchaCookies = headerList.get(0);
                            InputStream is = response.getInputStream();
                            if (is != null) {
                                // decodeStream returns null for data it cannot decode, which
                                // mHandler shows as a failure.
                                Bitmap bitmap = BitmapFactory.decodeStream(is);
                                Message msg = Message.obtain();
                                msg.obj = bitmap;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }, HttpManager.RequestMode.GET, "", null, null);
    }

    /**
     * Created as an activity field, so it runs on the looper of the thread that built the
     * activity. It shows either the image or the failure text and always hides the loading text.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                captchaImageView.setImageBitmap(bitmap);
                captchaImageView.setVisibility(View.VISIBLE);
                captcha_fail_textView.setVisibility(View.GONE);
                captcha_loading_textView.setVisibility(View.GONE);
            } else {
                captchaImageView.setVisibility(View.GONE);
                captcha_fail_textView.setVisibility(View.VISIBLE);
                captcha_loading_textView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fetches the captcha with Apache HttpClient as an AsyncTask; a non-200 status or any
     * exception yields a null bitmap, which onPostExecute shows as a failure.
     */
    class CaptchaTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg) {
            Bitmap bitmap = null;
            if (arg != null) {
                HttpGet httpRequest = new HttpGet(arg[0]);
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpResponse httpResponse = httpclient.execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        // Stores the first Set-Cookie value, or null when it is absent, so an
                        // earlier cookie is never paired with a new image.
                        Header header = httpResponse.getFirstHeader("Set-Cookie");
                        if (header != null) {
                            captchaCookies = header.getValue();
                        } else {
                            captchaCookies = null;
                        }
                        InputStream is = httpEntity.getContent();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        Log.d("CaptchaTask", "captchaCookies = " + captchaCookies);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                captchaImageView.setImageBitmap(bitmap);
                captchaImageView.setVisibility(View.VISIBLE);
                captcha_fail_textView.setVisibility(View.GONE);
                captcha_loading_textView.setVisibility(View.GONE);
            } else {
                captchaImageView.setVisibility(View.GONE);
                captcha_fail_textView.setVisibility(View.VISIBLE);
                captcha_loading_textView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Resets the cookie before fetching, so no earlier value is sent if the new response carries
     * none.
     */
    private void showCaptchaView() {
        captchaLinearLayout.setVisibility(View.VISIBLE);
        captchaCookies = null;
        showCode();
        captchaEditText.setText("");
    }

    private void hideCaptchaView() {
        captchaLinearLayout.setVisibility(View.GONE);
        captchaCookies = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (RegisterService.isRegist) {
            useraccount.setText(RegisterService.userName);
            userpassword.setText(RegisterService.passwd);
            login();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume with a page label; it is paired with Mofang.onPause in onPause.
        Mofang.onResume(this, "登录");
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
    }
}
