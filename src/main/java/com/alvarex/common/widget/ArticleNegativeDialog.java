/*
 * Shows a feedback dialog for an article using a list of reasons from the caller. The first two
 * entries become one-tap tags. Entries 2 to 5 fill a report list inside a panel that slides in
 * over the dialog. Choosing any reason passes its type and title to the OnNegativeListener and
 * dismisses the dialog; opening the report panel does not dismiss it. The static sendNegative
 * sends a chosen reason to the server as a GET request and needs no dialog instance.
 */
package com.alvarex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.recyclerView.CommonAdapter;
import cn.com.fentara.android.common.widget.recyclerView.CommonViewHolder;

import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.home.index.Reason;

import java.util.List;

/**
 * 文章负反馈弹窗
 */
public class ArticleNegativeDialog extends Dialog implements View.OnClickListener {

    /**
     * mTag1 and mTag2 show reasons 0 and 1; reportLayout is the report panel, which is shown and
     * hidden by animation.
     */
    private TextView mTag1, mTag2;
    View reportLayout;
    private OnNegativeListener onNegativeListener;
    private List<Reason> reasons;

    /**
     * reasons must hold at least six entries, because initMain reads indexes 0 and 1 and
     * initReport reads the range 2 to 6; a shorter list throws IndexOutOfBoundsException when the
     * dialog is created. The listener may be null, in which case a choice only dismisses the
     * dialog.
     */
    public ArticleNegativeDialog(Context context, List<Reason> reasons,OnNegativeListener onNegativeListener) {
        super(context);
        this.onNegativeListener = onNegativeListener;
        this.reasons = reasons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_negative_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dialog width is 90% of the screen width, for example 972 px on a 1080 px screen.
            lp.width = (int) (Env.screenWidth * 0.9f);
            window.setBackgroundDrawableResource(R.drawable.dialog_shape_white_corner10);//    设置白色背景圆角
        }
        initMain();
    }

    private void initMain() {
        reportLayout = findViewById(R.id.rl_report);
        mTag1 = findViewById(R.id.article_bad_click);
        mTag1.setText(reasons.get(0).title);
        mTag1.setOnClickListener(this);//不想看
        mTag2 = findViewById(R.id.article_old_click);
        mTag2.setText(reasons.get(1).title);
        mTag2.setOnClickListener(this);//已看过
        findViewById(R.id.article_report_click).setOnClickListener(this);//举报
        initReport();
    }

    private void initReport() {
        RecyclerView lv = findViewById(R.id.rv_report);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        // subList(2, 6) covers indexes 2, 3, 4 and 5, so the report list always has exactly four
        // rows however many reasons follow.
        lv.setAdapter(new CommonAdapter<Reason>(getContext(), reasons.subList(2,6), R.layout.article_negative_item_layout) {
            @Override
            protected void onViewHolder(CommonViewHolder holder, int position, final Reason reason) {
                holder.setText(R.id.tv_item_content, reason.title).setOnItemClick(v -> {
                    if (onNegativeListener != null) {
                        onNegativeListener.onClick(reason.type, reason.title);
                    }
                    dismiss();
                });
            }
        });
        // The back arrow plays the fade-out first and hides the panel only in onAnimationEnd, so
        // the panel stays visible while it animates; hiding it at once would cut the animation
        // off.
        findViewById(R.id.iv_report_back).setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    reportLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            reportLayout.startAnimation(animation);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_bad_click://不想看
                if (onNegativeListener != null) {
                    onNegativeListener.onClick(reasons.get(0).type,reasons.get(0).title);
                }
                dismiss();
                break;
            case R.id.article_old_click://已看过
                if (onNegativeListener != null) {
                    onNegativeListener.onClick(reasons.get(1).type,reasons.get(1).title);
                }
                dismiss();
                break;
            // Keeps the dialog open and slides the report panel in; its rows then report and
            // dismiss through the adapter set up in initReport.
            case R.id.article_report_click://举报
                reportLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_fade_in);
                reportLayout.startAnimation(animation);
                break;
        }
    }

    public interface OnNegativeListener {
        void onClick(int type, String title);
    }

    /**
     * Builds the query from topicId, reason and type by string concatenation and passes a null
     * callback, so the response is not handled here.
     */
    public static void sendNegative(int topicId, String reason, int type) {
        HttpUtils.get(true,JuInterface.ARTICLE_NEGATIVE + "?topicId=" + topicId + "&reason=" + reason + "&type=" + type, null);
    }
}
