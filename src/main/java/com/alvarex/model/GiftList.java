/*
 * Serializable model of one gift list entry, filled from a JSON object by fromJSON. Besides flat
 * fields it nests three sub-objects: an exchange rule, a stock record and a coupon. Each is parsed
 * by its own class's fromJSON from the same-named key. It shares many fields with Gift but keeps
 * giftPrice as a float and holds the costs and stock as objects rather than flat counts.
 */
package com.alvarex.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GiftList implements Serializable {
	/**
	 * Fixed version id so serialized entries stay loadable; the nested GiftExchangeRule and
	 * GiftStock types are Serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	
	private long createTime;
	private String discount;
	private long expiryDate;
	private GiftExchangeRule giftExchangeRule;
	private int giftId;
	private float giftPrice;
	private GiftStock giftStock;
	private String imageUrl;
	private String imgPath260x130;
	private int mallId;
	private String mallName;
	private String name;
	private int orderNum;
	private String remainingDay;
	private String subGiftDesc;
	private int type;
	
	private Coupon coupon;
	
	
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public long getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(long expiryDate) {
		this.expiryDate = expiryDate;
	}
	public GiftExchangeRule getGiftExchangeRule() {
		return giftExchangeRule;
	}
	public void setGiftExchangeRule(GiftExchangeRule giftExchangeRule) {
		this.giftExchangeRule = giftExchangeRule;
	}
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public float getGiftPrice() {
		return giftPrice;
	}
	public void setGiftPrice(float giftPrice) {
		this.giftPrice = giftPrice;
	}
	public GiftStock getGiftStock() {
		return giftStock;
	}
	public void setGiftStock(GiftStock giftStock) {
		this.giftStock = giftStock;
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
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public String getRemainingDay() {
		return remainingDay;
	}
	public void setRemainingDay(String remainingDay) {
		this.remainingDay = remainingDay;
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
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	
	/**
	 * Returns null for null json. Otherwise a new entry is filled key by key, with missing numbers
	 * read as 0 and missing strings as empty strings.
	 */
	public static GiftList fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		GiftList gift = new GiftList();
		
		try {
			gift.setCreateTime(json.optLong("createTime"));
			gift.setDiscount(json.optString("discount"));
			gift.setExpiryDate(json.optLong("expiryDate"));
			// optJSONObject yields null when the key is absent or not an object, and
			// GiftExchangeRule.fromJSON and GiftStock.fromJSON return null for null, so these
			// nested fields can be null and need checking before use.
			gift.setGiftExchangeRule(GiftExchangeRule.fromJSON(json.optJSONObject("giftExchangeRule")));
			gift.setCoupon(Coupon.fromJSON(json.optJSONObject("coupon")));
			gift.setGiftId(json.optInt("giftId"));
			// giftPrice defaults to 0 when missing and is narrowed to float, so a value like 19.99
			// is stored as the nearest float rather than exactly.
			gift.setGiftPrice((float) json.optDouble("giftPrice", 0));
			gift.setGiftStock(GiftStock.fromJSON(json.optJSONObject("giftStock")));
			gift.setImageUrl(json.optString("imageUrl"));
			gift.setImgPath260x130(json.optString("imgPath260x130"));
			gift.setMallId(json.optInt("mallId"));
			gift.setMallName(json.optString("mallName"));
			gift.setName(json.optString("name"));
			gift.setOrderNum(json.optInt("orderNum"));
			gift.setRemainingDay(json.optString("remainingDay"));
			gift.setSubGiftDesc(json.optString("subGiftDesc"));
			gift.setType(json.optInt("type"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return gift;
	}
}
