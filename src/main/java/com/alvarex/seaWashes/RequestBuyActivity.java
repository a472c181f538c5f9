/*
 * Shows a form for requesting a purchase on behalf of the user for the topic whose id arrives in
 * the launching intent, and posts it to the server. Name, phone, WangWang and QQ are pre-filled
 * from preferences and are saved back whenever the screen is left through onBackPressed. A text
 * watcher keeps phoneText and the phone warning label in step with the phone field. post() checks
 * the inputs, sends one contact method chosen by priority, and locks the publish button until the
 * reply arrives. A successful reply returns RESULT_OK and leaves the screen through the same
 * saving path.
 */
package com.alvarex.seaWashes;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求代购页面
 */
public class RequestBuyActivity extends SwipeBackActivity {

    private ImageView mIvAppback;
    private TextView mTvTitle;
    private EditText mEtName;
    private EditText mEtPrice;
    private EditText mEtPhone;
    private TextView mTvPhonePrompt;// 关联手机
    private EditText mEtWangWang;
    private EditText mEtQQ;
    private Button mBtnPublish;
    private TextView mTvBuyTips;// 提示
    private ProgressBar mProgressBar;
    
    /**
     * Topic id from the intent's "id" extra, sent as topicId; it stays 0 when the intent has no
     * extras.
     */
    private int topicId;

    /**
     * Selects the counter call in incRequestBuyCount; without extras it stays 0, so the case 0
     * branch runs.
     */
    private int type;

    /**
     * Preference keys under the "request_buy_save" file; initView reads them and onBackPressed
     * writes them, so both must use the same names.
     */
    private final String nameKey = "requestbuyname";
    private final String phoneKey = "requestbuyphone";
    private final String wangWangKey = "requestbuywangwang";
    private final String qqKey = "requestbuyqq";
    
    /**
     * Read once in getData and sent as the cookie value with every publish request.
     */
    private String sessionId = "";

