/*
 * Mutable bean for one comment. It is recursive through storeys, which holds the quoted floors as
 * Comment objects of their own. The hotComment and firstNew flags let a flat list mark where its
 * hot and newest sections begin. location places a comment within a quote stack. Every field has a
 * getter and a setter, except expand, which can only be set.
 */
package com.alvarex.model;

import java.util.List;

/**
 * 一条评论：楼层、作者、时间、内容、支持数，以及它引用的楼层 storeys（盖楼）。
 * hotComment / firstNew 标出热门评论和最新评论两段的第一条。
 */
public class Comment {

    // 评论id
    private String id;
    // 评论人id
    private String userId;
    private String nickName;
    // 头像地址
    private String face;
    // 评论时间
    private String createTime;
    private String content;
    // 楼层
    private String floor;
    // 客户端类型，默认 1
    private int client;
    // 支持数
    private int support;
    // 是否展开
    private boolean expand;
    // 在盖楼中的位置
    private int location;
    // 引用的楼层，从近到远
    private List<Comment> storeys;
    // 热门评论的第一条
    private boolean hotComment;
    // 最新评论的第一条
    private boolean firstNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The floor is text, not a number, so ordering by floor needs parsing first.
     */
    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Returns the nested list as stored; it is null when nothing is quoted, and each nested
     * Comment can carry its own storeys.
     */
    public List<Comment> getStoreys() {
        return storeys;
    }

    public void setStoreys(List<Comment> storeys) {
        this.storeys = storeys;
    }

    public boolean isHotComment() {
        return hotComment;
    }

    public void setHotComment(boolean hotComment) {
        this.hotComment = hotComment;
    }

    /**
     * Each flag belongs to one instance; setting it on one comment does not clear it on another.
     */
    public boolean isFirstNew() {
        return firstNew;
    }

    public void setFirstNew(boolean firstNew) {
        this.firstNew = firstNew;
    }
}
