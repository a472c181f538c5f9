/*
 * Shows the customer-service page with a back button and a button that hands a fixed number string
 * and a success message to PackageUtil.copyString. In onCreate the views are found, listeners
 * attached and the title set, in that order because each step needs the views; resume and pause
 * are reported to Mofang under a page name.
 */
package com.alvarex.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;

/**
 * 联系客服
 *
 */
public class ContactServiceActivity extends SwipeBackActivity implements View.OnClickListener {

    ImageView mIvAppBack;
    TextView mTvTitle;
    Button btn_copy_qq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_service_activity);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        mIvAppBack = findViewById(R.id.iv_app_back);
        mTvTitle = findViewById(R.id.tv_title);
        btn_copy_qq = findViewById(R.id.btn_copy_qq);
    }

    private void initListener() {
        mIvAppBack.setOnClickListener(this);
        btn_copy_qq.setOnClickListener(this);
    }

    private void initCreate() {
        mTvTitle.setText("海淘官方代购客服");
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the copy button are registered here, so any other id falls
        // through the switch with no effect.
        switch (v.getId()) {
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.btn_copy_qq:
                PackageUtil.copyString(this, "100000001", "复制QQ成功");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs, with the page name given only on resume.
        Mofang.onResume(this, "海淘客服");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
