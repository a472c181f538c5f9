/*
 * Holds one trial-list entry as plain mutable fields; the no-argument constructor leaves
 * everything unset for the setters.
 */
package com.alvarex.trial;

/**
 * 试用列表（TrialFragment / TrialAdapter）中的一条：title 标题，status 审核状态
 * （0 审核中，1 成功，-1 失败），time 时间，imgUrl 商品图。
 */
public class Trial {

    private String id;
    private String title;
    /**
     * Holds one of the status values listed above; nothing here checks the value.
     */
    private int status;
    private int time;
    private String imgUrl;

    public Trial() {
    }

    /**
     * Leaves id null, so set it with setId when the entry needs one.
     */
    public Trial(String title, int status, int time, String imgUrl) {
        this.title = title;
        this.status = status;
        this.time = time;
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
