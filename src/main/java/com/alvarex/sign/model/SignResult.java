/*
 * Carries one month's sign-in records and the per-day make-up cost, as parsed by Gson.
 */
package com.alvarex.sign.model;

import java.util.List;

/**
 * 某月签到记录接口（JuInterface.SIGN_IN_RECORD）的返回，由 Gson 解析：data 为当月每天的签到记录，
 * award 为补签一天的花费（gold，可能为负数）。
 */
public class SignResult {

    /**
     * Gson leaves data and award null when the reply omits them, so callers check before iterating
     * or reading the cost.
     */
    private List<CheckInLog> data;
    private Award award;

    public List<CheckInLog> getData() {
        return data;
    }

    public Award getAward() {
        return award;
    }

    /**
     * 一天的签到：signAt 为签到时间戳（毫秒），replenish 标记是否为补签。
     */
    public static class CheckInLog {

        private long signAt;
        private int replenish;

        public long getSignAt() {
            return signAt;
        }

        public int getReplenish() {
            return replenish;
        }
    }

    public static class Award {

        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
