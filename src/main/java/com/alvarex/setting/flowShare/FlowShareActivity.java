/*
 * Turns the device into a Wi-Fi hotspot that serves an HTML page read from assets, and shows how
 * many devices are connected. onCreate inflates the layout, finds the views and wires the back
 * button. It then picks a random hotspot name, registers a receiver for MF_HOTSPOT_CONNECT_ACTION
 * and opens a hotspot with no password. The isopen flag is shared by startHotSpot, the submit
 * button, onBackPressed and onClose: it blocks a second open, makes back ask for confirmation, and
 * decides whether the hotspot is closed on destroy. Entering a password and submitting closes the
 * hotspot and reopens it with that password.
 */
package com.alvarex.setting.flowShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.hotspot.MFHotSpotUtil;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.FileUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.util.MFNetworkUtils;
import com.alvarex.R;

import java.io.InputStream;
import java.util.Random;

public class FlowShareActivity extends SwipeBackActivity  {
    private static final  String TAG ="零流量分享";

    private TextView mWifiNameTv, mConnCount, mConnInfo;

    private Button mSubmit;

    private EditText mPwdEdt;

    private ImageView mPwdIv, mCodeIv;

    private String hotspot;

    private String pwd; //密码
    private boolean needOpenWifi;
    private boolean isopen;
    private BackDialog dialog;
    /**
     * Updates the connection-count lines from the CONNECTION_COUNT extra; a missing extra reads as
     * 0 and hides both lines.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int count = intent.getIntExtra("CONNECTION_COUNT", 0);
            if(count!=0){
                mConnCount.setVisibility(View.VISIBLE);
                mConnInfo.setVisibility(View.VISIBLE);
                mConnCount.setText("当前共有"+count+"人接收");

            }else{
                mConnCount.setVisibility(View.GONE);
                mConnInfo.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Sure dismisses the dialog and finishes, so onDestroy closes the hotspot; cancel only
     * dismisses and keeps sharing.
     */
    private CustomDialogListener listener = new CustomDialogListener() {
        @Override
        public void onSure() {
            dialog.cancle();
            finish();
        }

        @Override
        public void onCancle() {
            dialog.cancle();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowshare);
        initView();
        initListener();
        initCreate();
    }

