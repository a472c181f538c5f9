/*
 * fromJSON builds a plaza entry from an org.json object, copying every field whatever the type, so
 * the caller decides from type which fields matter. There are getters but no setters, so an entry
 * is fixed once it is built.
 */
package com.alvarex.model;

import org.json.JSONObject;

/**
 * 广场顶部的一个入口：名称、图标，以及按 type 决定的跳转数据
 * （1 标签 tagName，2 分类 catId，3 商城 mallName + mallType，4 文章 topicId + topSection，
 * 5/7 链接 url，9 商城优惠券 value 为商城id，其余类型打开固定页面）。
 */
public class SunplazaEntry {

    private String name;
    // 图标地址
    private String icon;
    // 入口类型
    private int type;
    /**
     * Its meaning depends on type. For type 9 it holds a mall id as text, so callers must parse it
     * into a number.
     */
    private String value;
    private String tagName;
    private int catId;
    private String mallName;
    private int mallType;
    private int topicId;
    private int topSection;
    private String url;

    /**
     * json 为 null 时返回 null；缺少的数字键取 0，字符串键取 ""。
     */
    public static SunplazaEntry fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        SunplazaEntry entry = new SunplazaEntry();
        entry.name = json.optString("name");
        entry.icon = json.optString("icon");
        // optInt gives 0 for a missing or unparseable type, and 0 falls under the other types that
        // open a fixed page.
        entry.type = json.optInt("type");
        entry.value = json.optString("value");
        entry.tagName = json.optString("tagName");
        entry.catId = json.optInt("catId");
        entry.mallName = json.optString("mallName");
        entry.mallType = json.optInt("mallType");
        // topicId and topSection are used together to open a type 4 article; both read 0 when
        // absent.
        entry.topicId = json.optInt("topicId");
        entry.topSection = json.optInt("topSection");
        entry.url = json.optString("url");
        return entry;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTagName() {
        return tagName;
    }

    public int getCatId() {
        return catId;
    }

    public String getMallName() {
        return mallName;
    }

    public int getMallType() {
        return mallType;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getTopSection() {
        return topSection;
    }

    public String getUrl() {
        return url;
    }
}
