/*
 * Fills in the title and, for the clause page, the URL in the launching intent before
 * WebViewActivity reads them.
 */
package com.alvarex.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.config.JuInterface;

/**
 * 下单页的条款/须知页面：extras 中 "flag" 为 1 时显示条款网页，为 2 时显示用户须知。
 * 也可以直接用 "url"、"title" 指定网页。
 */
public class ClauseOrNoticeActivity extends WebViewActivity {

    /**
     * 条款
     */
    public static final int CLAUSE = 1;
    /**
     * 用户须知
     */
    public static final int NOTICE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 按 flag 补上网页地址和标题，再交给 WebViewActivity 显示
        Intent intent = getIntent();
        // A missing flag counts as CLAUSE, and any value other than NOTICE gets the clause title.
        int flag = intent.getIntExtra("flag", CLAUSE);
        if (!intent.hasExtra("title")) {
            intent.putExtra("title", flag == NOTICE ? "用户须知" : "条款");
        }
        // NOTICE gets no default URL, so it needs its own url extra or nothing loads.
        if (!intent.hasExtra("url") && flag == CLAUSE) {
            intent.putExtra("url", JuInterface.PCONLINE_SERVICE);
        }
        // The extras must be in place before this call, because the parent's onCreate reads them.
        super.onCreate(savedInstanceState);
    }
}
