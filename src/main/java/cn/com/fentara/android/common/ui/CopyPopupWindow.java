/*
 * Small popup with a copy button that highlights a TextView's whole text while shown and copies
 * that text to the clipboard. showPopupWindow toggles the popup. On opening it stores the view and
 * its text, paints the text with the bgColor background and shows the popup above the view; if the
 * popup is already open it dismisses it. dismiss repaints the text with a transparent span, and
 * the button copies the stored text and then dismisses. The stored view and value are shared by
 * these methods, so showPopupWindow must run before dismiss or a click.
 */
package cn.com.fentara.android.common.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvarex.R;

public class CopyPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 父窗口
     */
    private Activity rootActivity;
    /**
     * 保存的文字
     */
    private String value;

    private LayoutInflater inflater;

    /**
     * 弹出窗口的复制按钮
     */
    private Button copyBtn;
    /**
     * 背景颜色
     */
    private int bgColor;
    private TextView view;

    /**
     * The popup is fixed at 70x50dp, takes focus, accepts outside touches and has a transparent
     * background.
     */
    public CopyPopupWindow(Activity rootActivity) {
        super();
        this.rootActivity = rootActivity;
        inflater = (LayoutInflater) rootActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.activity_text_view_copy, null);
        //设置弹出窗口的视图
        setContentView(popupView);
        copyBtn = (Button) popupView.findViewById(R.id.copy_btn);
        copyBtn.setOnClickListener(this);
        setContentView(popupView);
        setWidth(dip2px(rootActivity, 70));
        setHeight(dip2px(rootActivity, 50));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        //获取背景颜色
        bgColor = rootActivity.getResources().getColor(R.color.bisque);
    }

    public void showPopupWindow(TextView view) {
        this.view = view;
        if (!isShowing()) {
            //这里获取选中字符串
            value = getValue(view);
            //设置选中文字的效果
            setStyle(value, new BackgroundColorSpan(bgColor), 0, value.length());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            WindowManager wm = rootActivity.getWindowManager();
            //选择复制的背景色之显示在文本上面
            //计算出布局条的居中位置
            //如果文本的长度大于手机宽度，则设置PopupWindow的X为手机宽度。
            //否则几何计算式通过TextView的宽度算出PopupWindow的中心位置
            float textSize = view.getTextSize();
            int width = wm.getDefaultDisplay().getWidth();
            // x treats the text as starting at the screen's left edge: textWidth is the smaller of
            // screen width and textSize times character count, and the popup is centred on it.
            // With textSize 40, 10 characters, a 1080px screen and a 210px popup, x is (400 - 210)
            // / 2 = 95. y puts the popup's bottom at the view's top.
            float textWidth = width > textSize * value.length() ? textSize * value.length() : width;
            showAtLocation(view, Gravity.NO_GRAVITY, (int) (textWidth - getWidth()) / 2, location[1] - getHeight());
        } else {
            dismiss();
        }
    }

    /**
     * Restores the text by replacing it with a transparent span, which needs the view and value
     * set by showPopupWindow.
     */
    @Override
    public void dismiss() {
        /**
         * 设置背景色还原
         */
        setStyle(value, new BackgroundColorSpan(0), 0, value.length());
        super.dismiss();
    }

    /**
     * 改变文字的背景色
     *
     * @param span
     * @param start
     * @param end
     */
    public void setStyle(String value, Object span, int start, int end) {
        // Replaces the view's text with a new builder made from value, so any earlier spans or
        // styling on that text are lost.
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * 获取选中的字符串
     */
    public String getValue(View v) {
        // Returns the whole text, not a selection, and null when v is not a TextView.
        String value = null;
        if (v instanceof TextView) {
            final TextView tv = (TextView) v;
            value = tv.getText().toString();
        }
        return value;
    }

    public void copyText(String text) {
        ClipboardManager clip = (ClipboardManager) rootActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text); //复制
    }

    @Override
    public void onClick(View v) {
        copyText(value);
        // 关闭弹出窗口
        dismiss();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 70dp at density 2.75 gives 192.5 + 0.5, truncated to 193.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
