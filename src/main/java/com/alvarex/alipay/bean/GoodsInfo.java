/*
 * Holds one purchased goods line, filled from a JSON object by the static parser: identifiers,
 * name, option text, image link, quantity, several price and charge figures, and the mall it
 * belongs to. The class implements Serializable so instances can go through Java serialization,
 * and every field is a primitive or a String. There is no logic beyond parsing, so any relation
 * between the price fields comes from the JSON as sent.
 */
package com.alvarex.alipay.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsInfo implements Serializable {
	private long goodsItemId;
	private String outerId;
	private String enName;
	private String property;
	private String imgUrl;
	private int quantity;
	/**
	 * The price and charge doubles are filled by optDouble, which gives NaN when the key is
	 * absent. A missing price is therefore NaN rather than 0, and any sum that includes it is NaN
	 * too.
	 */
	private double cnPrice;
	private double frPrice;
	private double itemCnPrice;
	private double tariffCharge;
	private double expCharge;
	private double totalPrice;
	private long mallId;
	private String mallName;
	/**
	 * -1 when the server does not send appExpCharge
	 */
	private double appExpCharge;

	public long getGoodsItemId() {
		return goodsItemId;
	}

	public void setGoodsItemId(long goodsItemId) {
		this.goodsItemId = goodsItemId;
	}

	public String getOuterId() {
		return outerId;
	}

	public void setOuterId(String outerId) {
		this.outerId = outerId;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getCnPrice() {
		return cnPrice;
	}

	public void setCnPrice(double cnPrice) {
		this.cnPrice = cnPrice;
	}

	public double getFrPrice() {
		return frPrice;
	}

	public void setFrPrice(double frPrice) {
		this.frPrice = frPrice;
	}

	public double getItemCnPrice() {
		return itemCnPrice;
	}

	public void setItemCnPrice(double itemCnPrice) {
		this.itemCnPrice = itemCnPrice;
	}

	public double getTariffCharge() {
		return tariffCharge;
	}

	public void setTariffCharge(double tariffCharge) {
		this.tariffCharge = tariffCharge;
	}

	public double getExpCharge() {
		return expCharge;
	}

	public void setExpCharge(double expCharge) {
		this.expCharge = expCharge;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getMallId() {
		return mallId;
	}

	public void setMallId(long mallId) {
		this.mallId = mallId;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public double getAppExpCharge() {
		return appExpCharge;
	}
	
	public void setAppExpCharge(double appExpCharge) {
		this.appExpCharge = appExpCharge;
	}



	/**
	 * Returns null for a null object. Each key is read independently. Missing ids and quantity
	 * default to 0, missing text to an empty string, and missing doubles to NaN. Nothing here
	 * checks that totalPrice agrees with the unit prices, quantity or charges.
	 */
	public static GoodsInfo parser(final JSONObject json) {
		if (json == null) {
			return null;
		}

		GoodsInfo result = new GoodsInfo();
		result.setGoodsItemId(json.optLong("goodsItemId"));
		result.setOuterId(json.optString("outerId"));
		result.setEnName(json.optString("enName"));
		result.setProperty(json.optString("property"));
		result.setImgUrl(json.optString("imgUrl"));
		result.setCnPrice(json.optDouble("cnPrice"));
		result.setFrPrice(json.optDouble("frPrice"));
		result.setItemCnPrice(json.optDouble("itemCnPrice"));
		result.setQuantity(json.optInt("quantity"));
		result.setTariffCharge(json.optDouble("tariffCharge"));
		result.setExpCharge(json.optDouble("expCharge"));
		result.setTotalPrice(json.optDouble("totalPrice"));
		result.setMallId(json.optLong("mallId"));
		result.setMallName(json.optString("mallName"));
		// Without this default optDouble would give NaN, and NaN compares unequal to everything,
		// itself included. The -1 sentinel is easier to test, while a real charge of 0 still reads
		// as 0.
		result.setAppExpCharge(json.optDouble("appExpCharge", -1));

		return result;

	}

}