    void initCreate() {
        // Records at creation whether getWifiIsEnabled returned 0; onClose checks this together
        // with the value at exit.
        needOpenWifi = MFNetworkUtils.getWifiIsEnabled(getApplicationContext()) == 0;
        Random r = new Random();
        // Three digits from 0 to 9 are appended, e.g. draws 5, 0, 7 give "pconline507", one of
        // 1000 possible names.
        hotspot = "pconline" + r.nextInt(10) + r.nextInt(10) + r.nextInt(10);
        mWifiNameTv.setText(hotspot);
        IntentFilter filter = new IntentFilter("MF_HOTSPOT_CONNECT_ACTION");
        // Paired with unregisterReceiver in onClose, which runs from onDestroy.
        registerReceiver(receiver, filter);
        isopen = false;
        // A null password opens the hotspot without one.
        startHotSpot(null);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title_center)).setText("零流量分享");
        final Bitmap pwd = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flow_share_pwd);
        final Bitmap no_pwd = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flow_share_no_pwd);
        TextView step1 = (TextView) findViewById(R.id.tv_flow_share_step_one);
        TextView step2 = (TextView) findViewById(R.id.tv_flow_share_step_two);

        mConnCount = (TextView) findViewById(R.id.tv_flow_share_num);
        mConnInfo = (TextView) findViewById(R.id.tv_flow_share_thx);
        mPwdIv = (ImageView) findViewById(R.id.iv_flow_share_wifi_pwd);
        mCodeIv = (ImageView) findViewById(R.id.iv_flow_share_code);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = mPwdEdt.getText().toString();
                // Passwords shorter than 8 characters are refused with a toast, e.g. "1234567" (7
                // characters) is rejected and "12345678" passes.
                if (pwd.length() < 8) {
                    ToastUtils.show(FlowShareActivity.this, "密码长度必须大于7位数", 1);
                    return;
                }
                // The running hotspot is closed and isopen cleared first; otherwise startHotSpot
                // would only report that a hotspot is already open.
                MFHotSpotUtil.closeHotSpotServer(FlowShareActivity.this);
                isopen = false;
                startHotSpot(pwd);
                // Submit stays disabled until the text changes again, when onTextChanged
                // re-enables it.
                mSubmit.setEnabled(false);
            }
        });

        mPwdEdt = (EditText) findViewById(R.id.et_flow_share_wifi_pwd);
        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit refreshes pwd and submit visibility, then swaps the icon between the
                // with-password and without-password bitmaps.
                initValues();
                mSubmit.setEnabled(true);
                if (!TextUtils.isEmpty(s.toString())) {
                    mPwdIv.setImageBitmap(pwd);
                } else {
                    mPwdIv.setImageBitmap(no_pwd);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mWifiNameTv = (TextView) findViewById(R.id.hot_spot_tv);
        mWifiNameTv.setText(hotspot);
        changeTextViewColor(step1);
        changeTextViewColor(step2);
    }

    private void initListener() {
        findViewById(R.id.app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void startHotSpot(String pwd) {
        if (!isopen) {
            try {
                InputStream fis = getResources().getAssets().open("shareapp.html");
                String html = FileUtils.readTextInputStream(fis);
                // The $versionName placeholder in the page is filled before the page goes to the
                // hotspot server.
                html = html.replace("$versionName", "3.1.0.0");
                // isopen takes the server's result, so a failed open leaves it false and a later
                // call may try again; an exception shows the same failure toast and leaves isopen
                // unchanged.
                isopen = MFHotSpotUtil.openHotSpotServer(this, hotspot,
                        pwd, 1234, html);
                SoftInputUtils.closedSoftInput(this);
                if (isopen) {
                    ToastUtils.show(this, "热点已建立,赶紧试试吧", 1);
                } else {
                    ToastUtils.show(this, "热点建立失败", 1);

                }
            } catch (Exception e) {
                ToastUtils.show(this, "热点建立失败", 1);
            }
        } else {
            ToastUtils.show(this, "已经开启热点", 1);
        }
    }

    private void changeTextViewColor(TextView view) {
        CharSequence text = view.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_primary_color));
        // Colors the first six characters; a text shorter than six makes setSpan throw.
        spannableStringBuilder.setSpan(colorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spannableStringBuilder);
    }

    private void initValues() {
        pwd = mPwdEdt.getText().toString();
        // Submit is shown only while the field holds text.
        if (!TextUtils.isEmpty(pwd)) {
            mSubmit.setVisibility(View.VISIBLE);
        }else{
            mSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this,"分享页（安卓）");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }



    @Override
    public void onBackPressed() {
        // With the hotspot up, leaving needs confirmation through BackDialog; otherwise the
        // activity finishes at once.
        if(isopen){
            showDialog();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        onClose();
        super.onDestroy();

    }
    private void showDialog() {
        // A new BackDialog is built on each back press, replacing the one the listener cancels.
        dialog = new BackDialog(this, "热点将关闭，是否离开？",
                listener);
        dialog.show();

    }
    private  void onClose() {
        // The hotspot is closed only if open, but the receiver is always unregistered, so this
        // must run once and only after initCreate registered it.
        if (isopen) {
            MFHotSpotUtil.closeHotSpotServer(this);
        }
        unregisterReceiver(receiver);
        // When Wi-Fi reported 0 at creation and reports a non-zero value now, Wi-Fi is switched on
        // and a toast is shown.
        if (needOpenWifi && MFNetworkUtils.getWifiIsEnabled(this) != 0) {
            WifiManager wifimanager = null;
            wifimanager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            wifimanager.setWifiEnabled(true);
            ToastUtils.show(this,"Wi-Fi掉线了哟",1);
        }
    }
}
