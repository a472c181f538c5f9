/*
 * Serializable coupon record built by fromJSON, which reads three integer keys. The fields have no
 * setters, so only that factory fills them. A response without isExpiry therefore gives 0, which
 * reads as expired.
 */
package com.alvarex.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 礼品所带的优惠券：领取等级 lv、剩余张数 residualNum 和是否仍可用 isExpiry（0 为已过期）。
 */
public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    // 领取所需等级
    private int lv;
    // 剩余张数
    private int residualNum;
    // 0 为已过期
    private int isExpiry;

    /**
     * json 为 null 时返回 null；缺少的键取 0。
     */
    public static Coupon fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        Coupon coupon = new Coupon();
        coupon.lv = json.optInt("lv");
        coupon.residualNum = json.optInt("residualNum");
        coupon.isExpiry = json.optInt("isExpiry");
        return coupon;
    }

    public int getLv() {
        return lv;
    }

    public int getResidualNum() {
        return residualNum;
    }

    public int getIsExpiry() {
        return isExpiry;
    }
}
