/*
 * Shows the email address passed in the launching Intent and closes the screen from either the
 * back icon or the complete button. onCreate inflates the layout, initView binds the views and
 * fills in the address, and addListener then routes both clicks to onClick.
 */
package com.alvarex.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

/**
 * 找回密码
 */
public class EmailPasswordFindBackActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tvEmail;
    private TextView tvComplete;
    private ImageView tvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_password_find);
        initView();
        addListener();
    }

    private void initView() {
        tvBack = (ImageView) findViewById(R.id.ibtn_appstore_back);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvComplete = (TextView) findViewById(R.id.tv_complete);

        // The address comes only from the "email" extra; nothing else on this screen reads or
        // changes it.
        String email = getIntent().getStringExtra("email");
        tvEmail.setText(email);
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_appstore_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // Result code 10 tells the caller that the user finished. The back icon leaves the
                // result unset, so the caller gets the default cancelled result.
                setResult(10);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this page's label to Mofang on every resume; onPause makes the matching
        // Mofang.onPause call.
        Mofang.onResume(this, "密码重置-邮箱成功重置");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

    }
}
