/*
 * Carries the parsed reply of a make-up sign-in request: a status code, a message, and a nested
 * entry of totals and increments.
 */
package com.alvarex.sign.model;

/**
 * 补签接口的返回，由 Gson 解析。status 为 1 时成功，data 带补签后的各项总数与本次增加的数量；
 * 否则 msg 为失败原因。
 */
public class Resign {

    private int status;
    private String msg;
    /**
     * Gson leaves this null when the reply has no data object, and leaves any missing int field at
     * 0, so read it only after checking status.
     */
    private DataEntry data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntry getData() {
        return data;
    }

    public static class DataEntry {

        private int score;
        private int gold;
        private int purchasingGold;
        private int pristige;
        private int experience;
        private int addScore;
        private int addPurchasingGold;

        public int getScore() {
            return score;
        }

        public int getGold() {
            return gold;
        }

        public int getPurchasingGold() {
            return purchasingGold;
        }

        public int getPristige() {
            return pristige;
        }

        public int getExperience() {
            return experience;
        }

        public int getAddScore() {
            return addScore;
        }

        public int getAddPurchasingGold() {
            return addPurchasingGold;
        }
    }
}
