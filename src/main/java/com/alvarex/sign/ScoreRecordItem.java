/*
 * Nothing in the class assigns its fields, so values come only from outside filling such as
 * reflection; unset fields keep 0 or null.
 */
package com.alvarex.sign;

/**
 * 积分/金币记录中的一条：createAt 为时间戳（毫秒），reason 为说明，typeName 为币种名称，
 * money 为变动数量（负数为支出）。
 */
public class ScoreRecordItem {

    private long createAt;
    private String reason;
    private String typeName;
    private int money;

    public long getCreateAt() {
        return createAt;
    }

    public String getReason() {
        return reason;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getMoney() {
        return money;
    }
}
