package com.alvarex.model;

/**
 * 接口返回的基本状态：status（1 为成功）和 msg（失败时的提示）。
 */
public class BaseStatu {

    // 状态，1 为成功
    private int status;
    // 提示信息
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
