/*
 * Shows a full-width, undimmed, top-anchored panel with minimum and maximum price fields. Confirm
 * passes both trimmed texts, which may be empty, to the OnPriceChooseListener and then closes the
 * panel. The reset button and resetChoose only clear the fields. show(int) offsets the content
 * root by a top margin and skips showing when the host activity is missing or finishing. On every
 * dismissal the soft keyboard is hidden if a text field has focus.
 */
package com.alvarex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvarex.R;
import com.alvarex.common.callback.OnPriceChooseListener;
import com.alvarex.common.utils.UIUtils;

public class PriceDialog extends Dialog {

    /**
     * Content root whose top margin show(int) adjusts; its parent must be a LinearLayout for that
     * cast.
     */
    private ConstraintLayout mRootView;
    private EditText mMinPriceEdt;
    private EditText mMaxPriceEdt;
    private OnPriceChooseListener mOnPriceChooseListener;

    public void setOnPriceChooseListener(OnPriceChooseListener onPriceChooseListener) {
        mOnPriceChooseListener = onPriceChooseListener;
    }

    public PriceDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_price_filter);
        initDialog();
        initView();
        // initView fills in the views that show, resetChoose and the click handlers read later.
        initListener();
    }

    private void initView() {
        mRootView = findViewById(R.id.cl_root);
        mMinPriceEdt = findViewById(R.id.edt_min_price);
        mMaxPriceEdt = findViewById(R.id.edt_max_price);
    }

    private void initListener() {
        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMinPriceEdt.setText("");
                mMaxPriceEdt.setText("");
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, and the dialog also stays open.
                if (null != mOnPriceChooseListener) {
                    String minPrice = mMinPriceEdt.getText().toString().trim();
                    String maxPrice = mMaxPriceEdt.getText().toString().trim();
                    // Values are passed on unparsed, so an input of " 100 " and an empty max
                    // arrive as "100" and "".
                    mOnPriceChooseListener.changePrice(minPrice, maxPrice);
                    dismiss();
                }
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Focus is read from the dialog's window; EditText extends TextView, so a focused
                // price field passes the check and the keyboard is closed.
                View view = getCurrentFocus();
                if (view instanceof TextView) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void initDialog() {
        Window window = getWindow();
        // A transparent background and no dim keep the underlying screen visible, and top-left
        // gravity leaves the margin from show as the only offset.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Reapplied on every start so the window spans the full display width and height.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }

    public void show(int topMargin) {
        Activity activity = UIUtils.scanForActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            super.show();
        }
    }

    /**
     * Clears both fields without notifying the listener or dismissing, unlike the confirm button.
     */
    public void resetChoose() {
        mMinPriceEdt.setText("");
        mMaxPriceEdt.setText("");
    }
}
