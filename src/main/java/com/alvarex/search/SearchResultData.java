/*
 * Gson fills the private fields by name; if the reply lacks them, total stays 0 and getData or
 * getTopics returns null, so callers must check before use.
 */
package com.alvarex.search;

import com.alvarex.home.HomeData;

import java.util.List;

/**
 * 搜索结果一页的返回，由 Gson 解析：total 为结果总数，data.topics 为本页的文章。
 */
public class SearchResultData {

    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HomeData.DataEntity> topics;

        public List<HomeData.DataEntity> getTopics() {
            return topics;
        }
    }
}
