/*
 * A read-only pair filled from outside; count defaults to 0 and value to null when missing.
 */
package com.alvarex.model;

/**
 * 搜索结果中一个模块的统计：模块名 value 和该模块的结果数 count。
 */
public class SearchSectionResult {

    private String value;
    private int count;

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
