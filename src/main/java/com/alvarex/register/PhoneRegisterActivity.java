/*
 * Drives phone-number registration: the user enters a number, a password typed through a custom
 * secure keyboard, and an SMS code, then submits. Getting the SMS code is a chain of steps.
 * checkPhoneNumber validates the number locally and with the server, showCaptcha opens the image
 * captcha, and only a passed image check calls getPhoneCaptcha, whose success starts a 60-second
 * countdown on a background thread that posts ticks to handler. The shared textWatcher keeps the
 * clear buttons and the register button's enabled state in step with the three fields. Submission
 * sends the cached id and passwd fields through RegisterService.registerByPhone and closes the
 * screen one second after success.
 */
package com.alvarex.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.operation.MD5Utils;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.google.gson.Gson;
import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.utils.EncryptionAlgorithmUtil;
import com.alvarex.common.utils.SafeKeyboardPCUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.register.base.ImageCaptchaView;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the focus and click listener for its own views, so onFocusChange and onClick
 * switch on view ids to tell the sources apart.
 */
public class PhoneRegisterActivity extends SwipeBackActivity implements View.OnFocusChangeListener, View.OnClickListener {

    EditText idEt;
    View idClear;

    SafePasswordEditText passwdEt;
    View passwdClear;

    /**
     * Cached phone number, refreshed when idEt loses focus and in checkPhoneNumber;
     * getPhoneCaptcha and regist read this copy, not the live field text.
     */
    private String id = "";
    /**
     * JSON text of the secure keyboard helper's mRealList, set when the password field loses focus
     * and again in regist just before sending.
     */
    private String passwd = "";
    CheckBox passwordCb;

    EditText captchaEt;
    View captchaClear;
    TextView getCaptchaTv;
    TextView registertTv;

    private ImageCaptchaView captchaView;
    CheckBox agreeCb;
    TextView agreeTv;
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout;
    /**
     * Latest countdown thread, kept only so onDestroy can interrupt it.
     */
    private Thread countdownThread;

