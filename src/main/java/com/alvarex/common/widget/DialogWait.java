/*
 * Shows the dialog_wait layout in a dialog with the dialog_untran style; touching outside never
 * dismisses it, but the back key still can.
 */
package com.alvarex.common.widget;

import android.app.Dialog;
import android.content.Context;

import com.alvarex.R;

/**
 * 请求进行中显示的等待对话框：透明窗口中间一个转圈（布局 dialog_wait）。
 */
public class DialogWait extends Dialog {

    public DialogWait(Context context) {
        super(context, R.style.dialog_untran);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
    }
}
