/*
 * Wraps an Android Dialog around a layout resource and offers chainable setters that look up views
 * by id, fill in text, bind buttons that dismiss the dialog, and resize or move the window. All
 * view access goes through getView, which caches findViewById results in a SparseArray. show and
 * dismiss are guarded, so each returns quietly when the host activity is unusable or the dialog is
 * already in the requested state.
 */
package com.alvarex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.fentara.common.android.utils.DisplayUtils;

import com.alvarex.R;
import com.alvarex.common.utils.UIUtils;

public class SimpleDialog extends Dialog {

    /**
     * Filled by getView. A null lookup is stored too, but SparseArray.get then returns null again,
     * so a missing id is searched for on every call.
     */
    private SparseArray<View> viewSparseArray = new SparseArray<>();

    public SimpleDialog(Context context, int contentView) {
        this(context, contentView, false);
    }

    /**
     * The window background is always made fully transparent, so only the layout draws, and the
     * window is centred. Passing removeBackGround as true also sets the dim behind the dialog to
     * zero.
     */
    public SimpleDialog(Context context, int contentView, boolean removeBackGround) {
        super(context, R.style.myDialog);
        setContentView(contentView);
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = win.getAttributes();
        if (removeBackGround) {
            lp.dimAmount = 0;
        }
        win.setGravity(Gravity.CENTER);
        win.setAttributes(lp);
    }

    /**
     * The positive and negative setters both go through click, so they behave the same way.
     */
    public SimpleDialog setOnPositiveClick(int actionId, View.OnClickListener listener) {
        return click(actionId, listener);
    }

    public SimpleDialog setOnNegativeClick(int actionId, View.OnClickListener listener) {
        return click(actionId, listener);
    }

    public SimpleDialog setText(int textId, String text) {
        return setText(textId, -1, text);
    }

    /**
     * textColor is a color resource id, and -1 means keep the current colour. textId must resolve
     * to a TextView. Null or empty text hides the view with GONE, so it takes no space; any other
     * text makes it VISIBLE again.
     */
    public SimpleDialog setText(int textId, int textColor, String text) {
        TextView textView = getView(textId);
        if (textColor != -1) {
            textView.setTextColor(getContext().getResources().getColor(textColor));
        }
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The wrapper runs the caller's listener, if there is one, and then always dismisses. If the
     * id is not in the layout, nothing is bound and the chain continues.
     */
    private SimpleDialog click(int actionId, final View.OnClickListener listener) {
        View view = getView(actionId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dismiss();
                }
            });
        }
        return this;
    }

    /**
     * The cast is unchecked. Asking for the wrong view type fails with a ClassCastException at the
     * caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        //noinspection unchecked
        return (T) view;
    }

    @Override
    public void show() {
        // Shows only when an Activity can be obtained from the context, that activity is not
        // finishing, and the dialog is not already visible.
        Activity activity = UIUtils.scanForActivity(getContext());
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Because super is skipped while the dialog is hidden, extra dismiss calls, such as one
        // from click's wrapper, do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public SimpleDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        super.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    public SimpleDialog setOnDismissListener2(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * The argument is converted with DisplayUtils.dip2px and stored as the window width. setHeight
     * does the same for the height.
     */
    public SimpleDialog setWidth(final int width) {
        int widthPx = DisplayUtils.dip2px(getContext(), width);
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = widthPx;
        window.setAttributes(attributes);
        return this;
    }

    public SimpleDialog setHeight(final int height) {
        int heightPx = DisplayUtils.dip2px(getContext(), height);
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = heightPx;
        window.setAttributes(attributes);
        return this;
    }

    public SimpleDialog setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    /**
     * This replaces any earlier key listener. For the first back press (repeat count 0), returning
     * true consumes the event, so passing false keeps the dialog open. Other keys and repeated
     * events return false and get default handling.
     */
    public SimpleDialog setBackCanDismiss(final boolean canDismiss) {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return !canDismiss;
                }
                return false;
            }
        });
        return this;
    }
}
