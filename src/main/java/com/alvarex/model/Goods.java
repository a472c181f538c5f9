/*
 * Holds one goods item. fromJSON fills most fields from a JSON object, and the rest are reached
 * only through setters.
 */
package com.alvarex.model;

import org.json.JSONObject;

public class Goods {
	private int id;
	private String title;
	private int deprecated;
	private String price;
	private String image;
	private String pubDate;
	private String currentPrice;
	private String discount;
	private String formerPrice;
	private String time;
	private int commentNum;
	private int collectCount;
	private int bad;
	private int good;
	private String eb;
	private String products;
	/**
	 * imgSet, products, time and type are not read by fromJSON, so after parsing they stay null or
	 * 0 until their setters are called.
	 */
	private ImgSet imgSet;
	private int isSupportPurchasing;
	private int topicType;
	private String createName;
	private int overdueStatus;
	private int showSource ;
	private String tryToGetWapSource;
	private int type;

	/**
	 * Returns null for null input. For any other object it returns a new Goods, filled as far as
	 * parsing got.
	 */
	public static Goods fromJSON(JSONObject jo) {
		Goods localItem = null;
		if (jo == null)
			return null;
		try {
			localItem = new Goods();
			// optInt returns 0 when a key is missing or its value is not numeric, so a missing
			// count reads as 0 rather than failing.
			localItem.id = jo.optInt("id");
			localItem.collectCount = jo.optInt("collectCount");
			localItem.commentNum = jo.optInt("commentNum");
			localItem.deprecated = jo.optInt("deprecated");
			localItem.good = jo.optInt("good");
			localItem.bad = jo.optInt("bad");
			localItem.isSupportPurchasing = jo.optInt("isSupportPurchasing");
			localItem.overdueStatus = jo.optInt("overdueStatus");
			localItem.showSource = jo.optInt("showSource");
			localItem.topicType = jo.optInt("topicType");
			// optString returns "" for a missing key, so the text fields are empty strings rather
			// than null after parsing.
			localItem.createName = jo.optString("createName");
			localItem.currentPrice = jo.optString("currentPrice");
			localItem.discount = jo.optString("discount");
			localItem.eb = jo.optString("eb");
			localItem.formerPrice = jo.optString("formerPrice");
			localItem.image = jo.optString("image");
			// price, currentPrice, formerPrice and discount are kept as text; nothing here parses
			// or checks them.
			localItem.price = jo.optString("price");
			localItem.pubDate = jo.optString("pubDate");
			localItem.title = jo.optString("title");
			localItem.tryToGetWapSource = jo.optString("tryToGetWapSource");
		} catch (Exception e) {
			// Any exception is printed, and the partly filled object is still returned.
			e.printStackTrace();
		}

		return localItem;
	}

	
	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public int getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(int deprecated) {
		this.deprecated = deprecated;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getFormerPrice() {
		return formerPrice;
	}

	public void setFormerPrice(String formerPrice) {
		this.formerPrice = formerPrice;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getBad() {
		return bad;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public String getEb() {
		return eb;
	}

	public void setEb(String eb) {
		this.eb = eb;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public ImgSet getImgSet() {
		return imgSet;
	}

	public void setImgSet(ImgSet imgSet) {
		this.imgSet = imgSet;
	}

	public int getIsSupportPurchasing() {
		return isSupportPurchasing;
	}

	public void setIsSupportPurchasing(int isSupportPurchasing) {
		this.isSupportPurchasing = isSupportPurchasing;
	}

	public int getTopicType() {
		return topicType;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}




	public String getTryToGetWapSource() {
		return tryToGetWapSource;
	}




	public void setTryToGetWapSource(String tryToGetWapSource) {
		this.tryToGetWapSource = tryToGetWapSource;
	}




	public int getShowSource() {
		return showSource;
	}




	public void setShowSource(int showSource) {
		this.showSource = showSource;
	}




	public int getOverdueStatus() {
		return overdueStatus;
	}




	public void setOverdueStatus(int overdueStatus) {
		this.overdueStatus = overdueStatus;
	}




	/**
	 * time is only set through this setter, never by fromJSON.
	 */
	public String getTime() {
		return time;
	}




	public void setTime(String time) {
		this.time = time;
	}




	/**
	 * type has no JSON mapping in fromJSON, unlike topicType, which is read from "topicType".
	 */
	public int getType() {
		return type;
	}




	public void setType(int type) {
		this.type = type;
	}
}
