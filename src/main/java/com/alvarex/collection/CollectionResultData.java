/*
 * There are no setters, so values come only from the parser; fields it does not fill read as 0 or
 * null.
 */
package com.alvarex.collection;

import com.alvarex.home.HomeData;

import java.util.List;

/**
 * 我的收藏列表一页的返回，由 Gson 解析：data 为本页的文章，total 为收藏总数。
 */
public class CollectionResultData {

    private int total;
    private List<HomeData.DataEntity> data;

    public int getTotal() {
        return total;
    }

    public List<HomeData.DataEntity> getData() {
        return data;
    }
}
