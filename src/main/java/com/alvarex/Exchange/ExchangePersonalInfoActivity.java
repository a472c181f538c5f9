/*
 * Collects a recipient's name, phone, email and address, checks them on save, and hands them back
 * to the calling activity as a result intent before closing. onCreate binds the views, points the
 * back and save clicks at onClick, then enables swipe-back. A save click runs its checks in a
 * fixed order (all four fields non-empty, name of two or more characters, phone passing
 * StringUtils.isMobile, email passing StringUtils.isEmail) and stops at the first failure with a
 * toast. When every check passes, the four values are put into the result extras, each is passed
 * to PrivacyCollection.collect under its type, and the activity finishes.
 */
package com.alvarex.Exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.StringUtils;

import com.alvarex.R;
import com.alvarex.common.utils.PrivacyCollection;

/**
 * 兑换页–个人信息页面
 *
 */
public class ExchangePersonalInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * The four inputs and the save button are bound in initView and read only when save is
     * clicked.
     */
    EditText ed_receive_name;
    EditText ed_receive_phone;
    EditText ed_receive_email;
    EditText ed_receive_address;
    Button bt_receive_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_personal_info);
        initView();
        initListener();
        initCreate();
    }

    private void initView() {
        //设置视图逻辑
        ed_receive_name = findViewById(R.id.ed_receive_name);
        ed_receive_phone = findViewById(R.id.ed_receive_phone);
        ed_receive_email = findViewById(R.id.ed_receive_email);
        ed_receive_address = findViewById(R.id.ed_receive_address);
        bt_receive_save = findViewById(R.id.bt_receive_save);
    }

    private void initListener() {
        // Both listeners are this activity, so onClick tells the clicks apart by view id.
        findViewById(R.id.back).setOnClickListener(this);
        bt_receive_save.setOnClickListener(this);
    }

    private void initCreate() {
        //初始化对象
        setSwipeBackEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A click from a view whose id has no case here does nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.line:
                hideInput();
                break;
            case R.id.bt_receive_save:
                // The keyboard is hidden first, whether or not the input goes on to pass the
                // checks.
                hideInput();
                CountUtils.incCounterAsyn(3863,"");
                String name = ed_receive_name.getText().toString();
                String phone = ed_receive_phone.getText().toString();
                String email = ed_receive_email.getText().toString();
                String address = ed_receive_address.getText().toString();
                // This compares against the exact empty string, so a field holding only spaces
                // gets past it. The address gets no other check, so any non-empty address is
                // accepted.
                if ("".equals(name) || "".equals(phone) || "".equals(email) || "".equals(address)) {
                    ToastUtils.show(getApplicationContext(), "个人信息不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                // For example, a one-character name is rejected and a two-character name passes.
                if (name.length() < 2) {
                    ToastUtils.show(this, "收货人姓名不符合要求", Toast.LENGTH_SHORT);
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show(getApplicationContext(), "手机号码不符合要求", Toast.LENGTH_SHORT);
                    return;
                }
                if (!StringUtils.isEmail(email)) {
                    ToastUtils.show(getApplicationContext(), "邮箱地址不符合要求", Toast.LENGTH_SHORT);
                    return;
                }
                // The caller must read the extras back under these same four keys.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("email", email);
                intent.putExtra("address", address);
                // The result is set only on this path. If the user leaves without a successful
                // save, the caller gets the default RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ADDRESS,address);
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_EMAIL,email);
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE,phone);
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_NAME,name);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open when another screen comes
        // forward.
        hideInput();
    }

    /**
     * 隐藏输入法
     */
    private void hideInput() {
        // Nothing is done unless some view holds focus and the window exists.
        if (getCurrentFocus() != null && getWindow() != null) {
            // Focus is cleared first, then the keyboard is closed using the decor view's window
            // token.
            getWindow().getDecorView().clearFocus();
            InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏输入法
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
}
