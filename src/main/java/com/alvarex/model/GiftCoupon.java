/*
 * Builds coupon records from JSON and exposes their fields, including a nested Gift, through
 * getters and setters. Two constants name the values status can take.
 */
package com.alvarex.model;

import android.util.Log;

import org.json.JSONObject;

public class GiftCoupon {
	/**
	 * 不可使用
	 */
	public static final int STATUS_UNUSABLE = 0;
	/**
	 * 可用
	 */
	public static final int STATUS_USABLE = 1;
	// json解析错误日志的Tag
	private final static String TAG = GiftCoupon.class.getName();
	private Gift gift;
	private int couponId;
	private int giftId;
	private String cardNum;
	private String cardPassword;
	private int status;
	private String createAt;
	private int createrId;
	private String updateAt;
	private int updaterId;
	private String updateName;
	private String createName;
	private String useDate;

	/**
	 * Returns null for null input. Otherwise it returns a coupon filled from the JSON keys it
	 * reads.
	 */
	public static GiftCoupon fromJSON(JSONObject jo) {
		GiftCoupon localItem = null;
		if (jo == null)
			return null;
		try {
			localItem = new GiftCoupon();
			// optJSONObject gives null when "gift" is missing or not an object, and that null is
			// handed to Gift.fromJSON.
			localItem.gift = Gift.fromJSON(jo.optJSONObject("gift"));
			// optInt yields 0 and optString yields "" for a missing key, so absent fields do not
			// throw.
			localItem.couponId = jo.optInt("couponId");
			localItem.giftId = jo.optInt("giftId");
			localItem.cardNum = jo.optString("cardNum");
			localItem.cardPassword = jo.optString("cardPassword");
			localItem.status = jo.optInt("status");
			// The timestamps and useDate stay as strings exactly as received.
			localItem.createAt = jo.optString("createAt");
			localItem.createrId = jo.optInt("createrId");
			localItem.updateAt = jo.optString("updateAt");
			localItem.updateName = jo.optString("updateName");
			localItem.createName = jo.optString("createName");
			localItem.useDate = jo.optString("useDate");
		} catch (Exception e) {
			// On an exception, the partly filled object is still returned, with its later fields
			// left at their defaults.
			Log.v(TAG, e.getMessage());
		}

		return localItem;
	}

	public Gift getGift() {
		return gift;
	}

	public void setGift(Gift gift) {
		this.gift = gift;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public int getCreaterId() {
		return createrId;
	}

	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}

	public int getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(int updaterId) {
		this.updaterId = updaterId;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}
}
