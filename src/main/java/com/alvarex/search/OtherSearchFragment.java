/*
 * Adds type, mall, price-range and recommend filters to the channel search list. Each filter
 * listener stores its value and refreshes the list, and onCreateReq copies the stored values into
 * the request.
 */
package com.alvarex.search;

import android.text.TextUtils;

import com.alvarex.R;
import com.alvarex.common.widget.FilterBar;

public class OtherSearchFragment extends BaseSearchFragment {

    private FilterBar mFilterBar;
    private String typeId;
    private String minPrice;
    private String maxPrice;
    private String mallId;
    private int recommend; // 默认0不是精选

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_discount_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mFilterBar = findViewById(R.id.filterBar);
        mFilterBar.setVisible(true, true, true);
        // Channel 1 also switches the filter bar to foreign malls.
        if (sectionId == 1) {
            mFilterBar.setForeignMall(true);
        }
    }

    @Override
    protected Req onCreateReq() {
        Req request = super.onCreateReq();
        // Filter values that are null or empty are left out of the request, while recommend is
        // always sent.
        if (!TextUtils.isEmpty(typeId)) {
            request.bodyMap.put("typeId", typeId);
        }
        if (!TextUtils.isEmpty(mallId)) {
            request.bodyMap.put("mallId", mallId);
        }
        if (!TextUtils.isEmpty(minPrice))
            request.bodyMap.put("minPrice", minPrice);
        if (!TextUtils.isEmpty(maxPrice)) {
            request.bodyMap.put("maxPrice", maxPrice);
        }
        request.bodyMap.put("recommend", String.valueOf(recommend));
        return request;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFilterBar.setOnTabSelectListener(tabInfo -> {
            // Tabs of type 1 set typeId, and tabs of any other type set mallId.
            if (tabInfo.type == 1) {
                typeId = tabInfo.id;
            } else {
                mallId = tabInfo.id;
            }
            startRefresh();
        });

        // The price bounds are stored as the strings the bar supplies and are sent only when
        // non-empty.
        mFilterBar.setOnPriceChooseListener((minP, maxP) -> {
            minPrice = minP;
            maxPrice = maxP;
            startRefresh();
        });

        mFilterBar.setOnSelectionChangeListener(isChoose -> {
            recommend = isChoose ? 1 : 0;
            startRefresh();
        });

    }

    /**
     * Run from BaseSearchFragment.startRefresh when the keyword changes; it clears every filter
     * value and the bar's selection.
     */
    public void resetParams() {
        typeId = null;
        mallId = null;
        minPrice = null;
        maxPrice = null;
        recommend = 0;
        mFilterBar.resetChoose();
    }
}
