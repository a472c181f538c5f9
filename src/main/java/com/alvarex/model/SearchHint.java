/*
 * A single hint keyword under the search box, written and read through key.
 */
package com.alvarex.model;

/**
 * 搜索框下的一条提示：联想词或历史记录的关键词 key。
 */
public class SearchHint {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
