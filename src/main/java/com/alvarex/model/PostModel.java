/*
 * Fills a post's page data through setters, one field at a time. Strings stay null and page
 * numbers stay 0 until they are set, so callers must handle a model that is only partly filled.
 */
package com.alvarex.model;

/**
 * 帖子页的信息：从页面元数据取得标题、版块、楼主id、当前页和总页数、网页地址。
 */
public class PostModel {

    // 帖子id
    private String id;
    // 标题
    private String tittle;
    // 版块id
    private String forumId;
    // 楼主id
    private String urerId;
    // 当前页
    private int pageNo;
    // 总页数
    private int pageCount;
    // 网页地址
    private String webUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Spelled tittle in the field and in both accessors, so other code must use these exact names.
     */
    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getUrerId() {
        return urerId;
    }

    public void setUrerId(String urerId) {
        this.urerId = urerId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * pageCount and pageNo together give the paging position; nothing here checks that pageNo lies
     * within 1..pageCount.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