    /**
     * A Handler built with no looper binds to the creating thread's looper, here the main thread,
     * so the countdown thread can change views through it. Message what 1 is a tick with the
     * seconds left in arg1, and what 2 closes the screen after registration.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getCaptchaTv.setText(msg.arg1 + "s");
                // At zero the tick text is replaced by the prompt and the button becomes clickable
                // again, ending the lockout set in captchaListener.onCheck.
                if (msg.arg1 == 0) {
                    getCaptchaTv.setTextColor(getResources()
                            .getColor(R.color.yzm_nor));
                    getCaptchaTv.setClickable(true);
                    getCaptchaTv.setText("点击获取验证码");
                }
            } else if (msg.what == 2) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_by_phone);
        Mofang.onEvent(this, "open_register_page", "打开帐号注册页面");
        initView();
    }

    private void initView() {
        idEt = (EditText) findViewById(R.id.id_et);
        // One watcher serves all three inputs because it rereads every field on each edit.
        idEt.addTextChangedListener(textWatcher);
        idEt.setOnFocusChangeListener(this);

        idClear = findViewById(R.id.id_clear);
        idClear.setOnClickListener(this);

        passwdEt = (SafePasswordEditText) findViewById(R.id.passwd_et);
        passwdEt.addTextChangedListener(textWatcher);
        passwdEt.setOnFocusChangeListener(this);

        passwdClear = findViewById(R.id.passwd_clear);
        passwdClear.setOnClickListener(this);

        captchaEt = (EditText) findViewById(R.id.captcha_et);
        captchaEt.addTextChangedListener(textWatcher);

        captchaClear = findViewById(R.id.captcha_clear);
        captchaClear.setOnClickListener(this);

        getCaptchaTv = (TextView) findViewById(R.id.get_captcha);
        getCaptchaTv.setOnClickListener(this);

        registertTv = (TextView) findViewById(R.id.regist_btn);
        registertTv.setOnClickListener(this);

        agreeCb = (CheckBox) findViewById(R.id.cb_agree);
        agreeTv = (TextView) findViewById(R.id.tv_agree);
        // The agreement text comes from a string resource; only the quoted phrases inside it
        // become links, as getUserAgreement shows.
        agreeTv.setText(getUserAgreement(this, getString(R.string.user_protocol)));
        // Without LinkMovementMethod, taps on the TextView are not passed to the ClickableSpans,
        // so the links would not open.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        passwordCb = (CheckBox) findViewById(R.id.passwd_text);
        passwordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sets the password variation, which masks the text, and unchecked shows
                // it plainly. Changing the input type moves the cursor, so the cursor is put back
                // at the end of the text.
                if (isChecked) {
                    passwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else
                    passwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                passwdEt.setSelection(passwdEt.getText().length());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        captchaView = (ImageCaptchaView) findViewById(R.id.captcha_view);
        captchaView.setToastMode();
        // The listener's onCheck is what sends the SMS code once the image captcha passes.
        captchaView.setCaptchaListener(captchaListener);

        mPasswordKeyBoardLayout = (PasswordKeyBoardLayout) findViewById(R.id.key_board_layout);
        // The helper binds the custom keyboard to passwdEt and holds the typed characters in
        // mRealList, which onFocusChange and regist serialise.
        mSafeKeyboardPCUtils = new SafeKeyboardPCUtils(this, passwdEt,mPasswordKeyBoardLayout);
    }

    /**
     * Finds each occurrence of the two quoted phrases and lays a red colour span and a click span
     * over the same range. If a phrase is missing from messageSource, the text stays unstyled
     * there. It is static and takes the Activity as a parameter, so it needs no instance state.
     */
    public static SpannableString getUserAgreement(final Activity activity, String messageSource) {
        final SpannableString span = new SpannableString(messageSource);
        // The pattern holds no regex metacharacters, so it matches the phrase literally.
        Matcher serviceMatcher = Pattern.compile("“用户使用协议”").matcher(messageSource);
        while (serviceMatcher.find()) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F12F49")), serviceMatcher.start(), serviceMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    toUserAgreement(activity, 0);
                }

                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the red ForegroundColorSpan shows and there is no underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, serviceMatcher.start(), serviceMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher privacyMatcher = Pattern.compile("“隐私政策”").matcher(messageSource);
        while (privacyMatcher.find()) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F12F49")), privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    toUserAgreement(activity, 1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 打开使用协议或隐私政策页面
     *
     * @param type     0使用协议，1隐私政策
     */
    public static void toUserAgreement(Activity activity, int type) {
        Bundle bundle = new Bundle();
        // Any type other than 0 opens the privacy policy.
        bundle.putString("title", type == 0 ? "用户使用协议" : "隐私政策");
        bundle.putString("url", type == 0 ? JuInterface.PCONLINE_SERVICE : JuInterface.PCONLINE_SECRET);
        IntentUtils.startActivity(activity, WebViewActivity.class, bundle);
    }

    /**
     * Called only after the server accepts the number; the result of the image check arrives in
     * captchaListener.
     */
    public void showCaptcha() {
        captchaView.setVisibility(View.VISIBLE);
        captchaView.getCaptcha();
    }

