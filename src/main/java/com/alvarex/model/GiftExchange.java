/*
 * Holds one gift redemption record. It has getters only, with no setters and no parser, so every
 * value comes from outside this class, and any field left unset keeps its Java default: 0, false
 * or null.
 */
package com.alvarex.model;

/**
 * 一条兑换记录：兑换的礼品、券号和密码、兑换时间、状态，以及券是否仍在有效期内 expiry。
 */
public class GiftExchange {

    // 兑换记录id
    private int exchangeId;
    // 兑换的礼品
    private Gift gift;
    /**
     * A gift name kept apart from the gift object; nothing in this class keeps the two in step.
     */
    private String giftName;
    // 券号
    private String cardNum;
    // 券密码，可为空
    private String cardPassword;
    // 兑换时间戳（毫秒）
    private long createTime;
    // 处理状态
    private int status;
    // 是否仍在有效期内
    private boolean expiry;

    public int getExchangeId() {
        return exchangeId;
    }

    public Gift getGift() {
        return gift;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean getExpiry() {
        return expiry;
    }
}
