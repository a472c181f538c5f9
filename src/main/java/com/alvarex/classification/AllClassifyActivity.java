/*
 * Hosts the all-categories screen: it sets the layout, applies the status bar helper, then adds an
 * AllClassifyFragment into the container view.
 */
package com.alvarex.classification;

import android.os.Bundle;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.StatusBarUtils;

import com.alvarex.R;

/**
 * description:全部分类Activity
 */

public class AllClassifyActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classify_layout);
        StatusBarUtils.open(this);
        // The fragment add is allowed even after state was saved, so this transaction may be lost
        // on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new AllClassifyFragment()).commitAllowingStateLoss();
    }
}