    /**
     * Snapshots of the field texts. phoneText is written only by the phone watcher and
     * onBackPressed; post() never reads mEtPhone itself.
     */
    private String nameText = "";
    private String priceText = "";
    private String phoneText = "";
    private String wangWangText = "";
    private String qqText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_buy_activity);
        // getData must run before incRequestBuyCount, because the counter choice depends on type.
        getData();
        initView();
        incRequestBuyCount();
        Mofang.onEvent(RequestBuyActivity.this, "request_shopping", "求代购");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mIvAppback = (ImageView) findViewById(R.id.iv_app_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("求代购");
        mEtName = (EditText) findViewById(R.id.request_buy_name);
        mEtPrice = (EditText) findViewById(R.id.request_buy_price);
        mEtPhone = (EditText) findViewById(R.id.request_buy_phone);
        mTvPhonePrompt = (TextView) findViewById(R.id.request_buy_phone_right);
        mEtWangWang = (EditText) findViewById(R.id.request_buy_wangwang);
        mEtQQ = (EditText) findViewById(R.id.request_buy_qq);
        mBtnPublish = (Button) findViewById(R.id.btn_publish);
        mTvBuyTips = (TextView) findViewById(R.id.request_buy_tips);
        
        // An empty field hides the warning. A non-empty one shows it unless it is 1 followed by
        // ten digits. For example, "1380" shows it and "13800000000" hides it.
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneText = s.toString();
                if (null != phoneText && !phoneText.isEmpty()) {
                    if (isMatch(phoneText)) {
                        mTvPhonePrompt.setVisibility(View.GONE);
                    } else {
                        mTvPhonePrompt.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvPhonePrompt.setVisibility(View.GONE);
                }
            }
        });
        // 设置默认显示,从缓存数据中读取
        mEtName.setText(PreferencesUtils.getPreference(this, "request_buy_save", nameKey, ""));
        // setText fires the watcher, so a saved phone number fills phoneText and sets the warning
        // state before any typing.
        mEtPhone.setText(PreferencesUtils.getPreference(this, "request_buy_save", phoneKey, ""));
        mEtWangWang.setText(PreferencesUtils.getPreference(this, "request_buy_save", wangWangKey, ""));
        mEtQQ.setText(PreferencesUtils.getPreference(this, "request_buy_save", qqKey, ""));
        // EditText选中文本尾部
        mEtName.setSelection(mEtName.getText().length());
        mProgressBar = (ProgressBar) findViewById(R.id.request_buy_loading_progress);

        // Both views share one listener that dispatches on view id.
        mIvAppback.setOnClickListener(clickListener);
        mBtnPublish.setOnClickListener(clickListener);
        
        
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            topicId = bundle.getInt("id");
            type = bundle.getInt("type");

        }

        // The login account's session id is used later as the Cookie value for the publish
        // request.
        sessionId = AccountUtils.getLoginAccount(this).getSessionId();
    }

    private void getBuyRule() {

        // Requests the rule JSON asynchronously; the tips text is set only in getBuyRuleHandler.
        AsyncDownloadUtils.getJson(this, JuInterface.GET_TOPIC_BUY_RULE, new CacheParams(1, true), getBuyRuleHandler);

    }

    /**
     * Builds the tips text from a response whose status is 1. A missing "data" object leaves every
     * number at 0, so the base tips show.
     */
    private AsyncDownloadUtils.JsonHttpHandler getBuyRuleHandler = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int errorCode, JSONObject responseStr) {
            if (responseStr != null) {
                if (1 == responseStr.optInt("status")) {

                    JSONObject data = null;

                    String description = null;
                    int experience = 0;
                    int gold = 0;
                    int pristige = 0;
                    int purchasingGold = 0;
                    int score = 0;
                    int totalCount = 0;

                    data = responseStr.optJSONObject("data");
                    if (data != null) {
                        description = data.optString("description");
                        experience = data.optInt("experience");
                        gold = data.optInt("gold");
                        pristige = data.optInt("pristige");
                        purchasingGold = data.optInt("purchasingGold");
                        score = data.optInt("score");
                        totalCount = data.optInt("totalCount");
                    }

                    // The description is appended only when at least one number is non-zero. For
                    // example, gold 5 with description "X" gives the base tips followed by "4、X".
                    if (0 == experience && 0 == gold && 0 == pristige && 0 == purchasingGold
                            && 0 == score && 0 == totalCount) {

                        mTvBuyTips.setText(getString(R.string.request_buy_tips));
                    } else {
                        mTvBuyTips.setText(getString(R.string.request_buy_tips) + "4、" + description);
                    }

                }
            }

        }

        @Override
        public void onFailure(Context context, Throwable error, String content) {
            // On failure the base tips still show, so the label is not left blank.
            mTvBuyTips.setText(getString(R.string.request_buy_tips));
            ToastUtils.show(RequestBuyActivity.this, "获取代购规则失败，请稍后再试！", Toast.LENGTH_LONG);
        }

    };

    /**
     * Checks run in order and stop at the first failure with a toast: name, price, price range, at
     * least one contact, then phone format.
     */
    private void post() {

        nameText = mEtName.getText().toString();
        priceText = mEtPrice.getText().toString();

        wangWangText = mEtWangWang.getText().toString();
        qqText = mEtQQ.getText().toString();

        if (null == nameText || nameText.length() <= 0) {
            ToastUtils.show(this, "请填写您的称呼", Toast.LENGTH_LONG);
            return;
        }

        if (null == priceText || "".equals(priceText)) {
            ToastUtils.show(this, "请填写求购价", Toast.LENGTH_LONG);
            return;
        }

        // 无法解析为int的求购价同样视为超出范围
        boolean priceOutOfRange;
        try {
            // Any value that parses to at most 999999999 passes. "1000000000" is over the limit,
            // and "12.5" or "99999999999" throw, so they are rejected too.
            priceOutOfRange = 999999999 < Integer.valueOf(priceText);
        } catch (NumberFormatException e) {
            priceOutOfRange = true;
        }
        if (priceOutOfRange) {
            ToastUtils.show(this, "求购价超出范围，请出现输入！", Toast.LENGTH_LONG);
            return;
        }

        // The check passes when any one of the three contacts is non-empty.
        if ((null == phoneText || phoneText.length() <= 0)
                && (null == wangWangText || wangWangText.length() <= 0)
                && (null == qqText || qqText.length() <= 0)) {
            ToastUtils.show(this, "请至少填写手机号、旺旺、QQ其中一项", Toast.LENGTH_LONG);
            return;
        }

        // 填写了手机号时，须格式正确才提交
        if (!phoneText.isEmpty()) {
            // A malformed phone stops the post without a toast; the warning label set by the
            // watcher is the only feedback.
            if (!isMatch(phoneText)) {
                // 手机号不符合，不向服务器提交，且退出当前函数。
                return;
            }
        }

        // The button stays unclickable until a reply arrives, which blocks duplicate posts. Every
        // response branch below makes it clickable again.
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnPublish.setClickable(false);
        
        //添加cookie数据
        Map<String, String> mapHeader = new HashMap<String, String>();
        // The session travels only in this header, as the prefix constant followed by sessionId.
        mapHeader.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
       
        RequestParams params = new RequestParams();
        params.put("topicId", String.valueOf(topicId));
        params.put("name", nameText);
        params.put("price", priceText);
        
        // Only one contact is sent, in the order phone (1), WangWang (2), QQ (3). With phone
        // empty, WangWang "abc" and QQ "123", the request carries contactWay 2 with "abc" and the
        // QQ value is dropped.
        if (null != phoneText && phoneText.length() > 0) {
            params.put("contactWay", "1");
            params.put("contactInfo", phoneText);

        } else if (null != wangWangText && wangWangText.length() > 0) {
            params.put("contactWay", "2");
            params.put("contactInfo", wangWangText);

        } else if (null != qqText && qqText.length() > 0) {
            params.put("contactWay", "3");
            params.put("contactInfo", qqText);

        }
        
        AsyncHttpClient.getHttpClientInstance().post(this, JuInterface.ADD_TOPIC_BUY_COUNT, mapHeader, params, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("REQUEST_BUY", content);

                int status = 0;
                String msg = null;
                if (null != content && content.length() > 0) {

                    try {
                        // If parsing fails, status stays 0 and msg stays null, so the generic
                        // failure toast below is used.
                        JSONObject jo = new JSONObject(content);

                        status = jo.optInt("status");
                        msg = jo.optString("msg");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status == 1) {
                        ToastUtils.show(RequestBuyActivity.this, "发布成功", Toast.LENGTH_LONG);
                        mProgressBar.setVisibility(View.GONE);
                        mBtnPublish.setClickable(true);
                        
                        setResult(RESULT_OK);
                        // Leaves through onBackPressed, so the contact fields are saved to
                        // preferences before the screen closes.
                        onBackPressed();

                    } else if (null != msg && msg.length() > 0) {
                        ToastUtils.show(RequestBuyActivity.this, msg, Toast.LENGTH_LONG);

                        mProgressBar.setVisibility(View.GONE);
                        mBtnPublish.setClickable(true);

                    } else {
                        ToastUtils.show(RequestBuyActivity.this, "发布失败", Toast.LENGTH_LONG);
                        mProgressBar.setVisibility(View.GONE);
                        mBtnPublish.setClickable(true);
                    }
                } else {
                    ToastUtils.show(RequestBuyActivity.this, "发布失败", Toast.LENGTH_LONG);
                    mProgressBar.setVisibility(View.GONE);
                    mBtnPublish.setClickable(true);
                }
                
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtils.show(RequestBuyActivity.this, "发布失败", Toast.LENGTH_LONG);
                mProgressBar.setVisibility(View.INVISIBLE);
                mBtnPublish.setClickable(true);
            }
        });
    }

    /**
     * 主要判断输入的手机是否符合
     * @param strPhone
     */
    private boolean isMatch(String strPhone) {
        // Matches exactly 11 digits starting with 1. For example, "13800000000" matches, while
        // "2380000000" and "138000000001" do not.
        String strPattern = "^1\\d{10}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        // The fields are re-read here because price is not saved and the snapshots from post() may
        // be stale. Name, phone, WangWang and QQ are written so that initView can restore them
        // next time.
        nameText = mEtName.getText().toString();
        phoneText = mEtPhone.getText().toString();
        wangWangText = mEtWangWang.getText().toString();
        qqText = mEtQQ.getText().toString();

        PreferencesUtils.setPreferences(this, "request_buy_save", nameKey,
                "" + nameText);
        PreferencesUtils.setPreferences(this, "request_buy_save", phoneKey,
                "" + phoneText);
        PreferencesUtils.setPreferences(this, "request_buy_save", wangWangKey,
                "" + wangWangText);
        PreferencesUtils.setPreferences(this, "request_buy_save", qqKey, ""
                + qqText);

        super.onBackPressed();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_app_back:
                    onBackPressed();
                    break;

                case R.id.btn_publish:
                    post();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(RequestBuyActivity.this, "求代购");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(RequestBuyActivity.this);
    }
    
    /**
     * 求代购 计数
     */
    private void incRequestBuyCount() {
        
        // Each known type passes a different first argument to the async counter. Any other type
        // counts nothing.
        switch (type) {
            case 0:
                CountUtils.incCounterAsyn(863, "",
                        JuInterface.DEVIEC_ID);
                
                break;
                
            case 1:
                CountUtils.incCounterAsyn(167, "",
                        JuInterface.DEVIEC_ID);
                
                break;
                
            case 2:
                CountUtils.incCounterAsyn(162, "",
                        JuInterface.DEVIEC_ID);
                
                break;
                
            default:
                
                
                break;
        }
    }


}
