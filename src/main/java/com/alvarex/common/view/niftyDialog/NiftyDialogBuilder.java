/*
 * A Dialog subclass that inflates dialog_layout once, keeps references to its top panel, divider,
 * message title, message and two buttons, and hides the optional parts before setting the layout
 * as content. The withXxx methods fill these views and return this for chaining. The top panel
 * (toggled by withTitle), message title and message are shown only for non-null text, while a
 * button becomes visible once any text is set and then stays visible. The shorter constructors
 * pass true for both cancel flags. If a caller replaces the content view, the stored references
 * still point into the old layout.
 */
package com.alvarex.common.view.niftyDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvarex.R;

/**
 * 带标题、提示文字和左右两个按钮的样式对话框（布局 dialog_layout），用 withXxx 链式设置。
 * 没设文字的部分不显示；也可以像普通 Dialog 一样 setContentView 换成自己的布局再 findViewById。
 */
public class NiftyDialogBuilder extends Dialog {

    private final View mTopPanel;
    private final TextView mTitle;
    private final View mTitleDivider;
    private final TextView mMessageTitle;
    private final TextView mMessage;
    private final Button mButton1;
    private final Button mButton2;

    public NiftyDialogBuilder(Context context, int theme) {
        this(context, theme, true);
    }

    /**
     * @param canceledOnTouchOutside 点对话框外面是否关闭
     */
    public NiftyDialogBuilder(Context context, int theme, boolean canceledOnTouchOutside) {
        this(context, theme, canceledOnTouchOutside, true);
    }

    /**
     * @param canceledOnTouchOutside 点对话框外面是否关闭
     * @param cancelable             返回键是否关闭
     */
    public NiftyDialogBuilder(Context context, int theme, boolean canceledOnTouchOutside, boolean cancelable) {
        super(context, theme);
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        mTopPanel = root.findViewById(R.id.topPanel);
        mTitle = (TextView) root.findViewById(R.id.alertTitle);
        mTitleDivider = root.findViewById(R.id.titleDivider);
        mMessageTitle = (TextView) root.findViewById(R.id.message_title);
        mMessage = (TextView) root.findViewById(R.id.message);
        mButton1 = (Button) root.findViewById(R.id.btn_left);
        mButton2 = (Button) root.findViewById(R.id.btn_right);
        // 各部分先隐藏，withXxx 设了内容才显示
        mTopPanel.setVisibility(View.GONE);
        mMessageTitle.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        setContentView(root);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** 顶部标题，null 时不显示标题栏 */
    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        // The whole top panel is toggled, not only the title text view.
        mTopPanel.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 正文上方加粗的小标题，null 时不显示 */
    public NiftyDialogBuilder withMessageTitle(CharSequence messageTitle) {
        mMessageTitle.setText(messageTitle);
        mMessageTitle.setVisibility(messageTitle == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageTitleColor(int color) {
        mMessageTitle.setTextColor(color);
        return this;
    }

    /** 正文，null 时不显示 */
    public NiftyDialogBuilder withMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    /** @param color 如 "#000000" */
    public NiftyDialogBuilder withMessageColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return withMessageColor(Color.parseColor(color));
    }

    /** 标题下分隔线的颜色 */
    public NiftyDialogBuilder withDividerColor(int color) {
        mTitleDivider.setBackgroundColor(color);
        return this;
    }

    /** 左边按钮的文字，设了才显示 */
    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setText(text);
        // Even null text makes the button visible, unlike the null-checked setters above.
        mButton1.setVisibility(View.VISIBLE);
        return this;
    }

    /** 右边按钮的文字，设了才显示 */
    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        mButton2.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton1TextColor(int color) {
        mButton1.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton2TextColor(int color) {
        mButton2.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        // The listener replaces any earlier one and is not wrapped, so the dialog stays open
        // unless the listener calls dismiss().
        mButton1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        // Same as setButton1Click, for the right button.
        mButton2.setOnClickListener(listener);
        return this;
    }
}
