/*
 * Asks the user to accept the service agreement and the privacy policy, storing the answer in the
 * "privacy" preferences. The body text embeds two clickable spans that open each document in
 * WebViewActivity. Agreeing sets "accept" to true, dismisses and then calls
 * ProtocolCallback.onAgree. Disagreeing dismisses and hands the same activity and callback to
 * ProtocolReconfirmDialog. The static checkUpdate sends HEAD requests for both document URLs and
 * clears "accept" when a stored Last-Modified value differs from the server's, which revokes an
 * earlier acceptance after either document changes.
 */
package com.alvarex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.R;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.callback.ProtocolCallback;
import com.alvarex.config.JuInterface;

import java.util.List;

/**
 * 协议确认弹窗
 */
public class ProtocolDialog extends Dialog {

    /**
     * Kept as an Activity because the span clicks and the reconfirm dialog need an activity
     * context; the constructor's cast throws if it is given any other Context.
     */
    private Activity activity;
    private ProtocolCallback callback;

    public ProtocolDialog(Context context, ProtocolCallback callback) {
        super(context);
        this.activity = (Activity) context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so the agree and disagree buttons
        // are the only exits.
        setCancelable(false);
        setContentView(R.layout.protocol_dialog_layout);
        // The width is 90% of Env.screenWidth truncated to int, so 1080 becomes 972.
        getWindow().getAttributes().width = (int) (Env.screenWidth * 0.9);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_white_corner_bg);
        setCanceledOnTouchOutside(false);
        initContent();
        initListener();
    }

    private void initContent() {
        TextView tv_content = findViewById(R.id.tv_content);
        // The span runs from 0 to the string's length, so the whole bracketed title is clickable.
        SpannableString spannableString = new SpannableString("《聚超值服务协议》");
        spannableString.setSpan(new BlueClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务条款及使用协议");
                bundle.putString("url", JuInterface.PCONLINE_SERVICE);
                IntentUtils.startActivity(activity, WebViewActivity.class, bundle);
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString("《隐私政策》");
        spannableString1.setSpan(new BlueClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", JuInterface.PCONLINE_SECRET);
                IntentUtils.startActivity(activity, WebViewActivity.class, bundle);
            }
        }, 0, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops the pressed link from being painted with a background
        // color.
        tv_content.setHighlightColor(Color.parseColor("#00000000"));
        // The text is cleared first so the appends build the message from scratch.
        tv_content.setText("");
        tv_content.append("亲爱的用户：\n为保障您的权益，请在使用前阅读并理解");
        tv_content.append(spannableString);
        tv_content.append("和");
        tv_content.append(spannableString1);
        tv_content.append(" 的协议内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议内容。阅读中，若对相关协议有任何疑问，可电话咨询000-12345678-0000。我们将严格按照协议规定内容，使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links render but do
        // nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is stored before dismiss and onAgree, so the callback can already
                // read it.
                PreferencesUtils.setPreferences(getContext(), "privacy", "accept", true);
                dismiss();
                callback.onAgree();
            }
        });

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The reconfirm dialog gets the same callback, so agreeing there still reaches the
                // original caller.
                new ProtocolReconfirmDialog(activity, callback).show();
            }
        });
    }

    /**
     * Both requests run asynchronously and report nothing back; their results show only through
     * the stored preferences.
     */
    public static void checkUpdate(final Context context) {
        HttpManager.getInstance().asyncRequest(JuInterface.PCONLINE_SERVICE, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Proceeds only on HTTP 200 with a non-empty first Last-Modified header; otherwise
                // the stored values stay as they are.
                if (response != null && response.getCode() == 200 && response.getResponse() != null && response.getHeaders() != null && response.getHeaders().get("Last-Modified") != null && response.getHeaders().get("Last-Modified").size() > 0 && !TextUtils.isEmpty(response.getHeaders().get("Last-Modified").get(0))) {
                    String headStr = response.getHeaders().get("Last-Modified").get(0);
                    String oldHeader = PreferencesUtils.getPreference(context, "privacy", "service", "");
                    // With no stored value yet, the header is only recorded. Acceptance is revoked
                    // only when a stored value exists and differs, e.g. stored A and then fetched
                    // B.
                    if (!TextUtils.isEmpty(oldHeader)) {
                        if (!oldHeader.equals(response.getHeaders().get("Last-Modified").get(0))){
                            PreferencesUtils.setPreferences(context, "privacy", "accept", false);
                        }
                    }
                    // Written in both branches, so the newest header becomes the baseline for the
                    // next comparison.
                    PreferencesUtils.setPreferences(context, "privacy", "service", headStr);
                }
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {

            }

            @Override
            public void onFailure(int failCode, Exception e) {

            }
        }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.HEAD, null, null, null);

        // The same flow runs for the privacy policy under its own "private" key, so a change to
        // either document revokes acceptance.
        HttpManager.getInstance().asyncRequest(JuInterface.PCONLINE_SECRET, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                if (response != null && response.getCode() == 200 && response.getResponse() != null && response.getHeaders() != null && response.getHeaders().get("Last-Modified") != null && response.getHeaders().get("Last-Modified").size() > 0 && !TextUtils.isEmpty(response.getHeaders().get("Last-Modified").get(0))) {
                    String headStr = response.getHeaders().get("Last-Modified").get(0);
                    String oldHeader = PreferencesUtils.getPreference(context, "privacy", "private", "");
                    if (!TextUtils.isEmpty(oldHeader)) {
                        if (!oldHeader.equals(response.getHeaders().get("Last-Modified").get(0))){
                            PreferencesUtils.setPreferences(context, "privacy", "accept", false);
                        }
                    }
                    PreferencesUtils.setPreferences(context, "privacy", "private",  headStr);
                }
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {

            }

            @Override
            public void onFailure(int failCode, Exception e) {

            }
        }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.HEAD, null, null, null);
    }

}
