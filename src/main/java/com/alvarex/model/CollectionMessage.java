package com.alvarex.model;

/**
 * 取收藏数据成功时交给 CollectionUtil.GetDataHandler 的结果对象。
 */
public class CollectionMessage {
}
