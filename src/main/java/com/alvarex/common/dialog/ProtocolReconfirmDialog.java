/*
 * Second prompt, shown after the first protocol dialog is declined; back presses and outside taps
 * cannot close it. Its text links only the privacy policy, which opens in WebViewActivity.
 * Agreeing sets "accept" true and "deny" false, dismisses and calls onAgree. Declining sets "deny"
 * true, finishes the host activity and starts OnlyReadActivity.
 */
package com.alvarex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.R;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.common.callback.ProtocolCallback;
import com.alvarex.config.JuInterface;
import com.alvarex.personal.OnlyReadActivity;

/**
 * 再次协议确认
 */
public class ProtocolReconfirmDialog extends Dialog {

    private Activity activity;
    private ProtocolCallback callback;

    public ProtocolReconfirmDialog(Context context, ProtocolCallback callback) {
        super(context);
        // The cast requires an Activity, since finish and the span link need one.
        this.activity = (Activity) context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must be set
        // before any content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_reconfirm_dialog_layout);
        // The width is 90% of Env.screenWidth, truncated to int.
        getWindow().getAttributes().width = (int) (Env.screenWidth * 0.9);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_white_corner_bg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        TextView tv_content = findViewById(R.id.tv_content);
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

        // A transparent highlight avoids a colored flash behind the tapped link, and
        // LinkMovementMethod below makes the span clickable.
        tv_content.setHighlightColor(Color.parseColor("#00000000"));
        tv_content.setText("");
        tv_content.append("您需要同意服务协议及隐私政策后才能继续使用聚超值APP。如不同意，我们将无法为您提供完整服务。点击可查看完整版");
        tv_content.append(spannableString1);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.setPreferences(getContext(), "privacy", "accept", true);
                // Clears any earlier refusal so that both flags agree after acceptance.
                PreferencesUtils.setPreferences(getContext(), "privacy", "deny", false);
                dismiss();
                callback.onAgree();
            }
        });

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refusal is stored before leaving, so it survives the host activity being
                // finished.
                PreferencesUtils.setPreferences(getContext(), "privacy", "deny", true);
                dismiss();
                // The host activity is finished first, then still used as the context to launch
                // OnlyReadActivity with no extras.
                activity.finish();
                IntentUtils.startActivity(activity, OnlyReadActivity.class, null);
            }
        });
    }


}
