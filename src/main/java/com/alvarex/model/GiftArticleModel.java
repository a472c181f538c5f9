/*
 * Mutable bean for the coupon-detail page, filled field by field through setters. The cost comes
 * in three separate units: needScore, needGold and diamond, each an int that defaults to 0. gold
 * and score are set only after a claim succeeds, so before that they stay 0.
 */
package com.alvarex.model;

/**
 * 优惠券详情页的信息：从页面元数据取得礼品、库存、有效期和领取所需的积分、金币、钻石，
 * 领取成功后再记下用户剩余的金币和积分。
 */
public class GiftArticleModel {

    // 详情页地址
    private String articleUrl;
    private int giftId;
    private String giftName;
    // 库存
    private int stockNum;
    // 过期时间戳，0 为长期有效
    private long expiryDate;
    // 剩余天数
    private int remainingDay;
    // 所需积分
    private int needScore;
    // 所需金币
    private int needGold;
    // 所需钻石
    private int diamond;
    // 领取后剩余金币
    private int gold;
    // 领取后剩余积分
    private int score;

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * A value of 0 means no expiry, so callers must check for 0 before turning it into a date.
     */
    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * remainingDay is stored as given and is not derived from expiryDate here.
     */
    public void setRemainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    public int getNeedScore() {
        return needScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public int getNeedGold() {
        return needGold;
    }

    public void setNeedGold(int needGold) {
        this.needGold = needGold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
