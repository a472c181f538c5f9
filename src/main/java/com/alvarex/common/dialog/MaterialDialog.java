/*
 * Builds a dialog from the layout_materialdialog binding inside a Dialog with the dialog_untran
 * style. Title and message start hidden, and each setter shows or hides its view depending on
 * whether the text is null. Buttons are created on first use as TextViews in buttonLayout: the
 * positive one is appended and the negative one is inserted at index 0. This keeps the negative
 * left of the positive whichever is set first. Calling a button setter again only replaces its
 * text and listener. The button listeners do not dismiss the dialog.
 */
package com.alvarex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.databinding.LayoutMaterialdialogBinding;

/**
 * Material 风格的提示对话框（布局 layout_materialdialog）：标题、正文，右下角"取消""确认"两个文字按钮。
 * setXxx 可链式调用，最后 show()。
 */
public class MaterialDialog {

    private final Context mContext;
    private final Dialog mDialog;
    private final LayoutMaterialdialogBinding mBinding;
    private TextView mNegativeButton;
    private TextView mPositiveButton;

    public MaterialDialog(Context context) {
        mContext = context;
        mBinding = LayoutMaterialdialogBinding.inflate(LayoutInflater.from(context));
        mBinding.title.setVisibility(View.GONE);
        mBinding.message.setVisibility(View.GONE);
        mDialog = new Dialog(context, R.style.dialog_untran);
        mDialog.setContentView(mBinding.getRoot());
    }

    public MaterialDialog setTitle(CharSequence title) {
        mBinding.title.setText(title);
        mBinding.title.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mBinding.message.setText(message);
        mBinding.message.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 右边的确认按钮 */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        if (mPositiveButton == null) {
            // Created once; later calls reuse this view instead of adding another.
            mPositiveButton = newButton(Color.parseColor("#F12F49"));
            // 确认按钮总在最右
            mBinding.buttonLayout.addView(mPositiveButton);
        }
        mPositiveButton.setText(text);
        mPositiveButton.setOnClickListener(listener);
        return this;
    }

    /** 确认按钮左边的取消按钮 */
    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        if (mNegativeButton == null) {
            mNegativeButton = newButton(Color.parseColor("#666666"));
            // Index 0 puts it before the positive button even when that one was added first.
            mBinding.buttonLayout.addView(mNegativeButton, 0);
        }
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private TextView newButton(int textColor) {
        TextView button = new TextView(mContext);
        // 12dp converted to pixels for the screen density, for example 36px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(textColor);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
