/*
 * Shows a settings screen with a back arrow and two rows: one opens ContactServiceActivity and the
 * other leads to FeedBackActivity. onCreate inflates the layout, then finds the views, makes this
 * activity the single click listener and sets the title, in that order, because the later steps
 * use the views found first. A feed_back_count integer in the app_info_prefenrences preferences
 * drives a badge beside the feedback row. onResume re-reads it each time the screen comes to the
 * front, and opening feedback writes it back to zero. Clicks and resume/pause are also reported to
 * Mofang, and row clicks to CountUtils.
 */
package com.alvarex.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.login.LoginHelper;

public class ServiceOrFeedbackActivity extends SwipeBackActivity implements View.OnClickListener {
    ImageView mIvAppBack;
    TextView mTvTitle;
    ImageView mIvFeedBackMark;
    TextView mTvFeedBackMark;
    RelativeLayout rl_connect_customer_service;
    RelativeLayout rl_feed_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_feedback_activity);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        mIvAppBack = (ImageView) this.findViewById(R.id.app_back);
        mTvTitle = (TextView) this.findViewById(R.id.app_title);
        rl_connect_customer_service = (RelativeLayout) this.findViewById(R.id.rl_connect_customer_service);
        rl_feed_back = (RelativeLayout) this.findViewById(R.id.rl_feed_back);
        mTvFeedBackMark = (TextView) findViewById(R.id.feedback_mark);
        mIvFeedBackMark = (ImageView) findViewById(R.id.app_right_message_point);
    }

    private void initListener() {
        mIvAppBack.setOnClickListener(this);
        rl_feed_back.setOnClickListener(this);
        rl_connect_customer_service.setOnClickListener(this);
    }

    private void initCreate() {
        mTvTitle.setText("服务与反馈");
    }

    /**
     * Shows the badge only for a stored count above zero; a missing key reads as 0, so the badge
     * stays gone until something stores a positive count.
     */
    private void setFeedBackState() {
        int count = PreferencesUtils.getPreference(this, "app_info_prefenrences", "feed_back_count", 0);
        if (count > 0) {
            mIvFeedBackMark.setVisibility(View.VISIBLE);
        } else {
            mIvFeedBackMark.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the three views registered in initListener
        // reach here, and any other id falls through with no action.
        switch (v.getId()) {
            case R.id.app_back://返回
                onBackPressed();
                break;
            case R.id.rl_connect_customer_service://代购客服
                Mofang.onEvent(this, "service_and_feedback", "代购客服");
                CountUtils.incCounterAsyn(1772, "");
                IntentUtils.startActivity(this, ContactServiceActivity.class, null);
                break;
            case R.id.rl_feed_back://意见反馈
                CountUtils.incCounterAsyn(170, "");
                Mofang.onEvent(this, "service_and_feedback", "意见反馈");
                // Clearing the count before leaving means onResume, run when the user comes back,
                // hides the badge.
                PreferencesUtils.setPreferences(this, "app_info_prefenrences", "feed_back_count", 0);
                LoginHelper.startActivityIfLogin(this, FeedBackActivity.class);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setFeedBackState();
        Mofang.onResume(this, "服务与反馈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
