/*
 * A form for submitting a deal tip with a title, link, reason and, for users who are not logged
 * in, an email. Drafts are saved to the "tip_off_save" preferences on back and restored in
 * onCreate, so unsent text survives leaving the screen. Submitting runs postTipOff, which
 * validates in a fixed order and may ask about logging in; tipOffPost then sends a POST and
 * showOrHindMenus restores the button and progress bar when the reply arrives. The four string
 * fields carry the values read at submit time into the request.
 */
package com.alvarex.personal;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PostTipOffActivity extends SwipeBackActivity implements View.OnClickListener {


    ImageView mIvAppBack;
    TextView mTvTitle;
    Button mBtnPostTipoff;

    EditText emailText;
    EditText linkText;
    ProgressBar loadingProgress;
    EditText resonText;
    LinearLayout emailLayout;
    EditText titleText;
    /**
     * Filled from the inputs by postTipOff and onBackPressed; tipOffPost sends whatever they hold.
     */
    String fromUrl = "", content = "", email = "", title = "";

    /**
     * Preference keys within the "tip_off_save" file; reads and writes must use the same file and
     * key.
     */
    private static final String linkKey = "tipofflink";
    private static final String titleKey = "tipofftitle";
    private static final String resonKey = "tipoffreson";
    private static final String emailKey = "tipoffemail";
    /**
     * Tags telling showOrHindMenus whether to clear the form; any other value makes it do nothing.
     */
    private final int SUCCEED = 12, FAILED = 13;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_tipoff_activity);
        // initView must run first, because the other two use the views it finds.
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        mIvAppBack = findViewById(R.id.back_img);
        mTvTitle = findViewById(R.id.menu_title);
        mBtnPostTipoff = findViewById(R.id.btn_post_tipoff);
        linkText = findViewById(R.id.post_tipoff_link);
        resonText = findViewById(R.id.post_tipoff_reson);
        emailText = findViewById(R.id.post_tipoff_email);
        loadingProgress = findViewById(R.id.post_tipoff_loading_progress);
        emailLayout = findViewById(R.id.post_tipoff_email_layout);
        titleText = findViewById(R.id.post_tipoff_title);
    }

    private void initListener() {
        mIvAppBack.setOnClickListener(this);
        mBtnPostTipoff.setOnClickListener(this);
    }

    private void initCreate() {
        mTvTitle.setText(R.string.post_tipoff);
        Mofang.onEvent(this, "broke_deals", "手机爆料");

        // Keeps the keyboard closed when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Link and reason boxes each get a fifth of the screen height, e.g. 384 px on a 1920 px
        // screen.
        linkText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Env.screenHeight / 5));
        resonText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Env.screenHeight / 5));

        // An empty default leaves a box blank when no draft was saved.
        titleText.setText(PreferencesUtils.getPreference(PostTipOffActivity.this, "tip_off_save", titleKey, ""));
        linkText.setText(PreferencesUtils.getPreference(PostTipOffActivity.this, "tip_off_save", linkKey, ""));
        resonText.setText(PreferencesUtils.getPreference(PostTipOffActivity.this, "tip_off_save", resonKey, ""));
        emailText.setText(PreferencesUtils.getPreference(PostTipOffActivity.this, "tip_off_save", emailKey, ""));

        // Puts the cursor after any restored link text.
        linkText.setSelection(linkText.getText().length());

        // Logged-in users skip the email row, and postTipOff then never checks email.
        if (AccountUtils.isLogin(this)) emailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_post_tipoff:
                postTipOff();
                break;
            default:
                break;
        }
    }

    /**
     * 检查下填写的信息，没问题，就提交
     */
    private void postTipOff() {

        fromUrl = linkText.getText().toString();
        content = resonText.getText().toString();
        email = emailText.getText().toString();
        title = titleText.getText().toString();
        // Checks run in order: network, title, link, reason, then email only when not logged in;
        // the first that fails shows its toast and stops.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showNetworkException(this);
        } else {

            if (title != null && title.length() > 0) {
                if (fromUrl != null && fromUrl.length() > 0) {
                    if (content != null && content.length() > 0) {
                        if (!AccountUtils.isLogin(this)) {
                            if (email != null && email.length() > 0) {
                                if (emailFormat(email)) {
                                    //已经填写邮箱且合法，弹出登录提示
                                    NiftyDialogBuilder mDialog = new NiftyDialogBuilder(this, R.style.dialog_untran, false);
                                    mDialog.withMessage("登录后爆料可获金币奖励，是否登录？")
                                            .withButton1Text(getString(R.string.cancle))
                                            .withButton2Text("登录")
                                            .setButton1Click(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                    tipOffPost();
                                                }
                                            })
                                            .setButton2Click(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                    LoginHelper.login(PostTipOffActivity.this, new Bundle(), Integer.valueOf(0));
                                                }
                                            }).show();
                                } else {
                                    ToastUtils.show(PostTipOffActivity.this, "邮箱格式有误，请重新输入", Toast.LENGTH_LONG);
                                }

                            } else {
                                //未登录，邮箱为空，提示输入邮箱
                                ToastUtils.show(PostTipOffActivity.this, "请输入邮箱", Toast.LENGTH_LONG);
                            }

                        } else {
                            //已经登录，直接提交信息
                            tipOffPost();
                        }


                    } else {
                        ToastUtils.show(PostTipOffActivity.this, "请输入推荐理由", Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.show(PostTipOffActivity.this, "请输入爆料链接", Toast.LENGTH_LONG);
                }

            } else {
                ToastUtils.show(PostTipOffActivity.this, "请输入爆料标题", Toast.LENGTH_LONG);
            }

        }
    }

    private void tipOffPost() {

        // Button stays unclickable until showOrHindMenus runs from a reply or failure, blocking a
        // double submit.
        mBtnPostTipoff.setClickable(false);
        loadingProgress.setVisibility(View.VISIBLE);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("fromUrl", fromUrl);
        parameters.put("content", content);
        parameters.put("email", email);
        parameters.put("title", title);
        String sessionId = "";
        // When not logged in, the cookie carries the prefix with an empty session id.
        if (AccountUtils.isLogin(this)) {
            sessionId = AccountUtils.getLoginAccount(this).getSessionId();
        }
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);

        // FORCE_NETWORK and POST send the form fields as parameters with the cookie header to
        // JuInterface.POST_TIPOFF.
        HttpManager.getInstance().asyncRequest(JuInterface.POST_TIPOFF, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception ex) {
                super.onFailure(statusCode, ex);
                ToastUtils.show(PostTipOffActivity.this, "提交失败", Toast.LENGTH_LONG);
                showOrHindMenus(FAILED);
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                super.onResponse(obj, response);
                String msg = "提交失败";
                if (response != null) {
                    int status = 0;
                    String message = null;
                    String desc = null;
                    // If the body is not valid JSON, status stays 0 and desc and message stay
                    // null, so the generic failure text is shown.
                    try {
                        JSONObject object = new JSONObject(response.getResponse());
                        status = object.optInt("status");
                        message = object.optString("msg");
                        desc = object.optString("desc");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only status 1 counts as success; any other value, including a missing one
                    // read as 0, is a failure.
                    if (status == 1) {
                        //提交成功
                        ToastUtils.show(PostTipOffActivity.this, "提交成功\n请留意审核结果", Toast.LENGTH_LONG);
                        // Lets the caller that opened this screen for a result know a tip was
                        // sent.
                        setResult(RESULT_OK);
                        showOrHindMenus(SUCCEED);
                    } else {
                        // Message priority: desc first, then msg, then the default; optString
                        // returns "" for a missing key, so the next one is tried.
                        if (desc != null && desc.length() > 0) {
                            ToastUtils.show(PostTipOffActivity.this, desc, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show(PostTipOffActivity.this, (message != null && message.length() != 0) ? message : msg, Toast.LENGTH_LONG);
                        }
                        showOrHindMenus(FAILED);
                    }


                } else {
                    ToastUtils.show(PostTipOffActivity.this, "提交失败", Toast.LENGTH_LONG);
                    showOrHindMenus(FAILED);
                }

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, parameters);

    }

    private boolean emailFormat(String email) {

        String checkRex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(checkRex);
        Matcher matcher = regex.matcher(email);
        return matcher.find();
    }

    /**
     * Both outcomes hide the progress bar and re-enable the button; only SUCCEED clears the
     * inputs.
     */
    private void showOrHindMenus(int requestCode) {
        switch (requestCode) {
            case SUCCEED:
                setEditTextEmpty();
                loadingProgress.setVisibility(View.INVISIBLE);
                mBtnPostTipoff.setClickable(true);
                break;
            case FAILED:
                loadingProgress.setVisibility(View.INVISIBLE);
                mBtnPostTipoff.setClickable(true);
                break;

            default:
                break;
        }
    }

    /**
     * Drafts are saved from the inputs as they are now, so after a successful submit the cleared
     * fields overwrite the earlier draft.
     */
    @Override
    public void onBackPressed() {
        //返回按钮点击-》保存填写内容
        title = titleText.getText().toString();
        fromUrl = linkText.getText().toString();
        content = resonText.getText().toString();
        email = emailText.getText().toString();

        PreferencesUtils.setPreferences(PostTipOffActivity.this, "tip_off_save",
                titleKey, title + "");
        PreferencesUtils.setPreferences(PostTipOffActivity.this, "tip_off_save",
                linkKey, fromUrl + "");
        PreferencesUtils.setPreferences(PostTipOffActivity.this, "tip_off_save",
                resonKey, content + "");
        PreferencesUtils.setPreferences(PostTipOffActivity.this, "tip_off_save",
                emailKey, email + "");

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Passes the screen name to Mofang.onResume, paired with the Mofang.onPause call in
        // onPause.
        Mofang.onResume(this, "我要爆料");

    }

    @Override
    protected void onPause() {
        super.onPause();

        Mofang.onPause(this);
    }

    /**
     * Clears only the visible inputs; the stored draft changes when onBackPressed next writes it.
     */
    private void setEditTextEmpty() {
        titleText.setText("");
        linkText.setText("");
        resonText.setText("");
        emailText.setText("");
    }
}
