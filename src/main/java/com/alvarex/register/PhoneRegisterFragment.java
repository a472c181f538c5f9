/*
 * Runs the phone-number registration form. Text watchers copy the number, name and both password
 * fields into the String fields on every edit and show or hide the matching error views; the
 * number and the name are also checked through RegisterService. The captcha button checks the
 * number and posts a signed SMS-code request. On success it starts a background thread that feeds
 * a 60-second countdown to the main-thread handler. The register button reads the watchers' saved
 * values and error-view visibility, calls RegisterService.registerByPhone, stores the account in
 * RegisterService's static fields and then leaves the screen through a delayed handler message.
 */
package com.alvarex.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.utils.operation.MD5Utils;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.JsonHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * @ClassName: PhoneRegisterFragment
 * @Description: 手机注册
 */
@EFragment(R.layout.regist_by_phone)
public class PhoneRegisterFragment extends BaseFragment {

    /**
     * Shows the failure message from registerByPhone. A successful registration sets it to
     * INVISIBLE.
     */
    @ViewById(R.id.captcha_error)
    TextView captchaErrorTv;
    /**
     * Acts as both the captcha button and the countdown display. Its clickable flag is switched
     * off while a request or countdown is running, so repeated taps do nothing.
     */
    @ViewById(R.id.get_captcha)
    TextView getCaptchaTv;
    @ViewById(R.id.regist_btn)
    TextView registertTv;
    @ViewById(R.id.id_et)
    EditText idEt;
    /**
     * regist() reads this view's visibility as the verdict on the number: while it is VISIBLE,
     * registration is refused.
     */
    @ViewById(R.id.id_error)
    TextView idErrorTv;
    @ViewById(R.id.username_et)
    EditText nameEt;
    /**
     * Like idErrorTv, regist() treats this view as VISIBLE to mean the user name is rejected.
     */
    @ViewById(R.id.username_error)
    TextView nameErrorTv;
    @ViewById(R.id.passwd_et)
    EditText passwdEt;
    @ViewById(R.id.confirm_passwd)
    EditText passwdCheckEt;
    @ViewById(R.id.captcha_et)
    EditText captchaEt;
    /**
     * Both password watchers share this view, so the field edited last decides whether it is
     * shown.
     */
    @ViewById(R.id.passwd_error)
    TextView passwdErrorTv;

