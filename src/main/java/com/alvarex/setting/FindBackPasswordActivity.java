/*
 * Runs the first step of password recovery. The user enters an account (phone, user name or email)
 * and the answer to an image captcha, and the answer is sent to the find-password endpoint with
 * the cookie received when that captcha image was loaded. setCaptcha fetches each image on a
 * network callback and passes the decoded bitmap to the main-thread handler, which shows it on the
 * page or in a pop-up dialog. The server's status code picks the next step: the email screen, the
 * phone screen, a captcha reload with a message, or, for a non-email account with status 8, a
 * second captcha in the dialog whose answer getSmsYzm posts with the saved token.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.utils.EncryptionAlgorithmUtil;
import com.alvarex.config.JuInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBackPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText etAccount, etCaptcha;
    private ImageView ivClear, ivCaptcha;
    private RelativeLayout rlSubmit, rlTipContainer;
    private TextView tvTip;
    /**
     * cookie holds the first Set-Cookie value from the latest captcha load and is sent with each
     * submission, so the server can match an answer to its image. token is set from a status 8
     * response and replaced by the mobile token in getSmsYzm.
     */
    private String token, cookie;
    private ProgressBar pb;
    /**
     * Created on the first what==16 message and reused afterwards. dialogYzm and yzm point into
     * this dialog once showCaptchaDialog has run, so they are null before then.
     */
    private Dialog yzmDialog;
    private ImageView yzm;
    private EditText dialogYzm;
    private String mobileToken;


    /**
     * Built during activity construction, so it runs on the main thread. Bitmaps decoded on the
     * HTTP callback reach the views through it: what 8 targets the page image and what 16 the
     * dialog. obj is whatever BitmapFactory returned, which is null when the stream cannot be
     * decoded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bit = (Bitmap) msg.obj;
            if (msg.what == 8) {
                ivCaptcha.setImageBitmap(bit);
            } else if (msg.what == 16) {
                // The first dialog image builds and shows the dialog. Its listener refreshes the
                // dialog image, posts the typed answer, or closes the dialog and resets the page.
                if (yzmDialog == null) {
                    yzmDialog = showCaptchaDialog(bit, new CaptchaDialog.OnClickEvent() {

                        @Override
                        public void onCaptchaClick() {
                            setCaptcha(1);

                        }

                        @Override
                        public void onSubmitClick() {
                            getSmsYzm(cookie, dialogYzm.getText().toString());
                        }

                        @Override
                        public void onCancelClick() {
                            if (yzmDialog != null && yzmDialog.isShowing()) {
                                yzmDialog.cancel();
                            }
                            // Cancelling re-enables submit, which a status 8 response leaves
                            // disabled. It also clears the page answer and loads a new page
                            // captcha.
                            rlSubmit.setEnabled(true);
                            etCaptcha.setText("");
                            setCaptcha(0);
                        }
                    });
                } else {
                    // Later images reopen the dialog if it was closed and clear the previous
                    // answer before showing the new picture.
                    if (!yzmDialog.isShowing()) {
                        yzmDialog.show();
                    }
                    dialogYzm.setText("");
                    yzm.setImageBitmap(bit);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back_password);

        // Views must be bound before listeners are attached. The first captcha is then loaded into
        // the page image (type 0).
        initView();
        addListener();
        setCaptcha(0);
    }

    private void addListener() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setClearBtnState();
                setSubmitBtnState();
            }
        });

        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSubmitBtnState();
            }
        });

        ivClear.setOnClickListener(this);
        ivCaptcha.setOnClickListener(this);
        rlSubmit.setOnClickListener(this);
        findViewById(R.id.app_backBtn).setOnClickListener(this);
    }

    private void initView() {
        etAccount = findView(R.id.find_back_passwd_editText_account);
        etCaptcha = findView(R.id.find_back_passwd_editText_captcha);
        tvTip = findView(R.id.regist_result_tv);
        ivClear = findView(R.id.iv_clear);
        ivCaptcha = findView(R.id.iv_captcha);
        pb = findView(R.id.app_progressbar);
        rlSubmit = findView(R.id.rl_next_submit);
        rlTipContainer = findView(R.id.id_result_ll);
        // Submit starts disabled, and setSubmitBtnState enables it only when both fields hold
        // text.
        rlSubmit.setEnabled(false);

        // A phone number passed by the caller prefills the account, with the cursor at its end.
        // The text watcher is not attached yet, so the clear button state is set here directly.
        String account = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
            etAccount.setSelection(account.length());
            setClearBtnState();
        }

        // Shows the keyboard for the account field 500 ms after creation. The task runs on the
        // timer's own thread and cancels the timer after its single run, so the thread does not
        // linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etAccount.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etAccount, 0);
                timer.cancel();
            }
        }, 500);
    }

    private void setClearBtnState() {
        // visible is true when the field is empty, so an empty account hides the clear button and
        // any text shows it.
        boolean visible = TextUtils.isEmpty(etAccount.getText().toString());
        ivClear.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setSubmitBtnState() {
        boolean isCanClick = !TextUtils.isEmpty(etAccount.getText().toString())
                && !TextUtils.isEmpty(etCaptcha.getText().toString());
        rlSubmit.setEnabled(isCanClick);
    }


    /**
     * Plays ToastAnimation on the tip container for 3000 ms. Callers set tvTip's text before
     * calling.
     */
    private void showToast() {
        ToastAnimation t = new ToastAnimation();
        t.setDuration(3000);
        rlTipContainer.startAnimation(t);
    }

    /**
     * type 0 sends the new image to the page and any other value sends it to the dialog; for
     * example, setCaptcha(1) after status 8 yields what 16. Each call replaces cookie, so the
     * answer sent next must belong to the latest image.
     */
    private void setCaptcha(final int type) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", Env.userAgent);
            headers.put("Accept-Encoding", "gzip, deflate");
            HttpManager.getInstance().asyncRequestForInputStream(JuInterface.CAPTCHA_PATH,
                    new HttpManager.RequestCallBack() {
                        @Override
                        public void onReceiveResponse(HttpManager.PCResponse response) {
                            // The header name's case can vary, so the lowercase key is tried when
                            // the capitalised one is absent. Only the first cookie is kept.
                            List<String> cookies = response.getHeaders().get("Set-Cookie");
                            if (cookies == null) {
                                cookies = response.getHeaders().get("set-cookie");
                            }
                            cookie = cookies.get(0);
                            Message msg = new Message();
                            if (type == 0) {
                                msg.what = 8;
                            } else {
                                msg.what = 16;
                            }
                            // Decoding happens on the callback thread, and only the finished
                            // Bitmap is handed to the main thread.
                            msg.obj = BitmapFactory.decodeStream(response.getInputStream());
                            handler.sendMessage(msg);

                        }

                        @Override
                        public void onReceiveFailure(Exception e) {
                        }
                    }, HttpManager.RequestMode.GET, "", headers, null);
        } else {
            // With no network no request is made and cookie keeps its previous value.
            ToastUtils.showNetworkException(this);
        }

    }

    private void doNext() {
        // A network state of 0 is treated as no connection, and nothing is sent.
        if (NetworkUtils.getNetworkState(this) == 0) {
            Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        } else {
            // Submit is disabled during the request to stop a second submission; every handled
            // status except 8 enables it again.
            rlSubmit.setEnabled(false);
            pb.setVisibility(View.VISIBLE);
            Map<String, String> headers = new HashMap<String, String>();
            // Sends the cookie from the last captcha load so the answer is checked against that
            // image. Before any captcha has loaded, the value is null.
            headers.put("Cookie", cookie);
            final String account_name = etAccount.getText().toString().trim();
            String captcha = etCaptcha.getText().toString();
            HashMap<String, String> params = new HashMap<String, String>();
            String url = JuInterface.FIND_PASSWORD + "&username=" + EncryptionAlgorithmUtil.encodeFromUrl(account_name) + "&captcha="
                    + captcha;
            if (account_name.contains("@")) {
                url += "&choseType=email";
            }
            HttpManager.getInstance().asyncRequest(url,
                    new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int errorCode, Exception exception) {
                            pb.setVisibility(View.INVISIBLE);
                            rlSubmit.setEnabled(true);

                        }

                        @Override
                        public void onResponse(Object result, HttpManager.PCResponse response) {
                            String res = response.getResponse();
                            try {
                                JSONObject obj = new JSONObject(res);
                                // optInt returns 0 when status is missing, so a body without a
                                // status takes the case 0 branch.
                                int status = obj.optInt("status");
                                String desc = obj.optString("desc");
                                switch (status) {
                                    case 0:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        // The email is optional; without it, the email screen
                                        // opens with no extra.
                                        String email = obj.optString("email");
                                        Intent gmIntent = new Intent(FindBackPasswordActivity.this, EmailPasswordFindBackActivity.class);
                                        if (!TextUtils.isEmpty(email)) {
                                            gmIntent.putExtra("email", email);
                                        }
                                        // Request code 1 is used for the email screen.
                                        // onActivityResult here looks only at the result code.
                                        startActivityForResult(gmIntent, 1);
                                        overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                                        setCaptcha(0);
                                        break;
                                    case 10:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        String mobileToken = obj.optString("mobileToken");
                                        String mobile = obj.optString("mobile");
                                        Intent intent = new Intent(FindBackPasswordActivity.this, PhonePasswordFindBackActivity.class);
                                        intent.putExtra("mobileToken", mobileToken);
                                        intent.putExtra("mobile", mobile);
                                        // The phone screen gets the returned token and number,
                                        // with request code 2.
                                        startActivityForResult(intent, 2);
                                        overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                                        setCaptcha(0);
                                        break;
                                    // -3 means the captcha expired; the answer is cleared and a
                                    // new image loaded.
                                    case -3:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        Toast toast3 = Toast.makeText(FindBackPasswordActivity.this, "验证码已经过期，请重新请求", Toast.LENGTH_SHORT);
                                        toast3.setGravity(Gravity.CENTER, 0, 0);
                                        toast3.show();
                                        etCaptcha.setText("");
                                        setCaptcha(0);
                                        break;
                                    case -4:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        // The message says the email is unverified and asks for
                                        // the matching user name.
                                        tvTip.setText("该邮箱未验证，请输入该邮箱对应的用户名");
                                        showToast();
                                        setCaptcha(0);
                                        break;
                                    // -5 reloads the captcha.
                                    case -5:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        setCaptcha(0);
                                        break;
                                    // Status 8 splits on the account. An email account goes
                                    // straight to the email screen with the typed address. Any
                                    // other account keeps the returned token and requests a type 1
                                    // captcha, which opens the dialog whose answer getSmsYzm
                                    // posts.
                                    case 8:
                                        pb.setVisibility(View.INVISIBLE);
                                        if (account_name.contains("@")) {
                                            Intent emailIntent = new Intent(FindBackPasswordActivity.this, EmailPasswordFindBackActivity.class);
                                            emailIntent.putExtra("email", account_name);
                                            startActivityForResult(emailIntent, 1);
                                            overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                                            setCaptcha(0);
                                        } else {
                                            token = obj.optString("token");
                                            obj.optString("mobile");
                                            setCaptcha(1);
                                        }
                                        break;
                                    default:
                                        rlSubmit.setEnabled(true);
                                        pb.setVisibility(View.INVISIBLE);
                                        // Any other status shows the server's desc in the animated
                                        // tip.
                                        tvTip.setText(desc);
                                        showToast();
                                        setCaptcha(0);
                                        break;

                                }
                            } catch (Exception e) {
                                // Any exception here, including one from code inside the switch,
                                // only restores the button and hides progress; no message is
                                // shown.
                                rlSubmit.setEnabled(true);
                                pb.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse response) {
                            return null;
                        }
                    }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, params);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        // Clearing the account fires the text watcher, which hides the clear button and disables
        // submit.
        switch (v.getId()) {
            case R.id.app_backBtn:
                onBackPressed();
                break;
            case R.id.iv_captcha:
                setCaptcha(0);
                break;
            case R.id.iv_clear:
                etAccount.setText("");
                break;
            case R.id.rl_next_submit:
                doNext();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes from the follow-up screens: 10 is passed up to this screen's caller and
        // this screen closes; 11 reports an expired captcha and clears the typed answer.
        if (resultCode == 10) {
            setResult(10);
            finish();
        } else if (resultCode == 11) {
            Toast toast = Toast.makeText(this, "验证码已经过期，请重新请求", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            etCaptcha.setText("");
        }
    }

    /**
     * Builds the dialog without a title bar and routes clicks on its title, sure and cancel views
     * through one listener, by view id. It also stores the answer field and image view in
     * dialogYzm and yzm, which the handler and onSubmitClick read later.
     */
    private CaptchaDialog showCaptchaDialog(Bitmap bitmap, final CaptchaDialog.OnClickEvent event) {
        CaptchaDialog captchaDialog = new CaptchaDialog(this);
        captchaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        captchaDialog.setContentView(R.layout.app_yzm_dialog_layout);
        TextView title = (TextView) captchaDialog.findViewById(com.pc.lib.R.id.title);
        TextView sure = (TextView) captchaDialog.findViewById(R.id.sure);
        TextView cancel = (TextView) captchaDialog.findViewById(R.id.cancel);
        dialogYzm = (EditText) captchaDialog.findViewById(R.id.et_yzm);
        yzm = (ImageView) captchaDialog.findViewById(R.id.iv_yzm);
        yzm.setImageBitmap(bitmap);
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an event object, clicks in the dialog do nothing.
                if (event == null)
                    return;
                int id = v.getId();
                if (id == R.id.cancel) {
                    event.onCancelClick();
                } else if (id == R.id.sure) {
                    event.onSubmitClick();
                } else if (id == com.pc.lib.R.id.title) {
                    event.onCaptchaClick();
                }
            }
        };
        title.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        captchaDialog.show();
        return captchaDialog;
    }

    /**
     * A Dialog using the calendar_dialog style. OnClickEvent carries the three actions its click
     * listener reports: new image, submit and cancel.
     */
    static class CaptchaDialog extends Dialog {

        public CaptchaDialog(Context context) {
            super(context, R.style.calendar_dialog);
        }

        public interface OnClickEvent {
            void onCaptchaClick();

            void onSubmitClick();

            void onCancelClick();
        }
    }

    /**
     * Posts the dialog's answer with the token saved from status 8 and choseType mobile. An empty
     * cookie or answer is left out of the request instead of being sent empty.
     */
    private void getSmsYzm(String cookie, String vCode) {
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("cookie", cookie);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("choseType", "mobile");
        if (!TextUtils.isEmpty(vCode)) {
            params.put("captcha", vCode);
        }

        HttpManager.getInstance().asyncRequest(JuInterface.FIND_PASSWORD,
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int paramInt, Exception e) {

                    }

                    @Override
                    public void onResponse(Object paramObject, HttpManager.PCResponse httpResponse) {
                        String response = httpResponse.getResponse();
                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.optInt("status");
                            switch (status) {
                                // Status 10 closes the dialog, stores the returned mobileToken in
                                // token and opens the phone screen. This path uses request code 1,
                                // while doNext uses 2.
                                case 10:
                                    if (yzmDialog != null && yzmDialog.isShowing()) {
                                        yzmDialog.cancel();
                                    }
                                    token = obj.optString("mobileToken");
                                    String mobile = obj.optString("mobile");
                                    Intent intent = new Intent(FindBackPasswordActivity.this, PhonePasswordFindBackActivity.class);
                                    intent.putExtra("mobileToken", token);
                                    intent.putExtra("mobile", mobile);
                                    startActivityForResult(intent, 1);
                                    Toast.makeText(FindBackPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                    break;
                                case -3:
                                    if (yzmDialog != null && yzmDialog.isShowing()) {
                                        yzmDialog.cancel();
                                    }
                                    // Status -3 ends this screen with result 11 instead of
                                    // retrying. The caller receives it, just as onActivityResult
                                    // here handles 11 from the follow-up screens.
                                    setResult(11);
                                    finish();
                                    break;

                                // Status -5 and 13 keep the dialog open: the answer is cleared and
                                // a new image is loaded into the dialog through what 16. Only 13
                                // shows the incorrect-captcha message.
                                case -5:
                                case 13:
                                    if (status == 13) {
                                        Toast.makeText(FindBackPasswordActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                                    }
                                    if (dialogYzm != null) {
                                        dialogYzm.setText("");
                                    }
                                    setCaptcha(1);
                                    break;
                                // Any other status closes the dialog and shows the server's desc,
                                // if there is one.
                                default:

                                    if (yzmDialog != null && yzmDialog.isShowing()) {
                                        yzmDialog.cancel();
                                    }
                                    String desc = obj.optString("desc");
                                    if (!TextUtils.isEmpty(desc)) {
                                        Toast.makeText(FindBackPasswordActivity.this, desc, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged; the dialog stays as it was.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse paramPCResponse) {
                        return null;
                    }
                },
                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,
                "",
                headers,
                params);

    }


}
