/*
 * Activity entry built only through fromJSON, since its fields have no setters. Title, cover and
 * url are read with optString and the three numbers with optInt. The article fields and url are
 * filled whatever urlType says. An absent urlType becomes 0, which matches neither the article nor
 * the link case.
 */
package com.alvarex.model;

import org.json.JSONObject;

/**
 * 商城活动：标题、封面，点击后按 urlType 打开文章（1，topicId + sectionType）或链接（2，url）。
 */
public class EcommerceActivies {

    private String title;
    // 封面图地址
    private String cover;
    // 跳转类型：1 文章，2 链接
    private int urlType;
    private int topicId;
    private int sectionType;
    private String url;

    /**
     * json 为 null 时返回 null；缺少的数字键取 0，字符串键取 ""。
     */
    public static EcommerceActivies fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        EcommerceActivies activies = new EcommerceActivies();
        activies.title = json.optString("title");
        activies.cover = json.optString("cover");
        activies.urlType = json.optInt("urlType");
        activies.topicId = json.optInt("topicId");
        activies.sectionType = json.optInt("sectionType");
        activies.url = json.optString("url");
        return activies;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getSectionType() {
        return sectionType;
    }

    public String getUrl() {
        return url;
    }
}
