package com.alvarex.Exchange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.common.android.utils.MetadataUtils;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.JSUtils;
import com.alvarex.common.activity.BaseWebView;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * shouldOverrideUrlLoading matches this by prefix, so anything appended after it still counts
     * as a redeem request.
     */
    private static final String PCACTION_REDEEM = "pcaction://redeem";
    private final String mimeType = "text/html";
    private final String encoding = "UTF-8";
    BaseWebView webView;
    ProgressBar progressBar;
    LinearLayout exceptionView;
    private String url;
    private String giftId;
    private String giftName;
    /**
     * Read from the fetched page's metadata, and -1 when the key is absent. type decides both the
     * path taken on confirm and the success message.
     */
    private int type;
    private int stockNum;
    private int needScore;
    private int needGold;
    private int needDiamond;
    /**	错误消息提示	*/
    /**	积分不够	*/
    public static final int R_COMMIT_MORE = -1;
    /**	礼品不存在	*/
    public static final int R_GIFE_NO_EXIT_2 = -2;
    /**	没有库存	*/
    public static final int R_GIFE_NO_EXIT_3 = -3;
    /**	邮箱输入错误	*/
    public static final int R_EMAIL_ERROR = -4;
    /**	姓名输入错误	*/
    public static final int R_PERSON_ERROR = -5;
    /**	地址输入错误	*/
    public static final int R_ADDRESS_ERROR = -6;
    /**	电话输入错误	 */
    public static final int R_PHONE_ERROR = -7;
    /**	兑换成功	*/
    public static final int R_EXCHANGE_SUCCESS = 1;
    /** 已经全部兑换 */
    public static final int R_NO_MORE_SOURCE = -10;
    /** 兑换数量受限 */
    public static final int R_EXCHANGE_NUM_LIMIT = -9;



    /**
     * The order matters: views must be found before listeners and the WebView client are attached
     * and the first fetch starts in initCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        webView = (BaseWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        exceptionView = (LinearLayout) findViewById(R.id.exceptionView);
    }

    private void initListener() {
        //返回事件
        findViewById(R.id.ll_back).setOnClickListener(this);
        exceptionView.setOnClickListener(this);
    }

    private void initCreate() {
        // If the extras are missing, giftId and giftName stay null, and string concatenation puts
        // the literal "null" into the URL.
        if (getIntent() != null) {
            giftId = getIntent().getStringExtra("giftId");
            giftName = getIntent().getStringExtra("giftName");
        }
        //礼品详情
        url = JuInterface.GIFT_INFO + "?giftId=" + giftId + "&platform=android" + EnvUtil.PARAMS;
        // The client is set before the first load so redeem links and error callbacks are handled
        // from the start.
        webView.setWebViewClient(new SampleWebViewClient());
        initWebView();
    }

    private void initWebView() {
        // Resets to the loading state; this method is also the retry path when the error panel is
        // tapped.
        showExceptionView(false);
        progressBar.setVisibility(View.VISIBLE);
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onResponse(Object originalData, HttpManager.PCResponse response) {
                super.onResponse(originalData, response);
                String html = response.getResponse();
                MetadataUtils.Metadata data = MetadataUtils.praseHtml(html);
                // The fields are filled before the page loads, so the redeem dialog uses the costs
                // of the page on screen.
                type = data.getInt("type", -1);
                stockNum = data.getInt("stockNum", -1);
                needScore = data.getInt("needScore", -1);
                needGold = data.getInt("needGold", -1);
                needDiamond = data.getInt("needDiamond", -1);
                html = writeInStyle(html);
                // The fetch URL serves as both base and history URL, so relative links in the page
                // resolve against it.
                webView.loadDataWithBaseURL(url, html, mimeType, encoding, url);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                showExceptionView(true);
            }
        }, "");
    }

    /**
     * Either way the spinner is hidden; the web view and the error panel are never shown together.
     */
    private void showExceptionView(boolean show) {
        if (show) {
            webView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            exceptionView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    private String writeInStyle(String html) {
        // Rewrites only when both names appear, and each replace prefixes every occurrence of the
        // name with JSUtils.getPath.
        if (html.contains("style.css") && html.contains("1.js")) {
            html = html.replace("1.js", JSUtils.getPath(ExchangeDetailActivity.this) + "1.js");
            html = html.replace("style.css", JSUtils.getPath(ExchangeDetailActivity.this) + "style.css");
        }
        return html;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics hook paired with the one in onResume, which tags the screen as "兑换品详情".
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "兑换品详情");
    }

    @Override
    public void onClick(View v) {
        // Back closes the page; tapping the error panel runs the fetch again.
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.exceptionView:
                initWebView();
                break;
        }
    }

    private class SampleWebViewClient extends WebViewClient {
        //抓取各种事件
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Redeem links are consumed by returning true, so the WebView never tries to open
            // them.
            if (url.startsWith(PCACTION_REDEEM)) {
                Mofang.onEvent(ExchangeDetailActivity.this,"exchange", "去兑换");
                CountUtils.incCounterAsyn(3861, url);
                // The confirm dialog's text comes from giftName and the cost fields read from the
                // page metadata.
                final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(ExchangeDetailActivity.this, R.style.dialog_untran, false);
                dialogBuilder.setContentView(R.layout.exchange_dialog_layout);
                TextView tvTitle = (TextView) dialogBuilder.findViewById(R.id.tv_title);
                TextView tvScore = (TextView) dialogBuilder.findViewById(R.id.tv_score);
                TextView tvGold = (TextView) dialogBuilder.findViewById(R.id.tv_gold);
                TextView tvDiamond = (TextView) dialogBuilder.findViewById(R.id.tv_diamond);
                Button btnCancel = (Button) dialogBuilder.findViewById(R.id.btn_left);
                Button btnConfirm = (Button) dialogBuilder.findViewById(R.id.btn_right);
                tvTitle.setText(Html.fromHtml("确定兑换“<font color='#E60F2F'>" + giftName + "</font>”吗？"));
                // Score gets a minus sign only when positive, so a missing value prints as
                // "积分:-1". Gold and diamond always get the "-" prefix, so a missing gold prints
                // "金币:--1".
                if(needScore > 0){
                    tvScore.setText("积分:-" + needScore);
                }else{
                    tvScore.setText("积分:" + needScore);
                }
                tvGold.setText("金币:-" + needGold);
                tvDiamond.setText("钻石-" + needDiamond);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any type other than 1, including -1 when the metadata had no type, goes
                        // to the personal info form with request code 200.
                        if(type == 1){//不需要收集信息
                            HashMap<String,String> params = new HashMap<String,String>();
                            params.put("giftId", giftId);
                            params.put("name", giftName);
                            doExchange(params);
                        }else{
                            CountUtils.incCounterAsyn(3862, url);
                            IntentUtils.startActivityForResult(ExchangeDetailActivity.this, ExchangePersonalInfoActivity.class, null, 200);
                        }
                        // The dialog closes right after the exchange request or the form has been
                        // started.
                        dialogBuilder.dismiss();
                    }
                });
                dialogBuilder.show();
                return true;
            }
            // All other links are left to the WebView.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished load hides the spinner and the error panel and shows the page.
            showExceptionView(false);
        }

        //出现错误时捕捉
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error swaps in the error panel; tapping it refetches through initWebView.
            showExceptionView(true);
        }
    }

    /**
     * Posts the exchange over the network with the default headers. The result dialog shows the
     * server result when the outer "status" is 1, the outer "msg" (or the network error message
     * when it has none) when the outer status is not 1, and the network error message when the
     * reply cannot be read. If the inner status is missing, it stays -1 and falls to the
     * failure branch of showDialog. The progress bar is hidden after parsing, whether or not
     * parsing succeeded.
     */
    private void doExchange(HashMap<String,String> params) {
        progressBar.setVisibility(View.VISIBLE);

        // The default headers and params are sent on a forced-network POST to the exchange
        // endpoint.
        HashMap<String, String> headers = AsyncDownloadUtils.getDefaultHeaders(this);
        HttpManager.getInstance().asyncRequest(JuInterface.EXCHANGE_GIFT, new HttpCallBack() {
            @Override
            public void onResponse(Object originalData, HttpManager.PCResponse response) {
                super.onResponse(originalData, response);
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    // There are two status levels: an outer 1 means the call went through, and the
                    // inner data object holds the real result. For example
                    // {"status":1,"data":{"status":-3,"msg":"x"}} leads to showDialog("x", -3).
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String msg = null;
                        int status = -1;
                        // The inner reads have their own catch so a bad inner object still opens a
                        // dialog. msg is read first, so if msg is missing the status read is
                        // skipped and stays -1.
                        try {
                            msg = object.getString("msg");
                            status = object.getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showDialog(msg, status);
                    } else {
                        // R_GIFE_NO_EXIT_2 serves as a generic failure code here; showDialog has
                        // no case for it, so it gets the failure title and the raw message.
                        showDialog(jsonObject.optString("msg", "网络出错"), R_GIFE_NO_EXIT_2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog("网络出错", R_GIFE_NO_EXIT_2);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                progressBar.setVisibility(View.GONE);
                showDialog("网络出错", R_GIFE_NO_EXIT_2);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers, params);
    }

    /**
     * Builds the result dialog. The title defaults to "领取失败" and msg is shown as given unless the
     * status matches one of the switch cases.
     */
    private void showDialog(String msg, final int status) {
        final NiftyDialogBuilder effectDia = new NiftyDialogBuilder(this, R.style.dialog_untran, false);
        effectDia.setContentView(R.layout.exchange_result_dialog_layout);
        ImageView ivResult = (ImageView) effectDia.findViewById(R.id.iv_exchange_result);
        TextView title = (TextView) effectDia.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) effectDia.findViewById(R.id.tv_msg);

        String text="领取失败";
        // Only -10 and 1 change the text. -10 prefixes "很抱歉，" to the server message. 1 replaces
        // the message with one chosen by type and sets the success image. Every other code keeps
        // the layout's default image.
        switch (status) {
            case R_NO_MORE_SOURCE:
                msg = "很抱歉，" + msg;
                break;
            case R_EXCHANGE_SUCCESS:
                ivResult.setImageResource(R.drawable.iv_exchange_success);
                if(type == 1){//不需要收集信息
                    msg = "恭喜您！请到兑换中心，个人兑换记录中查看！ ";
                }else{
                    msg = "恭喜您！后台人员审核后，将会与你联系并寄出礼品！";
                }
                text="兑换成功";
                break;
            default:
                break;
        }

        title.setText(text);
        tvMessage.setText(msg);

        effectDia.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectDia.dismiss();
                // Codes -4 to -7 mean a personal-info field was rejected. Closing the dialog then
                // reopens the form with the same request code, and its result runs through
                // onActivityResult into doExchange again.
                if(status == R_EMAIL_ERROR || status == R_PERSON_ERROR || status==R_ADDRESS_ERROR || status==R_PHONE_ERROR){//个人信息有误，重新填写个人信息
                    IntentUtils.startActivityForResult(ExchangeDetailActivity.this, ExchangePersonalInfoActivity.class, null, 200);
                }
            }
        });

        effectDia.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK result starts an exchange with the returned name,
        // phone, email and address plus the current giftId.
        if(resultCode == RESULT_OK){
            String name = data.getStringExtra("name");
            String phoneNum = data.getStringExtra("phone");
            String mailAddress = data.getStringExtra("email");
            String address = data.getStringExtra("address");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("address", address);
            params.put("email", mailAddress);
            params.put("giftId", giftId);
            params.put("name", name);
            params.put("phone", phoneNum);
            doExchange(params);
        }
    }

}
