/*
 * content and createTime have only getters, so they come from parsing alone. status is read and
 * written by list code and is 0 on a new instance.
 */
package com.alvarex.message;

/**
 * 我的消息中的一条。status 不来自接口：它记录该条内容在列表中的展开状态
 * （ExpandTextView.STATUS_*，0 表示尚未测量），供列表复用视图时恢复。
 */
public class MyMessage {

    private String content;
    private long createTime;
    private int status;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
