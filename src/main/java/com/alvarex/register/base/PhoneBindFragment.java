/*
 * A phone-binding screen: it checks a typed mobile number with the server, gates the SMS code
 * request behind an image captcha, runs a 60-second resend countdown and then binds the number
 * with the typed six-digit code. Clicks go through one listener: the get-code button leads to
 * validatePhone, then confirmMobileNum, then the captcha view, then getPhoneCaptcha, then
 * startCountdown. The bind button leads to validateCaptcha and then bind or bindNew. The fields
 * phoneNumber, captcha and overbind carry data from the checking step to the bind request, and the
 * flags isClickable, isClickable2 and isGetCaptchaEt decide which buttons are enabled.
 */
package com.alvarex.register.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.operation.MD5Utils;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.SoftInputUtils;

import com.alvarex.R;
import com.alvarex.common.utils.EncryptionAlgorithmUtil;
import com.alvarex.login.LoginHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and that confirmMobileNum and showDialog read back
     * through requireArguments().
     */
    private static final String EXTRA_BIND_INTENT_TYPE = "bindIntentType";
    private static final String EXTRA_IS_FROM_THIRD_LOGIN = "isFromThirdLogin";

    private Button registertTv;
    private EditText idEt;
    private EditText captchaEt;
    private TextView getCaptchaTv;
    private ImageView numberClearIv, captchaClearIv;
    private TextView phoneNumTv;
    /**
     * id keeps the raw field text, phoneNumber the same text with spaces removed, and captcha the
     * typed code read at bind time.
     */
    private String id, phoneNumber, captcha;
    /**
     * isClickable means the phone text is 11 characters long and isClickable2 means the code is 6
     * characters long; the bind button is enabled only when both are true. isGetCaptchaEt is true
     * while a countdown runs. overbind is set by the last confirmMobileNum answer and picks the
     * bind URL.
     */
    private boolean isClickable = false, isClickable2 = false, isGetCaptchaEt = false, overbind = false;
    private ImageCaptchaView captchaView;
    /**
     * Kept so onDestroy can interrupt the running countdown.
     */
    private Thread countdownThread;

    /**
     * Both arguments are unboxed by putInt and putBoolean, so passing null throws a
     * NullPointerException here.
     */
    public static PhoneBindFragment newInstance(Integer bindIntentType, Boolean isFromThirdLogin) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_BIND_INTENT_TYPE, bindIntentType);
        arguments.putBoolean(EXTRA_IS_FROM_THIRD_LOGIN, isFromThirdLogin);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * Countdown ticks from the background thread therefore reach the views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is a countdown tick, and arg1 holds the seconds left, shown as for example
            // "42s".
            if (msg.what == 1) {
                getCaptchaTv.setText(msg.arg1 + "s");
                // The final tick resets isGetCaptchaEt and re-enables the button with a retry
                // label, which replaces the "0s" text set just above.
                if (msg.arg1 == 0) {
                    isGetCaptchaEt = false;
                    getCaptchaTv.setEnabled(true);
                    getCaptchaTv.setText("重新获取");
                }
            } else if (msg.what == 2) {
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Receives the image captcha result, and only a passed check leads to an SMS code request.
     */
    private ImageCaptchaView.CaptchaListener captchaListener = new ImageCaptchaView.CaptchaListener() {
        @Override
        public void onCheck(boolean pass, String message) {
            if (!pass) {
                return;
            }
            // Disabled first so that a second tap can't send another request while this one is
            // pending. getPhoneCaptcha re-enables it on a server error or a network failure, and
            // the countdown re-enables it on success.
            getCaptchaTv.setEnabled(false);
            getPhoneCaptcha(phoneNumber);
        }

        @Override
        public void onClose() {
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The get-code button strips spaces so a number typed as "138 0000 0000" is checked as
            // "13800000000", and it hides the keyboard so the captcha view and toasts stay
            // visible.
            if (viewId == R.id.get_captcha) {
                String number = idEt.getText().toString();
                phoneNumber = number.replaceAll(" ", "");
                SoftInputUtils.hideInputMethod(requireContext(), idEt);
                validatePhone();
            } else if (viewId == R.id.regist_btn) {
                //注册按钮
                validateCaptcha();
                //绑定手机号
                if (AccountUtils.user == null) {
                    // With no AccountUtils.user, the session-cookie request in bind is used.
                    // Otherwise bindNew goes through AccountUtils.quickBind.
                    bind();
                } else {
                    bindNew();
                }
            } else if (viewId == R.id.number_clear_iv) {
                // Clearing fires the text watcher, which resets the matching flag and disables the
                // buttons.
                clear(idEt.getText().toString(), idEt);
            } else if (viewId == R.id.captcha_clear_iv) {
                clear(captchaEt.getText().toString(), captchaEt);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_phone_bind, null);
        initView(view);
        // Runs at creation, before any input, to learn whether a number is already bound. If one
        // is, the screen switches to "change number" wording.
        getPhoneNumber();
        return view;
    }

    private void initView(View view) {
        phoneNumTv = view.findViewById(R.id.phone_num_tv);
        idEt = view.findViewById(R.id.id_et);
        captchaEt = view.findViewById(R.id.captcha_et);
        getCaptchaTv = view.findViewById(R.id.get_captcha);
        registertTv = view.findViewById(R.id.regist_btn);
        numberClearIv = view.findViewById(R.id.number_clear_iv);
        captchaClearIv = view.findViewById(R.id.captcha_clear_iv);
        getCaptchaTv.setOnClickListener(clickListener);
        registertTv.setOnClickListener(clickListener);
        numberClearIv.setOnClickListener(clickListener);
        captchaClearIv.setOnClickListener(clickListener);
        // The field normally starts empty, so the get-code button starts disabled until 11
        // characters are typed.
        if (idEt.getText().toString().equals("")) {
            getCaptchaTv.setEnabled(false);
        }
        setTextWatcher();
        // Focus and the soft keyboard open on the phone field so the user can type at once.
        idEt.requestFocus();
        SoftInputUtils.openInputMethod(requireActivity(), idEt);
        captchaView = view.findViewById(R.id.captcha_view);
        // setToastMode and the listener are set before the view is shown by showCaptcha.
        captchaView.setToastMode();
        captchaView.setCaptchaListener(captchaListener);
    }

    /**
     * The parameter hides the field of the same name, so whichever EditText is passed is cleared.
     * Empty text is skipped to avoid a needless watcher call.
     */
    private void clear(String text, EditText idEt) {
        if (text.isEmpty()) {
            return;
        }
        idEt.setText("");
    }

    private void setTextWatcher() {
        //手机号输入框
        idEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Length counts the raw text, spaces included. "13800000000" has 11 characters and
                // enables the button, while "138 0000 0000" has 13 and disables it until
                // validatePhone strips the spaces.
                if (str.length() == 11) {
                    numberClearIv.setVisibility(View.VISIBLE);
                    // While a countdown runs, editing the number back to 11 characters keeps the
                    // get-code button disabled.
                    getCaptchaTv.setEnabled(!isGetCaptchaEt);
                    isClickable = true;
                    // The bind button is enabled only if the code field already holds 6
                    // characters.
                    if (isClickable2) {
                        registertTv.setEnabled(true);
                    }
                } else {
                    // Any other length clears isClickable and disables both buttons. The clear
                    // icon stays visible while any text remains.
                    if (str.length() > 0) {
                        numberClearIv.setVisibility(View.VISIBLE);
                    } else {
                        numberClearIv.setVisibility(View.GONE);
                    }
                    isClickable = false;
                    registertTv.setEnabled(false);
                    getCaptchaTv.setEnabled(false);
                }
            }
        });
        // The phone clear icon shows only while the field has focus and text. GONE frees its
        // layout space.
        idEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String numStr = idEt.getText().toString();
                    if (numStr.length() > 0) {
                        numberClearIv.setVisibility(View.VISIBLE);
                    } else {
                        numberClearIv.setVisibility(View.GONE);
                    }
                } else {
                    numberClearIv.setVisibility(View.GONE);
                }
            }
        });
        //验证码输入框
        captchaEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String numStr = captchaEt.getText().toString();
                    if (numStr.length() > 0) {
                        captchaClearIv.setVisibility(View.VISIBLE);
                    } else {
                        // The code clear icon uses INVISIBLE rather than GONE, so it keeps its
                        // space and the field layout does not shift.
                        captchaClearIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    captchaClearIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        captchaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // This mirrors the phone watcher: exactly 6 characters set isClickable2, and the
                // bind button turns on only if isClickable is also set.
                if (str.length() == 6) {
                    captchaClearIv.setVisibility(View.VISIBLE);
                    isClickable2 = true;
                    if (isClickable) {
                        registertTv.setEnabled(true);
                    }
                } else {
                    if (str.length() > 0) {
                        captchaClearIv.setVisibility(View.VISIBLE);
                    } else {
                        captchaClearIv.setVisibility(View.INVISIBLE);
                    }
                    isClickable2 = false;
                    registertTv.setEnabled(false);
                }
            }
        });
    }

    //验证码
    private void validateCaptcha() {
        // Stores the typed code in captcha, which bind and bindNew send. An empty code skips the
        // check entirely.
        captcha = captchaEt.getText().toString();
        if (!TextUtils.isEmpty(captcha)) {
            // find with "[0-9]{6}$" only tests that the text ends in six digits. The extra length
            // check makes "a123456" fail and "123456" pass.
            Pattern p = Pattern.compile("[0-9]{6}$");
            Matcher m = p.matcher(captcha);
            if (!m.find() || captcha.length() != 6) {
                Toast.makeText(getActivity(), "验证码错误或失效", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    //校验手机号码
    private void validatePhone() {
        // Re-reads and strips the field even though the click handler already did, so phoneNumber
        // always matches the current text.
        id = idEt.getText().toString();
        String code = id.replaceAll(" ", "");
        phoneNumber = code;
        if (code == null || code.equals("")) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //发送验证码
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(phoneNumber);

        // The pattern accepts exactly 11 digits starting with 1, e.g. "13800000000". "23800000000"
        // or a 10-digit number gets an error toast and no server call.
        if (m.find()) {
            confirmMobileNum(phoneNumber);
        } else {
            Toast.makeText(getActivity(), "手机号码错误，请输入有效的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the image captcha and asks it to load a challenge. Its result arrives in
     * captchaListener.onCheck.
     */
    protected void showCaptcha() {
        captchaView.setVisibility(View.VISIBLE);
        captchaView.getCaptcha();
    }

    //获取验证码
    private void getPhoneCaptcha(String phoneNumber) {
        // Requests the SMS code for the given number as a POST with a referer header. The number
        // is sent through EncryptionAlgorithmUtil.encode.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("referer", "mobileRegister.jsp");
        // The same nowTime goes into both vCodeKey and VCodeTime, so key and time always agree. At
        // nowTime 1000, the digested text is "sendVerificationCode.jsp1000".
        long nowTime = System.currentTimeMillis();
        String timeVcode = "sendVerificationCode.jsp" + nowTime;
        String vCode = MD5Utils.digest2Str(timeVcode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("mobile", EncryptionAlgorithmUtil.encode(phoneNumber));
        params.put("vCodeKey", vCode);
        params.put("VCodeTime", String.valueOf(nowTime));
        params.put("act", "getPassword");
        // The encoding flags are sent both in the query string and as form parameters.
        String url = Urls.GET_PHOTO_CAPTCHA + "?req_enc=utf-8&resp_enc=utf-8";
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object bizObject, HttpManager.PCResponse response) {
                if (!TextUtils.isEmpty(response.getResponse())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        int code = jsonObject.optInt("code");
                        // Code 0 marks success: isGetCaptchaEt is set before startCountdown, so
                        // the phone watcher won't re-enable the get-code button during the 60
                        // seconds.
                        if (code == 0) {
                            //请求成功
                            Toast.makeText(getActivity(), "验证码已发送，请留意短信", Toast.LENGTH_SHORT).show();
                            isGetCaptchaEt = true;
                            startCountdown();
                        } else {
                            String message = jsonObject.optString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            // On any other code, the server's message is shown and the button is
                            // re-enabled for another try. A blank body or bad JSON leaves it
                            // disabled.
                            getCaptchaTv.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {
                // A network failure only re-enables the button, without any message.
                getCaptchaTv.setEnabled(true);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
    }

    //验证码倒计时
    private void startCountdown() {
        // Counts from 60 down to 0, which gives 61 ticks one second apart, so the button returns
        // after about 60 seconds.
        countdownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 60; i >= 0; i--) {
                    Message msg = new Message();
                    msg.arg1 = i;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // onDestroy interrupts the thread, which wakes the sleep. Returning here
                        // stops further ticks.
                        return;
                    }
                }
            }
        };
        countdownThread.start();

    }


    //验证手机号码是否被绑定
    private void confirmMobileNum(String mobile) {
        // Asks the server about the number before any SMS is sent. The checkoverBind flag is part
        // of the query string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        // openType is added only when AccountUtils.appType is non-empty.
        if (!TextUtils.isEmpty(AccountUtils.appType)) {
            //添加第三方登录类型参数
            params.put("openType", AccountUtils.appType);
        }
        params.put("mobile", EncryptionAlgorithmUtil.encode(mobile));
        String url = Urls.CONFIRM_PHONE_NUM + "?req_enc=utf-8&resp_enc=utf-8&checkoverBind=true";
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object bizObject, HttpManager.PCResponse response) {

                if (!TextUtils.isEmpty(response.getResponse())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        int statusType = jsonObject.optInt("status");
                        jsonObject.optInt("openInfo");
                        // Status 43 sets overbind, which later makes bind use MOBILE_OVER_BIND
                        // instead of MOBILE_BIND.
                        overbind = statusType == 43;
                        boolean isFromThirdLogin = requireArguments().getBoolean(EXTRA_IS_FROM_THIRD_LOGIN, false);
                        // With status 43, a screen opened from third-party login goes straight to
                        // the image captcha. Any other screen shows the dialog that offers a
                        // switch to phone login.
                        if (overbind) {
                            if (isFromThirdLogin) {
                                //显示图形验证码
                                showCaptcha();
                            } else {
                                showDialog();
                            }
                        } else {
                            // Status 0 continues to the image captcha. Any other status shows the
                            // server's desc text.
                            if (statusType == 0) {
                                showCaptcha();
                            } else {
                                if (getActivity() != null) {
                                    String desc = jsonObject.optString("desc");
                                    Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, null, params);
    }

    /**
     * Binds through AccountUtils.quickBind using the current user and type plus the phoneNumber
     * and captcha gathered earlier. On success, it returns RESULT_OK to the calling activity.
     */
    private void bindNew() {

        // Every onFailure shows the same network toast, whatever code or message is passed.
        AccountUtils.quickBind(requireContext(), AccountUtils.user, AccountUtils.type, phoneNumber, captcha, new AccountUtils.LoginResult() {
            @Override
            public void onSuccess(Account account) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onFailure(int code, String message) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void bind() {
        // overbind comes from the last confirmMobileNum answer. If no check ran, it is still false
        // and MOBILE_BIND is used.
        String url = overbind ? Urls.MOBILE_OVER_BIND : Urls.MOBILE_BIND;
        Map<String, String> headers = new HashMap<String, String>();
        // The session goes in as a Cookie header, built from the Urls prefix and
        // AccountUtils.getSessionId.
        headers.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + getSessionId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", EncryptionAlgorithmUtil.encode(phoneNumber));
        params.put("act", "bind");
        params.put("verificationCode", captcha);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object bizObject, HttpManager.PCResponse response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                // On code 0, checkPhoneBind is called with the application context, so the call
                // does not hold the finishing activity.
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        AccountUtils.checkPhoneBind(getActivity().getApplicationContext(), null);
                        Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        String message = jsonObject.optString("message");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block hides the keyboard after any response, whether parsing
                    // succeeded or threw.
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
    }


    private void getPhoneNumber() {
        // Uses the same endpoint as bind but with act "check". It runs from onCreateView, so
        // phoneNumber and captcha hold whatever the fields have at that moment.
        String url = Urls.MOBILE_BIND;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + getSessionId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", EncryptionAlgorithmUtil.encode(phoneNumber));
        params.put("act", "check");
        params.put("verificationCode", captcha);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object bizObject, HttpManager.PCResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    int code = jsonObject.optInt("code");
                    // Code 1 means a number is already bound: its text from message is shown, and
                    // the bind button is relabelled.
                    if (code == 1) {
                        phoneNumTv.setVisibility(View.VISIBLE);
                        phoneNumTv.setText("当前绑定手机" + jsonObject.optString("message"));
                        registertTv.setText("更换手机号");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception exception) {
                Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt ends the sleeping countdown thread early.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // A null token removes every queued tick, so a message posted before the interrupt can't
        // touch the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 使用app进行登录，提示框
     */
    protected void showDialog() {
        // Offers to drop this account and log in by phone instead. Cancel only closes the dialog.
        new android.app.AlertDialog.Builder(getActivity()).
                setMessage("该手机号码已与其它示例账号绑定，请更换手机号码后重试")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("手机登录", (dialog, which) -> {
                    int bindIntentType = requireArguments().getInt(EXTRA_BIND_INTENT_TYPE, 0);
                    // bindIntentType 1 broadcasts the first finish action, 2 the ".sub" action,
                    // and 3 both. Any other value, including the default 0, broadcasts nothing.
                    if (bindIntentType == 1) {
                        Intent intent = new Intent("com.pcbaby.babybook.finishself");
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                    } else if (bindIntentType == 2) {
                        Intent intent = new Intent("com.pcbaby.babybook.finishself.sub");
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                    } else if (bindIntentType == 3) {
                        Intent intent = new Intent("com.pcbaby.babybook.finishself");
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                        Intent intent2 = new Intent("com.pcbaby.babybook.finishself.sub");
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent2);
                    }
                    // Logs out and opens login before finishing, so the login screen is started
                    // from a live activity.
                    logoutAndGoLoginActivity();
                    requireActivity().finish();
                }).show();
    }

    /**
     * Passes getActivity() to AccountUtils.getSessionId. bind and getPhoneNumber call it when they
     * build their Cookie header.
     */
    public String getSessionId() {
        return AccountUtils.getSessionId(getActivity());
    }

    public void logoutAndGoLoginActivity() {
        AccountUtils.loginOut(getActivity());
        Bundle bundle = new Bundle();
        // Passes the raw field text under "num", spaces included, so the login screen can prefill
        // it.
        bundle.putString("num", idEt.getText().toString());
        LoginHelper.login(requireContext(), bundle);


    }
}
