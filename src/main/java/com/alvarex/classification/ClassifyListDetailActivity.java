/*
 * Hosts a ClassifyListDetailFragment. onCreate reads searchType, id and title from the launching
 * intent and passes them on as fragment arguments. It then sets the back button to act as system
 * back. The title bar and outer filter bar are exposed through getters, and showTitle sets the
 * stored title when hasMerged is true and clears it otherwise.
 */
package com.alvarex.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.alvarex.R;
import com.alvarex.common.widget.FilterBar;
import com.alvarex.common.widget.TitleBar;

public class ClassifyListDetailActivity extends SwipeBackActivity {

    private TitleBar mTitleBar;
    private FilterBar mOutFilterBar;

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public FilterBar getOutFilterBar() {
        return mOutFilterBar;
    }

    private int searchType;
    private String id;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list_detail);
        initIntent(getIntent());
        initView();
        initListener();
    }

    private void initIntent(Intent intent) {
        // searchType falls back to 1 when the extra is absent; id and title are null if missing.
        searchType = intent.getIntExtra("searchType", 1);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_f9f9fb));
        mOutFilterBar = findViewById(R.id.filterBar_out);
        ClassifyListDetailFragment classifyListDetailFragment = new ClassifyListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        bundle.putString("id", id);
        bundle.putString("title", title);
        classifyListDetailFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, at
        // the cost of losing the transaction if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, classifyListDetailFragment).commitAllowingStateLoss();
    }

    private void initListener() {
        mTitleBar.setBackPress(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showTitle(boolean hasMerged) {
        mTitleBar.setTitle(hasMerged ? title : "");
    }

}
