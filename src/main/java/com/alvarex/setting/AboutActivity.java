/*
 * Shows the about screen: a fixed title, the app version centred below it, and a back button that
 * closes the page. Views are found, the back listener set and the title written once in onCreate,
 * in that order because the later steps need the views. The version text is written on each
 * resume, and resume and pause are reported to Mofang under a page name.
 */
package com.alvarex.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.common.config.Env;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

/**
 * 关于聚超值
 *
 */

public class AboutActivity extends SwipeBackActivity implements View.OnClickListener{
    ImageView mIvAppBack;
    TextView mTvTitle;
    TextView edition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_fragment_about);
        initView();
        initListener();
        initCreate();
    }

    void initView(){
        mIvAppBack=findViewById(R.id.iv_app_back);
        mTvTitle=findViewById(R.id.tv_title);
        edition=findViewById(R.id.about_edition);
    }
    void initListener(){
        mIvAppBack.setOnClickListener(this);
    }
    void  initCreate(){
        mTvTitle.setText("关于聚超值");
        edition.setGravity(Gravity.CENTER);

    }
    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    @Override
    public void onResume() {
        // Runs before the superclass call, so the version label is set each time the page comes
        // back.
        getVersion();
        super.onResume();
        Mofang.onResume(this,"关于我们");
    }


    public void getVersion() {
        edition.setText("V" + Env.strVersion);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so other ids do nothing.
        if (v.getId()==R.id.iv_app_back) {
            onBackPressed();
        }

    }
}