    private void setText() {
        SpannableString spannableString = new SpannableString("我同意“蓝星示例站服务条款及使用协议”。");
        ForegroundColorSpan zero = new ForegroundColorSpan(0xFFF12F49);
        spannableString.setSpan(zero, 3, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeTv.setText(spannableString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "账号注册");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Recomputes every clear button and the register button from all three fields on each edit.
     * For example, a filled number, 7 password characters and a filled code keep register
     * disabled, and the 8th character enables it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (idEt.getText().length() > 0)
                idClear.setVisibility(View.VISIBLE);
            else
                idClear.setVisibility(View.GONE);
            if (passwdEt.getText().length() > 0) {
                passwdClear.setVisibility(View.VISIBLE);
                passwordCb.setVisibility(View.VISIBLE);
            } else {
                passwdClear.setVisibility(View.GONE);
                passwordCb.setVisibility(View.GONE);
            }
            if (captchaEt.getText().length() > 0)
                captchaClear.setVisibility(View.VISIBLE);
            else
                captchaClear.setVisibility(View.GONE);
            if (idEt.getText().length() > 0 && passwdEt.getText().length() >= 8 && captchaEt.getText().length() > 0) {
                registertTv.setEnabled(true);
            } else {
                registertTv.setEnabled(false);
            }
        }
    };
    /**
     * Reached after showCaptcha. A failed check returns without touching the button. On success
     * the button is greyed and made unclickable before the SMS request, so repeated taps cannot
     * send twice. Both failure paths restore it, and on success the countdown takes over.
     */
    private ImageCaptchaView.CaptchaListener captchaListener = new ImageCaptchaView.CaptchaListener() {
        @Override
        public void onCheck(boolean success, String cookie) {
            if (!success)
                return;
            getCaptchaTv.setTextColor(getResources()
                    .getColor(R.color.yzm_sel));
            getCaptchaTv.setClickable(false);
            // Uses the id cached by checkPhoneNumber, not the current text of idEt.
            getPhoneCaptcha(id, new RegisterService.RegisterListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    ToastUtils.show(PhoneRegisterActivity.this, "验证码已发送，请留意短信", Toast.LENGTH_SHORT);
                    startCountdown();
                }

                @Override
                public void onFailure(int code, String tips) {
                    getCaptchaTv.setTextColor(getResources()
                            .getColor(R.color.yzm_nor));
                    ToastUtils.show(PhoneRegisterActivity.this, TextUtils.isEmpty(tips) ? "验证码发送失败" : tips, Toast.LENGTH_SHORT);
                    getCaptchaTv.setClickable(true);
                }
            });
        }

        @Override
        public void onClose() {
            // Closing the captcha without passing it restores the button.
            getCaptchaTv.setTextColor(getResources()
                    .getColor(R.color.yzm_nor));
            getCaptchaTv.setClickable(true);
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Values are cached only on focus loss; cleanFocus forces this before registering.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.id_et:
                    id = idEt.getText().toString();
                    break;
                case R.id.passwd_et:
                    // Stores the keyboard helper's real characters as JSON, not the text shown in
                    // the field.
                    passwd = new Gson().toJson(mSafeKeyboardPCUtils.mRealList);
                    break;
            }
        }
    }

    /**
     * First step of requesting an SMS code. An empty number or a bad format stops here with a
     * toast and no network call.
     */
    private void checkPhoneNumber() {
        id = idEt.getText().toString();
        if (id.equals("")) {
            ToastUtils.show(PhoneRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG);
            return;
        }
        // Requires a 1 followed by exactly ten digits: 10000000000 passes, while 1000000000 (ten
        // digits) and 20000000000 fail. The anchors already fix the length at 11, so the length
        // test agrees with the pattern.
        Pattern patternMobile = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcherMobile = patternMobile.matcher(id);
        boolean isMobile = matcherMobile.find();
        if (!isMobile || id.length() != 11) {
            ToastUtils.show(PhoneRegisterActivity.this, "手机号码错误", Toast.LENGTH_SHORT);
            return;
        }
        // Code 0 on failure carries the server's reason, such as already registered or invalid;
        // any other code is shown as a network error.
        RegisterService.confirmMobileNum(idEt.getText().toString(), new RegisterService.RegisterListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                InputMethodManager imm = (InputMethodManager) PhoneRegisterActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the captcha view appears.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showCaptcha();
            }

            @Override
            public void onFailure(int code, String tips) {
                if (code == 0) {
                    ToastUtils.show(PhoneRegisterActivity.this, tips, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showNetworkException(PhoneRegisterActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_clear:
                idEt.setText("");
                break;
            case R.id.passwd_clear:
                passwdEt.setText("");
                break;
            case R.id.captcha_clear:
                captchaEt.setText("");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.get_captcha:
                checkPhoneNumber();
                break;
            case R.id.regist_btn:
                // The agreement box is checked only at submit time; the enabled state set by
                // textWatcher ignores it.
                if (!agreeCb.isChecked()) {
                    ToastUtils.show(PhoneRegisterActivity.this, "请勾选服务条款", Toast.LENGTH_SHORT);
                    return;
                }
                // Clearing focus fires onFocusChange for the focused field, which refreshes id or
                // passwd before regist reads them.
                cleanFocus();
                regist();
                break;
        }
    }

    private void cleanFocus(){
        idEt.clearFocus();
        passwdEt.clearFocus();
        registertTv.requestFocus();
    }
    protected void regist() {
        // Stays unclickable while the request is in flight, and both callbacks restore it.
        registertTv.setClickable(false);
        passwd = new Gson().toJson(mSafeKeyboardPCUtils.mRealList);
        // The image captcha argument is passed empty.
        RegisterService.registerByPhone(id, captchaEt.getText()
                .toString(), "", passwd, new RegisterService.RegisterListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                registertTv.setClickable(true);
                Mofang.onEvent(PhoneRegisterActivity.this, "register_success", "成功注册帐号");
                ToastUtils.show(PhoneRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT);
                // Records the result in RegisterService's static fields; the close message is
                // delayed 1000 ms so the toast is seen before the screen goes.
                RegisterService.isRegist = true;
                RegisterService.userName = id;
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onFailure(int code, String tips) {
                registertTv.setClickable(true);
                // Empty tips are not shown; registerByPhone supplies text on each of its failure
                // paths.
                if (tips != null && !tips.equals(""))
                    ToastUtils.show(PhoneRegisterActivity.this, tips, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Posts the SMS send request. vCodeKey is the MD5 of the fixed page name joined to the
     * millisecond timestamp, and VCodeTime sends that same timestamp string. act carries the raw
     * number and mobile the encoded one. A transport failure only resets the button and does not
     * call listener. A code other than 0, or a reply that is not JSON, reports mode 2, and for
     * empty text the caller shows a generic toast.
     */
    private void getPhoneCaptcha(String id, final RegisterService.RegisterListener listener) {
        Map<String, String> header = new HashMap<>();
        header.put("referer", "mobileRegister.jsp");
        long requestTime = System.currentTimeMillis();
        String time = String.valueOf(requestTime);
        String md5 = MD5Utils.digest2Str("sendVerificationCode.jsp" + time);
        Map<String, String> param = new HashMap<>();
        param.put("req_enc", "getPassword");
        param.put("resp_enc", "utf-8");
        param.put("act", id);
        param.put("mobile", EncryptionAlgorithmUtil.encode(id));
        param.put("vCodeKey", md5);
        param.put("VCodeTime", time);
        HttpManager.getInstance().asyncRequest(JuInterface.GET_PHONT_CAPTCHA + "?req_enc=" + "utf-8" + "&resp_enc=" + "utf-8", new HttpCallBack() {
            @Override
            public void onFailure(int code, Exception ex) {
                super.onFailure(code, ex);
                getCaptchaTv.setTextColor(getResources()
                        .getColor(R.color.yzm_nor));
                getCaptchaTv.setClickable(true);
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    if (json.optInt("code") == 0) {
                        listener.onSuccess(json);
                    } else {
                        listener.onFailure(2, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure(2, "");
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, param);
    }

    /**
     * Posts 61 ticks, 60 down to 0, about one second apart, to handler, which writes the seconds
     * onto the button. An interrupt during sleep ends the thread early, which is how onDestroy
     * stops it.
     */
    private void startCountdown() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                int time = 60;
                while (time >= 0) {
                    Message message = new Message();
                    message.arg1 = time;
                    message.what = 1;
                    handler.sendMessage(message);
                    time--;
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.start();
        countdownThread = thread;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Passing null removes every pending message, including ticks already queued and the
        // delayed close after registration.
        handler.removeCallbacksAndMessages(null);
    }
}
