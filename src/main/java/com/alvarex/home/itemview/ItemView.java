/*
 * Shared contract that lets callers bind any of the home row views through one untyped setData
 * call.
 */
package com.alvarex.home.itemview;

/**
 * 设置条目数据
 */
public interface ItemView {
    public void setData(Object data);
}
