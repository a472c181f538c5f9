/*
 * Shows a delete-confirmation dialog with no title and two text buttons. Either button closes the
 * dialog and then passes the choice to an optional listener. The buttons are looked up and wired
 * in onCreate, so they exist only once the dialog is shown. setOnButtonClickListener can be called
 * before or after that, because onClick reads the listener at click time.
 */
package com.alvarex.collection;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvarex.R;

/**
 * 我的收藏删除提示框
 */
public class CollectionDelDialog extends Dialog implements View.OnClickListener{

    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Stays null until setOnButtonClickListener is called; until then a click only dismisses the
     * dialog.
     */
    private OnButtonClickListener listener;

    public CollectionDelDialog(Context context) {
        super(context);
    }

    public CollectionDelDialog(Context context, int style) {
        super(context, style);
    }

    public interface OnButtonClickListener {
        void onSureClick();

        void onCancelClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts window feature requests before content is added, so this has to
        // come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_delete_dialog);
        sureButton = (TextView) findViewById(R.id.dialog_OK);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 设置按钮监听事件
     * @param l
     */
    public void setOnButtonClickListener(OnButtonClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog first, so the listener callbacks run while it is
        // already closing.
        dismiss();
        if(listener!=null){
            switch (v.getId()) {
            case R.id.dialog_cancel://取消
                listener.onCancelClick();
                break;
            case R.id.dialog_OK://确定
                listener.onSureClick();
                break;
            default:
                break;
            }
        }

    }
}
