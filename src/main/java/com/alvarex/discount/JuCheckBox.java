/*
 * Two-state toggle made of two stacked TextViews, of which only one is visible at a time. A tap
 * anywhere on the frame flips checked, swaps which label shows and then notifies the listener.
 * setChecked changes the state and the view without notifying, so code can sync the state without
 * triggering its own callbacks.
 */
package com.alvarex.discount;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvarex.R;

public class JuCheckBox extends FrameLayout implements View.OnClickListener {
    /**
     * 未选中状态
     */
    private TextView tvStateFalse;
    /**
     * 选中状态
     */
    private TextView tvStateTrue;
    /**
     * 是否选中状态
     */
    private boolean checked;
    /**
     * Applied through TextView.setTextSize(float), which reads the value as sp.
     */
    private static final float textSize = 14.0F;

    private OnStateChangeListener listener;

    public JuCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JuCheckBox(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        tvStateFalse = new TextView(context);
        tvStateFalse.setText("匿名");
        tvStateFalse.setTextSize(textSize);
        tvStateFalse.setTextColor(Color.WHITE);
        tvStateFalse.setPadding(10, 0, 0, 0);
        tvStateFalse.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvStateFalse.setBackgroundResource(R.drawable.app_switch_false);
        tvStateTrue = new TextView(context);
        tvStateTrue.setText("登录");
        tvStateTrue.setTextSize(textSize);
        tvStateTrue.setTextColor(Color.WHITE);
        tvStateTrue.setPadding(0, 0, 10, 0);
        tvStateTrue.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvStateTrue.setBackgroundResource(R.drawable.app_switch_true);
        tvStateFalse.setVisibility(View.VISIBLE);
        tvStateTrue.setVisibility(View.GONE);
        addView(tvStateFalse);
        addView(tvStateTrue);

        // The whole frame takes the click, so a tap on either label toggles the state.
        setOnClickListener(this);

    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置TextView的选中和非选中状态
     * @param checked
     */
    public void setChecked(boolean checked) {
        // Does not call the listener, unlike onClick.
        this.checked = checked;
        updateState();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // The state and visibility are updated before the listener runs, so the listener sees the
        // new value through both its argument and isChecked.
        checked = !checked;
        updateState();
        if (listener != null) {
            listener.onStateChange(this, checked);
        }
    }

    /**
     * 改变CheckBox状态
     */
    private void updateState() {
        if (checked) {
            tvStateFalse.setVisibility(View.GONE);
            tvStateTrue.setVisibility(View.VISIBLE);
        } else {
            tvStateFalse.setVisibility(View.VISIBLE);
            tvStateTrue.setVisibility(View.GONE);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(JuCheckBox view, boolean checked);
    }

}
