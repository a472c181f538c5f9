/*
 * Serializable model of a gift or exchange coupon, built from JSON by fromJSON or filled through
 * setters. fromJSON reads 16 fields. It never reads status, subGiftDesc, type, orderNum, giftPrice
 * or discount, so these stay at their defaults unless a caller sets them.
 */
package com.alvarex.model;

import java.io.Serializable;

import org.json.JSONObject;

//业务
public class Gift implements Serializable {
	/**
	 * Constant version id; keep it fixed so earlier serialized gifts still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int couponId; //兑换券ID， 可空
	private int giftId; //礼品ID
	private String giftName; //礼品名称
	private int needScore; //需要绒豆数（金额积分数）
	private int needGold; //需要金币数
	private int mallId; //来源商城ID
	private String mallName; //来源商城名称
	private String name; //商品名称
	private String mallUrl; //商城网址
	private String imageUrl; //大图地址
	private String imgPath260x130; //图片地址
	private long createTime; //兑换时间
	private String disCount; //折扣
	private long expiryDate; //过期时间
	private String remainingDay; //过期绝对天数
	private int expiry;
	private String discount;
	
	
	
	/**
	 * status, type and orderNum are plain ints with no values defined in this class; only their
	 * setters change them.
	 */
	private int status;
	private String subGiftDesc;//：1-实物卡
	private int type;
	private int orderNum;
	private double giftPrice;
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
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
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
	public int getMallId() {
		return mallId;
	}
	public void setMallId(int mallId) {
		this.mallId = mallId;
	}
	public String getMallName() {
		return mallName;
	}
	public void setMallName(String mallName) {
		this.mallName = mallName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMallUrl() {
		return mallUrl;
	}
	public void setMallUrl(String mallUrl) {
		this.mallUrl = mallUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImgPath260x130() {
		return imgPath260x130;
	}
	public void setImgPath260x130(String imgPath260x130) {
		this.imgPath260x130 = imgPath260x130;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getDisCount() {
		return disCount;
	}
	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}
	public long getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(long expiryDate) {
		this.expiryDate = expiryDate;
	}
	public String getRemainingDay() {
		return remainingDay;
	}
	public void setRemainingDay(String remainingDay) {
		this.remainingDay = remainingDay;
	}
	public int getExpiry() {
		return expiry;
	}
	public void setExpiry(int expiry) {
		this.expiry = expiry;
	}
	
	
	/**
	 * Returns null for null json. Otherwise it returns a new Gift whose fields come from
	 * same-named keys; optInt and optLong give 0 and optString gives an empty string for missing
	 * keys, so these fields are never left null.
	 */
	public static Gift fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		Gift gift = new Gift();
		try {
			// couponId may be absent, per its field comment; it then reads as 0, which cannot be
			// told apart from an id of 0.
			gift.setCouponId(json.optInt("couponId"));
			gift.setGiftId(json.optInt("giftId"));
			gift.setGiftName(json.optString("giftName"));
			gift.setName(json.optString("name"));
			gift.setNeedScore(json.optInt("needScore"));
			gift.setNeedGold(json.optInt("needGold"));
			gift.setMallId(json.optInt("mallId"));
			gift.setMallName(json.optString("mallName"));
			gift.setMallUrl(json.optString("mallUrl"));
			gift.setImageUrl(json.optString("imageUrl"));
			gift.setImgPath260x130(json.optString("imgPath260x130"));
			gift.setCreateTime(json.optLong("createTime"));
			// The "discount" key goes into disCount, so after parsing getDisCount returns it and
			// getDiscount stays null.
			gift.setDisCount(json.optString("discount"));
			gift.setExpiryDate(json.optLong("expiryDate"));
			gift.setRemainingDay(json.optString("remainingDay"));
			gift.setExpiry(json.optInt("expiry"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return gift;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/**
	 * giftPrice is a double here, while GiftList keeps its price as a float.
	 */
	public double getGiftPrice() {
		return giftPrice;
	}
	public void setGiftPrice(double giftPrice) {
		this.giftPrice = giftPrice;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSubGiftDesc() {
		return subGiftDesc;
	}
	public void setSubGiftDesc(String subGiftDesc) {
		this.subGiftDesc = subGiftDesc;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
