/*
 * A read-only product category. With no setters, fields that are not parsed stay 0 or null.
 */
package com.alvarex.model;

/**
 * 一个商品分类：分类id、名称和图标 iconImg2。
 */
public class TopicType {

    private int typeId;
    private String name;
    // 分类图标地址
    private String iconImg2;

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getIconImg2() {
        return iconImg2;
    }
}
