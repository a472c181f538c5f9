/*
 * Holds only the time text, filled by the parser; there is no setter.
 */
package com.alvarex.model;

/**
 * 收藏列表中的一条，列表浮动时间条读取它的收藏时间 time（时间文字）。
 */
public class Collection {

    // 收藏时间
    private String time;

    public String getTime() {
        return time;
    }
}
