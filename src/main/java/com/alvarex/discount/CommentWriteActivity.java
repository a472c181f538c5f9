/*
 * Lets the user write a new comment on an article or reply to one floor, then posts it. onCreate
 * reads the extras before the views are set up, because the page title depends on replyFloor2.
 * Each onResume resets the JuCheckBox and the name label to the current login state. The submit
 * button runs sendComment, which checks the text, turns the editor content into plain text with
 * expression images swapped for brace flags, and POSTs a form. The isSending flag is set for the
 * whole time between starting the request and either callback. That flag blocks a second send
 * while the first is still running.
 */
package com.alvarex.discount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.ResizeLayout;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.develop.sns.MFSnsSSOLogin;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.utils.PrivacyCollection;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.ExpandEditText;
import com.alvarex.config.JuInterface;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.CommentInfor;
import com.alvarex.model.SensorModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWriteActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Lookup pairs for expression images. Index 0 is compared against the ten-digit number found
     * in an image tag, and index 1 is written into the text as "{n}". Only getExpressionFlag reads
     * it.
     */
    private static int[][] expressions = new int[10][2];          // 表情编号与标识的对照表

    ResizeLayout rootLayout = null;                               //可感知软键盘的布局

    private InputMethodManager inputMethodManager;                // 发送--键盘输入管理

    private int InputMethodHeight = 0;                            // 键盘的高度
    /**
     * Compared with the trimmed text, so "  abcd " counts as 4 characters and is rejected.
     */
    private final int CONTENT_MIN_LIMIT = 5;                      // 评论内容字数下限

    TextView tittle = null;                                       //标题
    FrameLayout backLayout = null;                                //回退
    TextView submit = null;									      // 提交

    ExpandEditText inputEdit = null;                              // 输入框
    JuCheckBox checkBox;                                          //按钮
    TextView userNameText = null;

    private LayoutInflater mInflater;
    private String commentsContentStr = "";                       // 评论的内容
    ProgressBar progressBar;                                      // 进度条
    /**
     * Refreshed by initLoginState on every onResume. It decides whether checking the box only
     * renames the user or starts a login.
     */
    private boolean isLogin;                                      // 是否登陆
    /**
     * Non-null means reply mode. It changes the page title, adds a "replyFloor2" request parameter
     * and sets the reply flag in analytics.
     */
    private String replyFloor2;
    private CommentInfor commentInfor;
    /**
     * Name shown and sent when the box is unchecked, that is, when posting anonymously.
     */
    private String nickName = "聚超值Android版网友";
    /**
     * Guards sendComment against a second submit while a request is in flight.
     */
    private boolean isSending = false;

    LinearLayout topTransLayout;
    private MFSnsSSOLogin ssoLogin;
    private ArticleModel articleModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before initCreate, which reads replyFloor2 to choose the page title.
        getBundleData();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(R.layout.comment_write_activity);
        initView();
        initListener();
        initCreate();

    }

    private void initView() {
        rootLayout = (ResizeLayout) findViewById(R.id.comment_write_root_layout);
        tittle = (TextView) findViewById(R.id.app_page_tittle);
        backLayout = (FrameLayout) findViewById(R.id.app_back_layout);
        submit = (TextView) findViewById(R.id.information_article_comment_submit);
        inputEdit = (ExpandEditText) findViewById(R.id.information_write_comment_eidt);
        checkBox = (JuCheckBox) findViewById(R.id.jucheckbox);
        userNameText = (TextView) findViewById(R.id.comment_user_name_text);
        progressBar = (ProgressBar) findViewById(R.id.loadprogress);
        topTransLayout = (LinearLayout) findViewById(R.id.comment_top_trans_layout);
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        topTransLayout.setOnClickListener(this);
    }

    /**
     * Both extras are optional here. When there is no bundle, replyFloor2 and articleModel stay
     * null.
     */
    private void getBundleData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            replyFloor2 = bundle.getString("replyFloor2");                            //客户端区分是回复评论还是发表评论的本地记录
            articleModel = (ArticleModel) bundle.getSerializable("articleModel");
        }
    }

    private void initCreate() {
        mInflater = this.getLayoutInflater();
        // A non-null floor gives "回复<floor>楼"; otherwise the page uses the plain new-comment
        // title.
        if (replyFloor2 != null) {
            tittle.setText("回复" + replyFloor2 + "楼");
        } else {
            tittle.setText("发表评论");
        }

        inputEdit.setActivity(this);

        // When logged out, checking the box starts a login with request code 99 and leaves the box
        // checked. When the activity resumes, initLoginState resets the box to the real login
        // state, so it only stays checked if the login succeeded.
        checkBox.setListener(new JuCheckBox.OnStateChangeListener() {
            @Override
            public void onStateChange(JuCheckBox checkBox, boolean state) {
                if (isLogin) {
                    if (state) {
                        userNameText.setText(AccountUtils.getUserName(CommentWriteActivity.this));
                    } else {
                        userNameText.setText(nickName);
                    }
                } else {
                    if (state) {
                        LoginHelper.login(CommentWriteActivity.this, new Bundle(), 99);
                    } else {
                        userNameText.setText(nickName);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        SingleClickHandler.handleClick(v);
        switch (v.getId()) {

            case R.id.app_back_layout:
            // Tapping the translucent area above the panel closes the page the same way the back
            // button does.
            case R.id.comment_top_trans_layout:
                onBackPressed();
                break;
            case R.id.information_article_comment_submit:
                sendComment();
                break;
        }
    }


    /**
     * A user counts as logged in only when the account exists and has a non-empty session id.
     * setChecked does not fire the state listener, so this sync never starts a login.
     */
    private void initLoginState() {
        Account account = AccountUtils.getLoginAccount(this);
        isLogin = account != null
                && account.getSessionId() != null
                && !account.getSessionId().equals("");
        checkBox.setChecked(isLogin);
        userNameText.setText(checkBox.isChecked() ? AccountUtils.getUserName(this) : nickName);
    }

    /**
     * 发表评论
     */
    public void sendComment() {

        // Checks run in a fixed order: sending in progress, network, empty text, minimum length,
        // then the optional maximum length. Only the first failing check shows a toast.
        if (isSending) {
            ToastUtils.show(CommentWriteActivity.this, "正在发送...", Toast.LENGTH_SHORT);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(CommentWriteActivity.this, getString(R.string.hit_network_failure), Toast.LENGTH_SHORT);
            return;
        }

        if (inputEdit.getText() == null || "".equals(inputEdit.getText().toString().trim())) {
            ToastUtils.show(CommentWriteActivity.this, "评论内容不能为空,请填写内容！", Toast.LENGTH_SHORT);
            return;
        }

        // Only the minimum check is needed here, because the earlier check already rejected empty
        // text.
        if (inputEdit.getText() != null && inputEdit.getText().toString().trim().length() < CONTENT_MIN_LIMIT) {
            ToastUtils.show(CommentWriteActivity.this, "评论内容不能少于5个字符", Toast.LENGTH_SHORT);
            return;
        }

        if (commentInfor != null) {
            // The limit string from commentInfor is parsed as an int. It is compared with the
            // untrimmed length, unlike the minimum check.
            if (inputEdit.getText() != null && inputEdit.getText().length() > Integer.parseInt(commentInfor.getContentLimit())) {
                ToastUtils.show(CommentWriteActivity.this, "评论内容长度不能超过" + commentInfor.getContentLimit() + "！", Toast.LENGTH_SHORT);
                return;
            }
        }

        // The editable text is turned into HTML so that expression image spans become img tags. It
        // is then filtered, and parsed back so that leftover entities become characters and br
        // tags become line breaks.
        commentsContentStr = Html.fromHtml(filterCommentConent(Html.toHtml(inputEdit.getText()))).toString();

        // Checked means posting under the logged-in identity, so anonymous is "0"; unchecked sends
        // "1" with the default name and an empty session id.
        String anonymous = checkBox.isChecked() ? "0" : "1";
        String nickName = checkBox.isChecked() ? AccountUtils.getUserName(CommentWriteActivity.this) : this.nickName;
        String sessionId = checkBox.isChecked() ? AccountUtils.getLoginAccount(CommentWriteActivity.this).getSessionId() : "";
        // Removes the first bracketed segment from the title, so "[Sale]Phone" becomes "Phone". A
        // null title is sent as "".
        final String title = articleModel.getTitle() != null ? articleModel.getTitle().replaceFirst("\\[[^\\[]+\\]", "") : "";
        String url = JuInterface.SEND_COMMENT_URL;
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + articleModel.getTopicId());
        params.put("url", articleModel.getTopicUrl());
        params.put("username", nickName);
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", commentsContentStr);
        params.put("client", Env.POST_SOURCE);

        params.put(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, sessionId);

        if (replyFloor2 != null) {
            params.put("replyFloor2", replyFloor2);
        }
        // The flag and spinner are set only after every check has passed. Both callbacks clear
        // them again, so a failed request allows a retry.
        isSending = true;
        progressBar.setVisibility(View.VISIBLE);

        // Records the account photo URL, the nickname used and the comment action through
        // PrivacyCollection before the request is sent.
        Account photoAccount = AccountUtils.getLoginAccount();
        if (photoAccount != null) {
            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, photoAccount.getPhotoUrl());
        }
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, nickName);
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COMMENT);
        
        HttpManager.getInstance().asyncRequest(url,
                new HttpCallBack() {

                    @Override
                    public void onFailure(int statusCode, Exception error) {
                        super.onFailure(statusCode, error);
                        isSending = false;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse response) {
                        isSending = false;
                        progressBar.setVisibility(View.GONE);

                        try {
                            // The server's resultMsg is shown as a toast whatever the result.
                            // resultCode 0 or 1 counts as success, and any other code is reported
                            // as a failure.
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            int resultCode = jsonObject.optInt("resultCode");
                            String resultMsg = jsonObject.optString("resultMsg");
                            ToastUtils.show(CommentWriteActivity.this, resultMsg, Toast.LENGTH_SHORT);

                            if (resultCode == 0 || resultCode == 1) {
                                // Result code 1 tells the starting activity that a comment was
                                // posted. The page then finishes without the delayed exit
                                // animation used by back().
                                setResult(1);
                                CommentWriteActivity.this.finish();
                                String type = replyFloor2 != null && !replyFloor2.equals("") ?
                                        "回复评论" : "发表评论";
                                Mofang.onEvent(CommentWriteActivity.this, "post_comment", type);
                                CountUtils.incCounterAsyn(20, "");
                                //评论成功
                                onCommentSuccess();
                            } else {
                                // The failure analytics carry the numeric code as a string,
                                // together with the server message.
                                onCommentFail(String.valueOf(resultCode), resultMsg);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON gives a generic load-failure toast and
                            // records no analytics.
                            ToastUtils.showLoadFailure(CommentWriteActivity.this);
                            e.printStackTrace();
                        }
                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,
                "", null, params);
    }

    /**
     * 重新规范评论的内容
     */
    public String filterCommentConent(String content) {
        // Removes every tag whose name does not start with br or img, and every &nbsp;. Closing
        // tags begin with "/" and are removed too. Example: "<p dir=\"ltr\">hi<br></p>" becomes
        // "hi<br>".
        content = content.replaceAll("<(?!br|img)[^>]+>|&nbsp;", "").trim();
        // Matches only img tags with exactly 17 characters between "<img" and ">". Longer or
        // shorter img tags are left in the text.
        String regex = "<img.{17}>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // The matcher keeps scanning the string it was built on, so the replacements below do not
        // shift its positions. String.replace swaps every identical tag at once. A tag without a
        // ten-digit number is removed.
        while (matcher.find()) {
            String imgstr = matcher.group(0);
            Pattern p2 = Pattern.compile("\\d{10}");
            Matcher m2 = p2.matcher(imgstr);
            if (m2.find()) {
                String imgurl = m2.group(0); // 获取图片中的表情编号
                content = content.replace(imgstr, getExpressionFlag(imgurl));
            } else {
                content = content.replace(imgstr, "");
            }
        }
        return content;
    }

    /**
     * 移动端图片地址匹配聚超张图片标识
     */
    public String getExpressionFlag(String filePath) {
        String flag = "";
        // Ten-digit strings above 2147483647 make parseInt throw a NumberFormatException.
        int expressionId = Integer.parseInt(filePath);
        // The first row whose index 0 matches wins. With no match the result is "", so the image
        // simply disappears from the text.
        for (int[] i : expressions) {
            if (expressionId == i[0]) {
                flag = "{" + i[1] + "}";
                break;
            }
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLoginState();
        // The top area is dimmed only after a 400 ms delay, using the ARGB colour string.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                topTransLayout.setBackgroundColor(Color.parseColor("#b0222222"));
            }
        }, 400);
        Log.i("msg", "资讯-写评论:9563");
    }

    /**
     * Hides the keyboard first. After 300 ms it finishes with the bottom fade-out exit animation.
     * onBackPressed routes here, so both the back key and the taps use this path.
     */
    private void back() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.bottom_fade_out);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        isHideSoftInput(true);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the SSO login helper only when one exists.
        if (ssoLogin != null) {
            ssoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Article fields are filled only when articleModel is present. The reply flag and the raw
     * editor text are always set.
     */
    private SensorModel getSensorData() {
        SensorModel sensorModel = new SensorModel();
        if (articleModel != null) {
            sensorModel.pconline_content_id = String.valueOf(articleModel.getId());
            sensorModel.pconline_content_name = articleModel.getTitle();
            sensorModel.pconline_content_type = getContentType(articleModel.getTopicType());
            sensorModel.pconline_content_category = articleModel.getCategoryName();
            sensorModel.pconline_content_tags = GsonUtils.list2JSONArray(articleModel.getTopicTagList());
            sensorModel.pconline_comment_num = articleModel.getCommentNum();
            sensorModel.pconline_like_num = articleModel.getLikeNum();
            sensorModel.pconline_favorite_num = articleModel.getFavoriteNum();
            sensorModel.pconline_belong_module = articleModel.getBelongModule();
            sensorModel.pconline_show_source = articleModel.getSource();
        }
        sensorModel.pconline_is_reply = !TextUtils.isEmpty(replyFloor2);
        sensorModel.pconline_comment_content = inputEdit.getText().toString();
        return sensorModel;
    }

    /**
     * 评论成功
     */
    private void onCommentSuccess() {
        SensorsUtils.trackContentCommentSuccess(getSensorData());
    }

    /**
     * 评论失败
     */
    private void onCommentFail(String pconline_comment_error_code, String pconline_comment_failure_reason) {
        // Reuses the success payload and adds the error code and reason before tracking the
        // failure event.
        SensorModel sensorModel = getSensorData();
        sensorModel.pconline_comment_error_code = pconline_comment_error_code;
        sensorModel.pconline_comment_failure_reason = pconline_comment_failure_reason;
        SensorsUtils.trackPConlineContentCommentFailure(sensorModel);
    }

    /**
     * Types 3 and 4 both map to 原创. Any other value gives an empty string.
     */
    private String getContentType(int topicType) {
        String contentType = "";
        switch (topicType) {
            case 0:
                //优惠
                contentType = "优惠";
                break;
            case 1:
                //海淘
                contentType = "海淘";
                break;
            case 2:
                //发现
                contentType = "发现";
                break;
            case 3:
            case 4:
                //原创
                contentType = "原创";
                break;
        }
        return contentType;
    }

}
