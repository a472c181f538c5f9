/*
 * Lists camera, storage write and a third, AppUtils.getAppOps-based permission with their current
 * state, and sends every row to this app's system settings page. Views are looked up once in
 * initView; onResume recomputes all three labels each time the screen returns, so changes made in
 * settings show on return.
 */
package com.alvarex.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.common.android.utils.AppUtils;

import com.alvarex.R;
import com.alvarex.common.utils.PermissionUtils;

public class PermissionManagerActivity extends BaseFragmentActivity {

    /**
     * Set in initView, which onCreate runs before the first onResume reads them.
     */
    TextView camaraTv;
    TextView writeTv;
    TextView floatTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title_center)).setText("系统权限管理");
        findViewById(R.id.back_img).setOnClickListener(view -> onBackPressed());

        // One listener for all rows: each opens the same app-details settings screen, where the
        // user changes permissions by hand.
        View.OnClickListener listener = view -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Starts settings as its own task, separate from this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            IntentUtils.startActivity(this, intent);
        };
        findViewById(R.id.camara_permission_layout).setOnClickListener(listener);
        findViewById(R.id.write_permission_layout).setOnClickListener(listener);
        findViewById(R.id.float_permission_layout).setOnClickListener(listener);

        camaraTv = findViewById(R.id.camara_status);
        writeTv = findViewById(R.id.write_status);
        floatTv = findViewById(R.id.float_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Granted shows grey "已开启"; otherwise red "去设置" invites a tap on the row.
        boolean CAMERAPermissions = PermissionUtils.checkPermissions(this, Manifest.permission.CAMERA);
        camaraTv.setText(CAMERAPermissions ? "已开启" : "去设置");
        camaraTv.setTextColor(Color.parseColor(CAMERAPermissions ? "#AAAAAA" : "#FF4C4C"));

        boolean WRITE_EXTERNALPermissions = PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeTv.setText(WRITE_EXTERNALPermissions ? "已开启" : "去设置");
        writeTv.setTextColor(Color.parseColor(WRITE_EXTERNALPermissions ? "#AAAAAA" : "#FF4C4C"));

        // Unlike the first two, this status comes from AppUtils.getAppOps rather than a manifest
        // permission check.
        boolean showPermission = AppUtils.getAppOps(this);
        floatTv.setText(showPermission ? "已开启" : "去设置");
        floatTv.setTextColor(Color.parseColor(showPermission ? "#AAAAAA" : "#FF4C4C"));
    }
}
