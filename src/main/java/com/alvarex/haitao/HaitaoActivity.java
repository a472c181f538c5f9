/*
 * Runs a search screen on SmartRecyclerActivity whose top layout holds a search field with a hint
 * read from a stored preference. The keyboard's search action sets keyword, saves it to search
 * history, shows loading and calls loadData. getRequest builds the request body from fixed search
 * parameters plus that keyword, and parseList turns the response's topics array into SearchResult
 * rows for SearchAdapter.
 */
package com.alvarex.haitao;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.android.common.ui.SmartRecyclerActivity;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.R;
import com.alvarex.common.utils.SearchHistoryUtil;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.config.JuInterface;
import com.alvarex.model.SearchResult;
import com.alvarex.search.SearchAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 海淘模块
 */
public class HaitaoActivity extends SmartRecyclerActivity<SearchResult> {
    private EditText mSearchEdt;
    private String keyword;

    @Override
    protected View getTopLayout() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_haitao, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mSearchEdt = (EditText) mTopLayout.findViewById(R.id.edt_search);
        // The hint doubles as the fallback keyword when the user searches with an empty field; it
        // is an empty string when no preference is stored.
        mSearchEdt.setHint(PreferencesUtils.getPreference(this, "pre_jcz", "default_word", ""));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Returns true only for the search action, consuming it; other editor actions are left for
        // default handling.
        mSearchEdt.setOnEditorActionListener((v, action, event) -> {
            boolean bool = false;
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                SoftInputUtils.closedSoftInput((Activity) mContext);
                keyword = mSearchEdt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // An empty hint leaves keyword empty, and getRequest then sends no keyword
                    // parameter.
                    keyword = mSearchEdt.getHint().toString();
                }
                SearchHistoryUtil.saveSearchHistory(mContext, keyword);
                mUEView.showLoading();
                loadData(false);
                bool = true;
            }
            return bool;
        });
    }

    @Override
    protected BaseRecycleViewAdapter<SearchResult> getAdapter() {
        return new SearchAdapter(this, mDataList);
    }

    @Override
    protected List<SearchResult> parseList(JSONObject result) {
        return SearchResult.parseList(result.optJSONArray("topics"));
    }

    @Override
    protected Req getRequest() {
        Req req = new Req();
        req.url = JuInterface.DO_SEARCH;
        req.bodyMap = new HashMap<>();
        req.bodyMap.put("searchType", "4");
        req.bodyMap.put("sectionId", "1");
        // Before any search keyword is null, so the body carries only searchType and sectionId; a
        // keyword is URI-encoded before it goes in.
        if (!TextUtils.isEmpty(keyword)) {
            req.bodyMap.put("keyword", Uri.encode(keyword));
        }
        return req;
    }

    @Override
    protected String getPageTitle() {
        return "海淘";
    }
}
