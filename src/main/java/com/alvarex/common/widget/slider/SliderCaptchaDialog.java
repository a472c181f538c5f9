/*
 * Wraps the slider captcha view in a dialog that starts fetching a captcha as soon as it is
 * constructed. Each verification result is forwarded to the caller's listener, and the dialog
 * closes itself first when verification passes.
 */
package com.alvarex.common.widget.slider;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvarex.R;
import com.alvarex.databinding.SliderCaptchaDialogLayoutBinding;

/**
 * 发短信验证码前弹出的滑块验证对话框（布局 slider_captcha_dialog_layout）。
 * 每次校验都回调 listener；通过后关闭，右上角叉也可关闭。
 */
public class SliderCaptchaDialog extends Dialog {

    public SliderCaptchaDialog(Context context, final SliderCaptchaView.OnResultListener listener) {
        super(context, R.style.dialog_untran);
        SliderCaptchaDialogLayoutBinding binding = SliderCaptchaDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Touching outside does not close the dialog, so it closes through the close icon, a
        // passed check, or the Dialog's default back-key cancel.
        setCanceledOnTouchOutside(false);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.sliderCaptchaView.setOnResultListener(new SliderCaptchaView.OnResultListener() {
            @Override
            public void onResult(boolean success, String token) {
                // On failure the dialog stays open; the captcha view reloads a new image by
                // itself, so the user can retry without reopening.
                if (success) {
                    dismiss();
                }
                listener.onResult(success, token);
            }
        });
        // The load begins in the constructor, so the network fetch has started before show() is
        // called.
        binding.sliderCaptchaView.load();
    }
}
