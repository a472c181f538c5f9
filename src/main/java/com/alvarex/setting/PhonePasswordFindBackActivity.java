/*
 * Runs the last step of resetting a password by phone: it starts with a mobile token and number
 * from the Intent, then takes an SMS code and a new password typed on a secure keyboard. Submit
 * first POSTs the code for checking, and on code 0 POSTs the reset using the token from that reply
 * and the keyboard's value as JSON. Resending the SMS may need an image captcha: certain statuses
 * fetch an image, keep its cookie and show a dialog, and the dialog resubmits with that cookie and
 * the typed text. The token and cookie fields are shared by these requests, and a Handler carries
 * countdown ticks and captcha bitmaps to the UI. The screen closes with result 10 after a
 * successful reset or result 11 after resend status -3.
 */
package com.alvarex.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.google.gson.Gson;
import com.alvarex.R;
import com.alvarex.common.utils.SafeKeyboardPCUtils;
import com.alvarex.config.JuInterface;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button, the clear icon and submit, which onClick tells
 * apart by view id; the resend button and the password toggle have their own listeners.
 */
public class PhonePasswordFindBackActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView tvAccount, tvGetYzm;
    private EditText etCaptcha;
    /**
     * Set by showCaptchaDialog to the dialog's input box; it stays null until the first captcha
     * image arrives, which is why getSmsYzm checks it before clearing it.
     */
    private EditText dialogYzm;
    private SafePasswordEditText etNewPassword;
    private CheckBox cbPswSwitch;
    private ImageView ivClear;
    /**
     * The dialog's image view, also set in showCaptchaDialog; the handler swaps its bitmap when a
     * reused dialog gets a new image.
     */
    private ImageView yzm;
    /**
     * Built once, on the first captcha bitmap, and then reused by showing it again instead of
     * building a new one.
     */
    private Dialog yzmDialog;
    private RelativeLayout rlSubmit;
    private ProgressBar progressBar;
    private RelativeLayout rlTipContainer;
    private TextView tvTip;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout;
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils;
    /**
     * Kept so onDestroy can interrupt the running countdown.
     */
    private Thread countdownThread;

    private String account;
    /**
     * Starts as the Intent's "mobileToken" and is replaced by the "mobileToken" of a resend reply
     * with status 10; the check request and the resend request both send it.
     */
    private String token;
    /**
     * Holds the first Set-Cookie value from the captcha image reply; the dialog's submit sends it
     * back as the cookie header so the captcha answer matches that image.
     */
    private String cookie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password_find_back);
        initView();
        addListener();
        startCountdown();
        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the "mobileToken" and "mobile" extras, binds the views and keeps submit disabled until
     * both input fields have text.
     */
    private void initView(){
        Intent intent = getIntent();
        token = intent.getStringExtra("mobileToken");
        account = intent.getStringExtra("mobile");
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvAccount.setText(account);
        etCaptcha = (EditText) findViewById(R.id.captcha_et);
        etNewPassword = (SafePasswordEditText)findViewById(R.id.passwd_et);
        mPasswordKeyBoardLayout = (PasswordKeyBoardLayout)findViewById(R.id.key_board_layout);
        progressBar = (ProgressBar) findViewById(R.id.app_progressbar);
        rlSubmit = (RelativeLayout) findViewById(R.id.rl_next_submit);
        rlSubmit.setEnabled(false);
        rlTipContainer = (RelativeLayout) findViewById(R.id.id_result_rl);
        tvGetYzm = (TextView) findViewById(R.id.get_captcha);
        tvTip = (TextView) findViewById(R.id.regist_result_tv);
        ivClear = (ImageView)findViewById(R.id.password_clear_iv);
        cbPswSwitch = (CheckBox)findViewById(R.id.password_change_iv);
        // The task runs once, 500 ms later, on the timer's thread, and cancels the timer itself so
        // that thread ends after one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)etCaptcha.getContext().getSystemService(Context.
                                INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etCaptcha, 0);
                timer.cancel();
            }
        }, 500);
        // Binds the secure keyboard to the password field; its mRealList is what
        // checkMobileCaptcha later turns into the password sent to the server.
        mSafeKeyboardPCUtils=new SafeKeyboardPCUtils(this,etNewPassword,mPasswordKeyBoardLayout);

    }

    private void addListener(){
        cbPswSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //布尔值为true时就让密码显示
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //反之，隐藏
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置切换后游标的位置
                //etNewPassword是前面找到的输入框控件
                CharSequence text = etNewPassword.getText();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text; Selection needs a Spannable, so any other text type is left as
                // it is.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        findViewById(R.id.title_back).setOnClickListener(this);
        ivClear.setOnClickListener(this);
        rlSubmit.setOnClickListener(this);
        tvGetYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request to stop repeated sends. It is enabled again when the
                // countdown reaches 0, the captcha dialog is cancelled or the request fails.
                tvGetYzm.setEnabled(false);
                // Null cookie and captcha make the first resend go without a cookie header or
                // captcha field; only the dialog's submit fills them in.
                getSmsYzm(null, null);
            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call this, so the submit button follows the state of both fields
                // after every edit.
                setSubmitBtnState();
                if (!TextUtils.isEmpty(etNewPassword.getText())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    // When the field is empty, the clear icon and the show-password toggle are
                    // both hidden.
                    cbPswSwitch.setVisibility(View.INVISIBLE);
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtnState();
            }
        });
    }

    /**
     * Enabled only when both fields have text; for example, password "abc" with an empty code
     * field leaves submit disabled.
     */
    private void setSubmitBtnState() {
        boolean b = !TextUtils.isEmpty(etNewPassword.getText().toString())
                && !TextUtils.isEmpty(etCaptcha.getText().toString());
        rlSubmit.setEnabled(b);
    }

    /**
     * Network state 0 is treated as no connection, so only a toast is shown; otherwise submit
     * stays disabled and the progress bar stays up until a request callback resets them.
     */
    private void submit(){
        if(NetworkUtils.getNetworkState(this) == 0){
            Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            rlSubmit.setEnabled(false);
            checkMobileCaptcha(etCaptcha.getText().toString());
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it runs its messages there;
     * what 1 is a countdown tick with the seconds in arg1, and what 8 carries a captcha Bitmap in
     * obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // For example, arg1 45 shows "45s"; at 0 the text becomes the retry label and the
                // button is clickable again.
                tvGetYzm.setText(msg.arg1+"s");
                if (msg.arg1 == 0) {
                    tvGetYzm.setEnabled(true);
                    tvGetYzm.setText("重新获取");
                }
            }else if (msg.what == 8){
                final Bitmap bitmap = (Bitmap) msg.obj;
                // The first image builds the dialog with the bitmap already set; later images show
                // the same dialog again if hidden and swap only the picture.
                if (yzmDialog == null){
                    yzmDialog = showCaptchaDialog(bitmap, "", "提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resends the SMS request with the cookie from the captcha fetch and
                            // the text typed in the dialog.
                            getSmsYzm(cookie, dialogYzm.getText().toString());
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (yzmDialog != null && yzmDialog.isShowing()) {
                                yzmDialog.cancel();
                            }
                            tvGetYzm.setEnabled(true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Bound to the dialog's title view, so tapping it fetches a fresh
                            // image.
                            setCaptcha();
                        }
                    });
                }else{
                    if(!yzmDialog.isShowing()){
                        yzmDialog.show();
                    }
                    yzm.setImageBitmap(bitmap);
                }
            }
        }
    };

    /**
     * Only applies the dialog style; layout and buttons are set up in showCaptchaDialog.
     */
    class CaptchaDialog extends Dialog {

        public CaptchaDialog(Context context) {
            super(context, R.style.calendar_dialog);
        }
    }

    /**
     * Plays a 3000 ms ToastAnimation on the tip container; callers set tvTip's text first, since
     * this only animates what is already there.
     */
    private void showToast() {
        ToastAnimation toastAnimation=new ToastAnimation();
        toastAnimation.setDuration(3000);
        rlTipContainer.startAnimation(toastAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.rl_next_submit:
                submit();
                break;
            case R.id.password_clear_iv:
                etNewPassword.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * POSTs mobileToken, act=check and the typed code with no extra headers; only code 0 in the
     * reply moves on to resetPassword.
     */
    private void checkMobileCaptcha(String verificationCode){
        HashMap<String, String> headers = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        Log.e("PhonePasswordFindBackAc", "token present : " + (token != null));
        body.put("mobileToken", token);
        body.put("act", "check");
        body.put("verificationCode", verificationCode);
        HttpManager.getInstance().asyncRequest(JuInterface.JYYZM2, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                // On failure the progress bar is hidden and submit is enabled again; the tip is
                // shown only if the exception has a message.
                progressBar.setVisibility(View.INVISIBLE);
                rlSubmit.setEnabled(true);
                String errorMessage = e.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    tvTip.setText(errorMessage);
                    showToast();
                }
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                String str = response.getResponse();
                try {
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    Log.e("PhonePasswordFindBackAc", "code" + code);
                    if (code == 0){
                        // This local token shadows the field: the reset uses the "message" value
                        // of this reply, not the mobile token.
                        String token = json.optString("message");
                        // The password sent is the keyboard's mRealList as JSON, not the text of
                        // the password field.
                        String pswJson = new Gson().toJson(mSafeKeyboardPCUtils.mRealList);
                        resetPassword(token,pswJson);
                    }else{
                        progressBar.setVisibility(View.INVISIBLE);
                        rlSubmit.setEnabled(true);
                        tvTip.setText("验证码不正确，请重新输入！");
                        showToast();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,"",headers,body);
    }

    /**
     * 重置密码
     * @param token
     * @param newPassword
     */
    private void resetPassword(String token, String newPassword){
        HashMap<String, String> headers = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        body.put("noCaptcha", "1");
        try {
            body.put("encodedPwd", URLEncoder.encode(newPassword,"UTF-8"));
            body.put("encodedPwdConfirm", URLEncoder.encode(newPassword,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            body.put("encodedPwd", newPassword);
            body.put("encodedPwdConfirm", newPassword);
        }
        body.put("token", token);
        HttpManager.getInstance().asyncRequest(JuInterface.RESET_PASSWORD, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                String errorMessage = e.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    tvTip.setText(errorMessage);
                    showToast();
                }
                progressBar.setVisibility(View.INVISIBLE);
                rlSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                // The progress bar and submit are reset before parsing, so they recover even if
                // the reply cannot be parsed.
                progressBar.setVisibility(View.INVISIBLE);
                rlSubmit.setEnabled(true);
                String str = response.getResponse();
                try {
                    JSONObject json = new JSONObject(str);
                    // This reply is judged by "status", while the check reply uses "code"; only 0
                    // closes the screen with result 10.
                    int status = json.optInt("status");
                    if (status == 0) {
                        Toast.makeText(PhonePasswordFindBackActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                        setResult(10);
                        finish();
                    }else{
                        String desc = json.optString("desc");
                        if(!TextUtils.isEmpty(desc)){
                            tvTip.setText(desc);
                            showToast();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,"",headers,body);
    }

    /**
     * 发送验证码
     */
    private void getSmsYzm(String cookie, String yzm){
        Map<String, String> headers = new HashMap<>();
        if(!TextUtils.isEmpty(cookie)){
            headers.put("cookie", cookie);
        }
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        body.put("choseType", "mobile");
        if (!TextUtils.isEmpty(yzm)){
            body.put("captcha", yzm);
        }
        HttpManager.getInstance().asyncRequest(JuInterface.FIND_PASSWORD, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                // A network failure only makes the resend button clickable again; no message is
                // shown.
                tvGetYzm.setEnabled(true);
            }

            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                String str = response.getResponse();
                try {
                    JSONObject json = new JSONObject(str);
                    int status = json.optInt("status");
                    // Status -5 or 13 leads to a new captcha image with the input box cleared, and
                    // 13 also reports a wrong code; the resend button stays disabled while the
                    // dialog is up.
                    if (status == -5 || status == 13) {
                        if (status == 13) {
                            Toast.makeText(PhonePasswordFindBackActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                        }
                        if(dialogYzm != null){
                            dialogYzm.setText("");
                        }
                        setCaptcha();
                    }else if (status == 10) {
                        if (yzmDialog != null && yzmDialog.isShowing()) {
                            yzmDialog.cancel();
                        }
                        token = json.optString("mobileToken");
                        Toast.makeText(PhonePasswordFindBackActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                        startCountdown();
                    } else if (status == -3) {
                        if (yzmDialog != null && yzmDialog.isShowing()) {
                            yzmDialog.cancel();
                        }
                        setResult(11);
                        finish();
                    }else{
                        if (yzmDialog != null && yzmDialog.isShowing()) {
                            yzmDialog.cancel();
                        }
                        String desc = json.optString("desc");
                        if(!TextUtils.isEmpty(desc)){
                            Toast.makeText(PhonePasswordFindBackActivity.this,desc,Toast.LENGTH_SHORT).show();
                        }
                        tvGetYzm.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvGetYzm.setEnabled(true);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,"",headers,body);
    }

    /**
     * 获取图形验证码图片
     */
    private void setCaptcha(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", Env.userAgent);
            headers.put("Accept-Encoding", "gzip, deflate");
            HttpManager.getInstance().asyncRequestForInputStream(JuInterface.CAPTCHA_PATH, new HttpManager.RequestCallBack() {
                @Override
                public void onReceiveResponse(HttpManager.PCResponse response) {
                    Map<String, List<String>> multimap = response.getHeaders();
                    // Header map lookups depend on letter case, so both spellings are tried; only
                    // the first cookie value is kept.
                    List<String> list = multimap.get("Set-Cookie");
                    if (list == null){
                        list = multimap.get("set-cookie");
                    }
                    cookie = list.get(0);
                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = BitmapFactory.decodeStream(response.getInputStream());
                    handler.sendMessage(msg);
                }

                // Failures are ignored, so the resend button stays disabled and no dialog appears.
                @Override
                public void onReceiveFailure(Exception e) {

                }
            }, HttpManager.RequestMode.GET, "", headers, null);
        } else {
            ToastUtils.showNetworkException(this);
        }
    }

    /**
     * 验证码dialog
     * @param bitmap
     * @param title
     * @param sure
     * @param ls
     * @param cancle
     * @param lcl
     * @return
     */
    private Dialog showCaptchaDialog(Bitmap bitmap, String title, String sure, View.OnClickListener ls, String cancle, View.OnClickListener lcl, View.OnClickListener l) {
        Dialog dialog = new CaptchaDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_yzm_dialog_layout);
        TextView textView = (TextView) dialog.findViewById(com.pc.lib.R.id.title);
        TextView mSure = (TextView) dialog.findViewById(R.id.sure);
        TextView mCancle = (TextView) dialog.findViewById(R.id.cancel);
        dialogYzm = (EditText) dialog.findViewById(R.id.et_yzm);
        yzm = (ImageView) dialog.findViewById(R.id.iv_yzm);
        yzm.setImageBitmap(bitmap);
        final View.OnClickListener lss = ls;
        if (sure != null) {
            mSure.setText(sure);
            if (ls != null) {
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lss.onClick(v);
                    }
                });
            }
        } else {
            mSure.setVisibility(View.GONE);
        }
        final View.OnClickListener lcls = lcl;
        if (cancle != null) {
            mCancle.setText(cancle);
            if (lcl != null) {
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lcls.onClick(v);
                    }
                });
            }
        } else {
            mCancle.setVisibility(View.GONE);
        }
        final View.OnClickListener ls2 = l;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ls2.onClick(v);
            }
        });
        // Not cancelable, so the back key and outside taps leave it open; only the cancel button
        // or a resend result closes it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 倒计时
     */
    private void startCountdown(){
        tvGetYzm.setEnabled(false);
        countdownThread = new Thread() {
            public void run() {
                super.run();
                int i = 60;
                while (i >= 0) {
                    Message msg = new Message();
                    msg.arg1 = i;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    i--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt, as sent by onDestroy, ends the thread quietly without
                        // sending further ticks.
                        return;
                    }
                }
            }
        };
        countdownThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops its queued ticks, so no tick touches this screen's views
        // after it is destroyed.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