    /**
     * Set only by the text watchers. The fields start empty so that regist() can call isEmpty()
     * safely before anything has been typed.
     */
    private String id = "";
    private String name = "";
    private String passwd = "";
    private String passwdCheck = "";
    private String captcha = "";
    /**
     * Makes onResume record the open event only on the first resume of this fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Kept so that onDestroy can interrupt the countdown. Each new countdown replaces this
     * reference.
     */
    private Thread countdownThread;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment. The
     * countdown thread can therefore post ticks here and have the views updated on that thread.
     * what 1 is a tick with the seconds left in arg1; what 2 closes the screen after registration.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For example, arg1 60 shows "60s". At 0 the text is replaced by the prompt and
                // the button becomes clickable again.
                getCaptchaTv.setText(msg.arg1 + "s");
                if (msg.arg1 == 0) {
                    getCaptchaTv.setClickable(true);
                    getCaptchaTv.setText("点击获取验证码");
                }
            } else if (msg.what == 2) {
                // The close message arrives one second after posting, so the fragment may already
                // be detached and getActivity() may return null.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Interrupting breaks the sleep in the countdown loop, so run() returns and no more ticks
        // are posted for views that are being torn down.
        if (countdownThread != null)
            countdownThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the first resume, so returning to this tab later does not log
        // the event again.
        if (isFirst) {
            Mofang.onEvent(getActivity(), "open_register_page", "打开手机注册tab");
            Logs.i("msg", "打开手机注册tab");
        }
        isFirst = false;
    }


    @AfterViews
    void initCreate() {
        setTextWatcher();
    }

    @Click({R.id.regist_btn,R.id.get_captcha})
    void click(View v) {
        switch(v.getId()){
        case R.id.regist_btn:
            regist();
            break;
        case R.id.get_captcha:
            // id holds whatever the watcher last saw, so it is checked here too in case the button
            // is tapped before anything is typed.
            if (id== null || id.equals("")) {
                ToastUtils.show(getActivity(), "请输入手机号", 1);
                break;
            }else {
                // The number must be a 1 followed by exactly ten digits: 13800000000 (11 digits)
                // matches, while 1380000000 (10 digits) fails.
                String regExp = "^[1][0-9]{10}$";
                Pattern p = Pattern.compile(regExp);
                Matcher m = p.matcher(id);
                if(!m.find()){
                    ToastUtils.show(getActivity(), "请输入正确的手机号", 1);
                    break;
                }
            }
            // The button is disabled before the request is sent. It is enabled again on either
            // failure path, or by the handler when the countdown reaches 0.
            getCaptchaTv.setClickable(false);
            getPhoneCaptcha(id, new RegisterService.RegisterListener() {

                @Override
                public void onSuccess(JSONObject object) {
                    ToastUtils.show(getActivity(), "验证码已发送，请留意短信", 0);
                    // The countdown starts only after the server reports code 0. A rejected
                    // request leaves the button clickable straight away.
                    startCountdown(getCaptchaTv);
                }

                @Override
                public void onFailure(int statusCode, String content) {
                    ToastUtils.show(getActivity(), "验证码发送失败", 0);
                    getCaptchaTv.setClickable(true);
                }
            });
            break;
        }
    }

    private void setTextWatcher() {
        idEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the view instead of s, which gives the same text. Every edit triggers a
                // new remote check once the pattern matches.
                id = idEt.getText().toString();
                if (id == null || id.equals("")) {
                    idErrorTv.setVisibility(View.VISIBLE);
                    idErrorTv.setText("请输入正确的手机号码");
                }else {
                    String regExp = "^[1][0-9]{10}$";
                    Pattern p = Pattern.compile(regExp);
                    Matcher m = p.matcher(id);
                    if (m.find()) {
                        idErrorTv.setVisibility(View.GONE);
                        // In onFailure, statusCode 0 means the service returned a message to show
                        // inline. Any other code is reported as a network problem instead.
                        RegisterService.confirmMobileNum(idEt.getText().toString(), new RegisterService.RegisterListener() {

                            @Override
                            public void onSuccess(JSONObject object) {
                                idErrorTv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(int statusCode, String content) {
                                if (statusCode == 0) {
                                    idErrorTv.setVisibility(View.VISIBLE);
                                    idErrorTv.setText(content);
                                } else
                                    ToastUtils.showNetworkException(getActivity());
                            }
                        });
                    }else {
                        idErrorTv.setVisibility(View.VISIBLE);
                        idErrorTv.setText("请输入正确的手机号码");
                    }
                }
            }
        });

        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = nameEt.getText().toString();
                if (name == null || name.equals("")) {
                    nameErrorTv.setVisibility(View.VISIBLE);
                    nameErrorTv.setText("用户名不能为空");
                } else {
                    nameErrorTv.setVisibility(View.GONE);
                    // Captures the name being checked. Both callbacks drop replies for older text,
                    // so a slow reply for "ab" cannot overwrite the state shown for "abc".
                    final String checkedName = name;
                    RegisterService.confirmUserName(nameEt.getText().toString(), new RegisterService.RegisterListener() {

                        @Override
                        public void onSuccess(JSONObject object) {
                            if (!checkedName.equals(name)) return;
                            nameErrorTv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(int statusCode, String content) {
                            if (!checkedName.equals(name)) return;
                            if (statusCode == 0) {
                                nameErrorTv.setVisibility(View.VISIBLE);
                                nameErrorTv.setText(content);
                            } else
                                ToastUtils.showNetworkException(getActivity());
                        }
                    });
                }
            }
        });

        passwdCheckEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each password watcher compares its own field with the other's saved copy. For
                // example, with passwd "abc" and confirmation "ab" the mismatch is shown, and
                // typing "c" hides it.
                passwdCheck = passwdCheckEt.getText().toString();
                if (passwdCheck == null || passwdCheck.equals("")) {
                    passwdErrorTv.setVisibility(View.VISIBLE);
                    passwdErrorTv.setText("密码不能为空");
                } else {
                    // compareTo returns 0 only when both strings are the same character for
                    // character, so this behaves like equals.
                    if (passwdCheck.compareTo(passwd) == 0)
                        passwdErrorTv.setVisibility(View.GONE);
                    else {
                        passwdErrorTv.setVisibility(View.VISIBLE);
                        passwdErrorTv.setText("密码不一致");
                    }
                }
            }
        });
        passwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the Editable argument here, while the other watchers read their view again.
                // The text is the same either way.
                passwd = s.toString();
                if (passwd == null || passwd.equals("")) {
                    passwdErrorTv.setVisibility(View.VISIBLE);
                    passwdErrorTv.setText("密码不能为空");
                } else {
                    if (passwd.compareTo(passwdCheck) == 0)
                        passwdErrorTv.setVisibility(View.GONE);
                    else {
                        passwdErrorTv.setVisibility(View.VISIBLE);
                        passwdErrorTv.setText("密码不一致");
                    }
                }
            }
        });
    }

    /**
     * Posts 61 ticks (60 down to 0) about one second apart, so the cooldown lasts roughly a
     * minute. An interrupted sleep ends the countdown.
     */
    private void startCountdown(final TextView tv) {
        // Posts one tick per second from 60 down to 0 to the handler
        Thread t = new Thread() {
            public void run() {
                super.run();
                for (int i = 60; i >= 0; i--) {
                    Message msg = new Message();
                    msg.arg1 = i;
                    msg.what = 1;
                    // The tick is sent before sleeping, so "60s" appears at once and "0s" about
                    // sixty seconds later.
                    handler.sendMessage(msg);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        countdownThread = t;
        t.start();
    }

    protected void regist() {
        // Registration needs all four saved fields to be non-empty, the passwords to match,
        // captcha text to be present and both remote-check error views to be hidden. Because the
        // error views are updated asynchronously, a check that is still pending leaves the
        // previous verdict in place.
        if(id.isEmpty() || name.isEmpty() || passwd.isEmpty() || passwdCheck.isEmpty()
                || !passwd.equals(passwdCheck) || captchaEt.getText().toString().isEmpty()
                || nameErrorTv.getVisibility()==View.VISIBLE
                || idErrorTv.getVisibility()==View.VISIBLE){
            ToastUtils.show(this.getActivity(), "请完整填写注册信息", 0);
            return;
        }
        // The button is disabled while the request is in flight. Both callbacks enable it again.
        registertTv.setClickable(false);
        RegisterService.registerByPhone(id, captchaEt.getText().toString(), name, passwd, new RegisterService.RegisterListener() {
            @Override
            public void onSuccess(JSONObject result) {
                registertTv.setClickable(true);
                Mofang.onEvent(getActivity(), "register_success", "手机注册成功");
                CustomToastUtils.getInstance(getActivity()).showIconTopToast("注册成功",
                        R.drawable.phone_register_success_img);
                ToastUtils.show(getActivity(), "注册成功", 0);
                captchaErrorTv.setVisibility(View.INVISIBLE);
                // These values go into RegisterService's static fields, so they stay available
                // after this fragment is gone.
                RegisterService.isRegist = true;
                RegisterService.isMail = false;
                RegisterService.userName = name;
                RegisterService.passwd = passwd;

                // The one-second delay lets the success toasts show before the handler's what 2
                // branch calls onBackPressed.
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                registertTv.setClickable(true);
                // An empty or null message only re-enables the button, and the error view keeps
                // its previous state.
                if (content != null && !content.equals("")) {
                    captchaErrorTv.setText(content);
                    ToastUtils.show(getActivity(), content, 0);
                    captchaErrorTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void getPhoneCaptcha(String mobile, final RegisterService.RegisterListener listener) {
        Map<String, String> headers = new HashMap<String, String>();
        // This referer header and both the body and query encoding parameters go with every
        // captcha request.
        headers.put("referer", "mobileRegister.jsp");
        String Vkey = "sendVerificationCode.jsp";
        long vCodeTime = System.currentTimeMillis();
        // vCodeKey is MD5Utils.digest2Str over the fixed key followed by the timestamp's decimal
        // digits. VCodeTime sends that same reading, so both values must come from one
        // currentTimeMillis call.
        String vCodeKey = MD5Utils.digest2Str(Vkey + vCodeTime);
        RequestParams params = new RequestParams();
        params.put("req_enc", "getPassword");
        params.put("resp_enc", "utf-8");
        params.put("act", mobile);
        params.put("mobile", mobile);
        // vCodeKey and VCodeTime are sent together so the two values can be checked against each
        // other.
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", vCodeTime + "");
        // Sets a 20-second timeout on the instance returned by getHttpClientInstance before
        // posting.
        AsyncHttpClient.getHttpClientInstance().setTimeout(20000);
        AsyncHttpClient.getHttpClientInstance().post(JuInterface.GET_PHONT_CAPTCHA + "?req_enc=utf-8&resp_enc=utf-8",
                headers, params, null, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        int code = response.optInt("code");
                        // A response with code 0 counts as sent. Any other code goes to
                        // listener.onFailure with status 2 and the server's message, which
                        // triggers the caller's failure toast and re-enables the button.
                        if (code == 0) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFailure(2, response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Transport failures skip the listener, so this handler shows the network
                        // toast and re-enables the captcha button itself.
                        super.onFailure(error, content);
                        ToastUtils.showNetworkException(getActivity());
                        getCaptchaTv.setClickable(true);
                    }

                });
    }
}
