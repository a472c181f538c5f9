/*
 * Mutable bean for one ad slot, with a getter and setter for each of its five fields. Nothing here
 * checks urlType, so topicId, section and url are all kept whatever its value. They default to 0,
 * 0 and null.
 */
package com.alvarex.model;

/**
 * 列表中的广告位：一张图，点击后按 urlType 打开文章（1，topicId + section）或链接（2，url）。
 */
public class AdPosition {

    // 广告关联的文章id，也用作列表项的标识
    private int topicId;
    // 文章所属模块
    private int section;
    // 广告图地址
    private String imageUrl;
    // 外链地址
    private String url;
    // 跳转类型：1 文章，2 链接
    private int urlType;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
