/*
 * Holds a user's three counts, each read and set through its own getter and setter; a count never
 * set reads as 0, Java's default for an int field.
 */
package com.alvarex.model;

/**
 * 用户的扩展计数：爆料数、收藏数和优惠券数。
 */
public class UserExtend {

    // 爆料数
    private int topicNum;
    // 收藏数
    private int favNum;
    // 优惠券数
    private int couponNum;

    public int getTopicNum() {
        return topicNum;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getFavNum() {
        return favNum;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }
}
