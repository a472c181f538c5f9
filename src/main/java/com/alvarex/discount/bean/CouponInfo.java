/*
 * Holds one parsed response envelope: a message, an integer status and a Data payload that carries
 * lists of discount codes and gifts, where each gift nests its stock figures and its exchange
 * rule. The outer class uses getters and setters, while the nested classes expose public fields
 * that callers read and write directly. Nothing here validates input or fills defaults, so unset
 * lists and objects stay null and numbers stay 0.
 */
package com.alvarex.discount.bean;

import java.util.List;

public class CouponInfo {
    private String msg;
    private int status;
    private Data data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }


    /**
     * Payload of the envelope; either list is null until something assigns it, so callers must
     * check before iterating.
     */
    public static class Data {

        public List<DiscountCodes> discountCodes;
        public List<Gift> gifts;

        public static class DiscountCodes {
            public int id;
            public String code;
            public int topicId;
            public String favorableCode;
        }

        public static class Gift {
            public int type;
            public int giftId;
            public String name;
            public String mallName;
            public int mallId;
            public String mallUrl;
            public int giftPrice;
            public int status;
            public int orderNum;
            public long expiryDate;
            public String imageUrl;
            public String imgPath260x130;
            public String remainingDay;
            public String subGiftDesc;
            public long createTime;
            public String discount;
            public GiftStock giftStock;
            public GiftExchangeRule giftExchangeRule;

            /**
             * Stock figures for one gift; its giftId repeats the owning Gift's giftId field, but
             * nothing here keeps the two in step.
             */
            public static class GiftStock {
                public int giftId;
                public int stockNum;
                public int changeNum;
                public int totalStockNum;
                public long createTime;
            }

            public static class GiftExchangeRule {
                public int giftId;
                public int ruleId;
                public int limitTimes;
                public int needGold;
                public int needScore;
                public int needDiamond;
            }
        }
    }
}
