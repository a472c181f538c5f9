/*
 * Holds one open-platform user's token and profile. Every string field starts as "" and icons
 * starts as two empty strings, so getters return non-null values unless a setter was given null.
 * The upload screen reads accessToken and openId from it to post.
 */
package com.velrelin.android.develop.sns;

/**
 * 开放平台用户：授权 token、openid、昵称、头像等。由 MFSnsUtil 从保存的平台 JSON 解析而来。
 * expire 为有效期（秒），loginTime 为登录时刻（毫秒）；icons 依次为小头像、大头像。
 */
public class MFSnsUser {
    private String accessToken = "";
    private String refreshToken = "";
    private String openId = "";
    private String unionid = "";
    private String nickname = "";
    private String brief = "";
    private String gender = "";
    /**
     * Index 0 holds the small avatar and index 1 the large one. setIcons keeps the caller's array
     * reference, so later changes to that array show through getIcons.
     */
    private String[] icons = new String[] {"", ""};
    /**
     * Stored in seconds and never converted here, so any expiry check against loginTime
     * (milliseconds) must scale it: 7200 s is 7,200,000 ms after loginTime.
     */
    private long expire;
    private long loginTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String[] getIcons() {
        return icons;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
