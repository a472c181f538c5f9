/*
 * Serializable bean that gathers one article's details, so it can be passed between screens as a
 * single object. Most fields have a getter and a setter; purchasingNum has only a setter.
 * topicTagList is held as a List, so serializing an instance also needs the stored list to be
 * serializable.
 */
package com.alvarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情页的信息：从页面元数据取得标题、作者、链接等，再补上评论、点赞、收藏数和统计用的来源。
 * 在 Bundle 里作为 Serializable 传给评论页。
 */
public class ArticleModel implements Serializable {

    /**
     * Kept fixed so serialized instances still read back after compatible field changes. Changing
     * it makes existing serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    // 文章id
    private String id;
    // 评论用的话题id
    private int topicId;
    // 文章类型
    private int topicType;
    // 评论所对应的文章地址
    private String topicUrl;
    // 文章分享地址
    private String articleUrl;
    private String title;
    // 分享用标题
    private String wxTitle;
    // 发布时间戳
    private long date;
    private String author;
    // 海淘购买人数
    private int purchasingNum;
    // 首图
    private String firstPic;
    // 购买链接
    private String bestBuyLink;
    // 直达链接
    private String openLink;
    private int status;
    // 是否显示来源（购买按钮），0 为不显示
    private int showSource;
    // 评论总数的文字形式
    private String total;
    /**
     * commentNum and the text total are set separately; nothing in this class derives one from the
     * other or keeps them in step.
     */
    private int commentNum;
    /**
     * Like and favourite counts are plain ints with setters, so a screen can change them in place
     * on this shared instance.
     */
    private int likeNum;
    private int favoriteNum;
    // 文章分类名称
    private String categoryName;
    // 文章标签名称
    private List<String> topicTagList;
    // 统计用：所属模块
    private String belongModule;
    // 统计用：来源
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPurchasingNum(int purchasingNum) {
        this.purchasingNum = purchasingNum;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getBestBuyLink() {
        return bestBuyLink;
    }

    public void setBestBuyLink(String bestBuyLink) {
        this.bestBuyLink = bestBuyLink;
    }

    public String getOpenLink() {
        return openLink;
    }

    public void setOpenLink(String openLink) {
        this.openLink = openLink;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowSource() {
        return showSource;
    }

    public void setShowSource(int showSource) {
        this.showSource = showSource;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<String> getTopicTagList() {
        return topicTagList;
    }

    public void setTopicTagList(List<String> topicTagList) {
        // Keeps the reference as given; null is accepted.
        this.topicTagList = topicTagList;
    }

    public String getBelongModule() {
        return belongModule;
    }

    public void setBelongModule(String belongModule) {
        // belongModule and source are only stored here. They travel with the instance wherever it
        // is serialized.
        this.belongModule = belongModule;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
