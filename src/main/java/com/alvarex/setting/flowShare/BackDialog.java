/*
 * Wraps an Android Dialog that asks a yes/no question with an optional title and reports the
 * answer through a CustomDialogListener. The constructor builds the dialog at once, but only while
 * the activity exists and is not finishing. show() retries that build when it was skipped, and it
 * ignores calls that ClickDetectionUtils treats as a repeated tap. Both buttons call the listener
 * first and then cancel the dialog, so the listener sees the choice while the dialog is still up.
 */
package com.alvarex.setting.flowShare;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvarex.R;

public class BackDialog {

    private Activity activity;
    private String desc;
    private String title;
    private Dialog mDialog;
    private View mDialogView;
    private TextView mTvTitle, mSure, mCancel ;
    private CustomDialogListener listener;
    public BackDialog(Activity activity, String title, CustomDialogListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        init();
    }

    private void init()
    {
        // The mDialog == null check keeps a later call from show() from rebuilding an existing
        // dialog; when this branch is skipped, every view field stays null.
        if (activity != null && !activity.isFinishing() && mDialog ==null)
        {


            mDialog = new Dialog(activity, R.style.myDialog);
            mDialogView = activity.getLayoutInflater().inflate(R.layout.flow_backdialog_layout, null);
            mTvTitle = (TextView) mDialogView.findViewById(R.id.app_dialog_title);

            mSure = (TextView) mDialogView.findViewById(R.id.app_dialog_sure);
            mCancel = (TextView) mDialogView.findViewById(R.id.app_dialog_cancel);
            // Android requires window features to be requested before content is set, which is why
            // this precedes setContentView.
            mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE);//先于setCountent调用
            mDialog.setContentView(mDialogView);
            View titleLineView = mDialogView.findViewById(R.id.title_line);

            // Title and divider start hidden and appear only for a non-empty title, so a null or
            // "" title gives a dialog with just the buttons.
            mTvTitle.setVisibility(View.GONE);
            titleLineView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title))
            {
                mTvTitle.setText(title);
                mTvTitle.setVisibility(View.VISIBLE);
                titleLineView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(desc) && mTvTitle.getVisibility() == View.VISIBLE)
            {
                titleLineView.setVisibility(View.VISIBLE);
            }

            ((LinearLayout)mDialogView.findViewById(R.id.app_dialog_sure_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (BackDialog.this.listener != null)
                    {
                        BackDialog.this.listener.onSure();
                    }
                    mDialog.cancel();
                }
            });
            ( (LinearLayout) mDialogView.findViewById(R.id.app_dialog_cancel_layout)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BackDialog.this.listener != null)
                    {
                        BackDialog.this.listener.onCancle();
                    }
                    mDialog.cancel();
                }
            });

        }

    }
    public void show()
    {
        // The debounce timestamp is static and shared with every other caller of
        // ClickDetectionUtils, so a tap elsewhere within 800 ms also suppresses this show.
        if(ClickDetectionUtils.isFastClick()) return;
        if (mDialog ==null)
        {
            init();
        }
        // isShowing keeps a second show from being issued on an already visible dialog.
        if ( mDialog!=null && !mDialog.isShowing())
        {

            mDialog.show();
        }
    }
    public void cancle()
    {
        if (mDialog !=null)
        {
            mDialog.cancel();
        }
    }
    public void setCancelTextColoe(int color)
    {
        setTextColor(mCancel, color);
    }
    public  void setSureTextColor(int color)
    {
        setTextColor(mSure, color);
    }
    public void setTitleColor(int color)
    {
        setTextColor(mTvTitle, color);
    }
    /**
     * Null checks here and in the other setters let callers style the dialog even when init
     * skipped building it.
     */
    private void setTextColor(TextView tv,int color)
    {
        if ( tv !=null)
        {
            tv.setTextColor(color);
        }
    }

    public void setTitleFakeBold(boolean isBold) {
        if(mTvTitle!=null)mTvTitle.getPaint().setFakeBoldText(isBold);

    }

    public void setSureText(String text)
    {
        if(mSure!=null)mSure.setText(text);
    }
    public void setCancelText(String text)
    {
        if(mCancel!=null)mCancel.setText(text);
    }
}
