/*
 * A read-only notice. With getters only, content stays null and createTime stays 0 unless filled
 * from outside.
 */
package com.alvarex.model;

/**
 * 一条系统通知：内容和发出时间戳（毫秒）。
 */
public class SystemNotice {

    private String content;
    // 发出时间戳
    private long createTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
