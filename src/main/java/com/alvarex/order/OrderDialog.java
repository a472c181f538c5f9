/*
 * Builds a themed dialog from the order_check_dialog layout with up to three lines of text and one
 * clickable button area. The caller sets the texts and a listener on Builder and calls create,
 * which returns the dialog without showing it, so the caller must show it.
 */
package com.alvarex.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvarex.R;

public class OrderDialog extends Dialog {

    public OrderDialog(Context context) {
        super(context);
    }

    public OrderDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 描述：对话框建造者，为建造该对话框的样式
     */
    public static class Builder {

        /**
         * Values collected by the setters and applied only in create; each setter returns the
         * builder for chaining.
         */
        private Context context;
        private String orderTxt1;
        private String orderTxt2;
        private String orderTxt3;
        private DialogInterface.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 描述：第一行文字
         */
        public Builder setText1(String orderTxt1) {
            this.orderTxt1 = orderTxt1;
            return this;
        }

        /**
         * 描述：第二行文字
         */
        public Builder setText2(String orderTxt2) {
            this.orderTxt2 = orderTxt2;
            return this;
        }

        /**
         * 描述：第三行文字
         */
        public Builder setText3(String orderTxt3) {
            this.orderTxt3 = orderTxt3;
            return this;
        }

        /**
         * 描述：对话框按钮的点击事件
         */
        public Builder setOnclickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Each call inflates a new layout and a new dialog from the current values, so one builder
         * can create several dialogs.
         */
        public OrderDialog create() {
            final OrderDialog dialog = new OrderDialog(context, R.style.dialog_untran);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.order_check_dialog, null);
            dialog.setContentView(layout);
            // Null or empty text leaves the layout's own text in that TextView.
            if (orderTxt1 != null && orderTxt1.length() > 0) {
                TextView orderText1 = (TextView) layout.findViewById(R.id.order_dialog_text1);
                orderText1.setText(orderTxt1);
            }
            if (orderTxt2 != null && orderTxt2.length() > 0) {
                TextView orderText2 = (TextView) layout.findViewById(R.id.order_dialog_text2);
                orderText2.setText(orderTxt2);
            }
            if (orderTxt3 != null && orderTxt3.length() > 0) {
                TextView orderText3 = (TextView) layout.findViewById(R.id.order_dialog_text3);
                orderText3.setText(orderTxt3);
            }
            // Without a listener no click handler is set on the button area; with one, the
            // listener receives the created dialog and BUTTON_POSITIVE, so it can dismiss the
            // dialog.
            if (clickListener != null) {
                RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.order_dialog_btn);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
