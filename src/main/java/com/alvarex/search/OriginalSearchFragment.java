/*
 * Adds a filter bar to the search list for one channel; a type tab and a recommend toggle add
 * typeId and recommend to the request and start a refresh.
 */
package com.alvarex.search;

import android.text.TextUtils;

import com.alvarex.R;
import com.alvarex.common.widget.FilterBar;

public class OriginalSearchFragment extends BaseSearchFragment {

    private FilterBar mFilterBar;
    private String typeId;
    private int recommend; // 默认0不是精选

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_discount_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mFilterBar = findViewById(R.id.filterBar);
        mFilterBar.setVisible(true, false, false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFilterBar.setOnTabSelectListener(tabInfo -> {
            // Only tabs of type 1 change typeId; other tabs still start a refresh with the filters
            // unchanged.
            if (tabInfo.type == 1) {
                typeId = tabInfo.id;
            }
            startRefresh();
        });

        mFilterBar.setOnSelectionChangeListener(isChoose -> {
            recommend = isChoose ? 1 : 0;
            startRefresh();
        });
    }

    @Override
    protected Req onCreateReq() {
        Req request = super.onCreateReq();
        // typeId is sent only when it is non-empty, while recommend is always sent, as 0 or 1.
        if (!TextUtils.isEmpty(typeId)) {
            request.bodyMap.put("typeId", typeId);
        }
        request.bodyMap.put("recommend", String.valueOf(recommend));
        return request;
    }

    /**
     * Called from BaseSearchFragment.startRefresh when the keyword has changed; it clears both
     * filters and the bar's selection.
     */
    public void resetParams() {
        typeId = null;
        recommend = 0;
        mFilterBar.resetChoose();
    }
}
