package com.alvarex.order;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 订单列表一页的返回：data 为本页订单，pageNo / pageTotal 为当前页与总页数，
 * serviceDate 为服务器时间（毫秒），用于计算待付款订单的剩余时间。
 */
public class OrderDataInfo {

    private int pageNo;
    private int pageTotal;
    private long serviceDate;
    private ArrayList<OrderInfo> data;

    /**
     * Returns null when the text is empty or does not parse.
     */
    public static OrderDataInfo getOrderDataFromJson(String json) {
        try {
            return new Gson().fromJson(json, OrderDataInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public long getServiceDate() {
        return serviceDate;
    }

    public ArrayList<OrderInfo> getData() {
        return data;
    }
}
