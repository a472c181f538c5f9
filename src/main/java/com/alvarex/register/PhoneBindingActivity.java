/*
 * Hosts the phone-binding screen: it sets up the title bar, places a PhoneBindFragment built from
 * the launch extras into contentLL on first creation, and reports page show and hide to Mofang
 * from onResume and onPause.
 */
package com.alvarex.register;

import android.os.Bundle;
import android.view.View;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.databinding.BindingByPhoneBinding;
import com.alvarex.register.base.PhoneBindFragment;

/**
 * 绑定手机号页面：标题栏下放 PhoneBindFragment，绑定流程都在 Fragment 里。
 * extras：intentType（int，传给 Fragment 的 bindIntentType）、loginFromThird（第三方登录后来绑定）。
 */
public class PhoneBindingActivity extends SwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindingByPhoneBinding binding = BindingByPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText("绑定手机号");
        binding.ivAppBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar arrow takes the same path as the system back key.
                onBackPressed();
            }
        });

        // 重建时 Fragment 由系统恢复，不再重复添加
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // A launch without extras falls back to type 0 and not-from-third-party.
            int intentType = extras == null ? 0 : extras.getInt("intentType", 0);
            boolean loginFromThird = extras != null && extras.getBoolean("loginFromThird", false);
            // replace clears anything already in contentLL, so only one binding fragment is shown.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentLL, PhoneBindFragment.newInstance(intentType, loginFromThird))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "绑定手机号");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
