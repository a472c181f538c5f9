/*
 * One hot search keyword; name has no setter, so it is filled from outside.
 */
package com.alvarex.model;

/**
 * 搜索页的一个热门关键词。
 */
public class HotTags {

    private String name;

    public String getName() {
        return name;
    }
}
