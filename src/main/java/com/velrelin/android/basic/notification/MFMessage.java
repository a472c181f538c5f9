/*
 * A plain mutable data holder for one push message, handed in lists to MFNotificationListener; its
 * setters store values as given, without checks or conversion.
 */
package com.velrelin.android.basic.notification;

/**
 * 魔方推送消息：应用 ID、适用的应用版本/系统版本/语言规则、内容、消息 ID 和时间戳。
 */
public class MFMessage {

    private String appId;
    private String appVersion;
    private String msgContent;
    private String language;
    private String osVersion;
    private int msgId;
    private long timeStamp;

    /**
     * Fields start at their defaults, null strings and 0 for msgId and timeStamp, until the
     * setters run.
     */
    public MFMessage() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
