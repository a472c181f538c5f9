/*
 * A Dialog that shows dialog_reply at the bottom of the screen, full width, with PopupAnimation,
 * and handles its three rows in one onClick. Every tap dismisses the dialog. The reply and
 * original rows first report 0 or 1 to the listener if one is set, and the cancel row reports
 * nothing.
 */
package com.alvarex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvarex.R;

/**
 * 收到的评论点开后从底部弹出的菜单（布局 dialog_reply）：直接回复、查看原文、取消。
 * 点了前两项回调 OnItemClickListener，再关闭。
 */
public class DialogReply extends Dialog implements View.OnClickListener {

    /** 菜单项的回调 */
    public interface OnItemClickListener {
        /** @param id 0 直接回复，1 查看原文 */
        void onItemClick(int id);
    }

    /**
     * Null until set; clicks then only dismiss.
     */
    private OnItemClickListener mListener;

    public DialogReply(Context context) {
        super(context, R.style.dialog_untran);
        setContentView(R.layout.dialog_reply);
        findViewById(R.id.tv_reply_directly).setOnClickListener(this);
        findViewById(R.id.look_at_the_original).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PopupAnimation);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mListener != null) {
            if (id == R.id.tv_reply_directly) {
                mListener.onItemClick(0);
            } else if (id == R.id.look_at_the_original) {
                mListener.onItemClick(1);
            }
        }
        // Runs for every click, whether or not a listener is set.
        dismiss();
    }
}
