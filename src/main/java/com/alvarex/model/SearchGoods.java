/*
 * Builds a SearchGoods for one search result from a JSON object, copying twenty keys into
 * same-named fields through the setters; afterwards it is a plain holder read through getters. Ten
 * values are read as ints and ten as strings, and that choice decides how unexpected input is
 * coerced.
 */
package com.alvarex.model;

import org.json.JSONObject;

public class SearchGoods {
	
	/**
	 * Each int field is filled by optInt, which gives 0 for a missing key; a numeric string such
	 * as "5" becomes 5 and a fraction such as 3.9 becomes 3.
	 */
	private int id;	
	private int collectCount;	
	private int commentNum;
	private int deprecated;
	private int good;
	private int bad;
	private int isSupportPurchasing;
	private int overdueStatus;
	private int showSource;
	private int topicType;	
	/**
	 * Each String field is filled by optString, which gives an empty string for a missing key and
	 * the text form of a number, so a price of 20 becomes "20".
	 */
	private String createName;
	private String currentPrice;
	private String discount;
	private String eb;
	private String formerPrice;
	private String image;
	private String price;
	/**
	 * Unlike the long pubDate in PlazaHotTopic, this one is kept as raw text and no date parsing
	 * happens here.
	 */
	private String pubDate;
	private String title;
	private String tryToGetWapSource;
	
	/**
	 * Returns null only when the argument is null; otherwise it returns a new object whatever the
	 * keys hold. If any call throws, its stack trace is printed and the object comes back with
	 * only the fields set before the throw, the rest left at 0 or null.
	 */
	public static SearchGoods fromJSON(JSONObject jo) {
		SearchGoods localItem;
		if (null == jo) {
			return null;
		}
		localItem = new SearchGoods();
		try {
			
			localItem.setId(jo.optInt("id"));
			localItem.setCollectCount(jo.optInt("collectCount"));
			localItem.setCommentNum(jo.optInt("commentNum"));
			localItem.setDeprecated(jo.optInt("deprecated"));
			localItem.setGood(jo.optInt("good"));
			localItem.setBad(jo.optInt("bad"));
			localItem.setIsSupportPurchasing(jo.optInt("isSupportPurchasing"));
			localItem.setOverdueStatus(jo.optInt("overdueStatus"));
			localItem.setShowSource(jo.optInt("showSource"));
			localItem.setTopicType(jo.optInt("topicType"));
			localItem.setCreateName(jo.optString("createName"));
			localItem.setCurrentPrice(jo.optString("currentPrice"));
			localItem.setDiscount(jo.optString("discount"));
			localItem.setEb(jo.optString("eb"));
			localItem.setFormerPrice(jo.optString("formerPrice"));
			localItem.setImage(jo.optString("image"));
			localItem.setPrice(jo.optString("price"));
			localItem.setPubDate(jo.optString("pubDate"));
			localItem.setTitle(jo.optString("title"));
			localItem.setTryToGetWapSource(jo.optString("tryToGetWapSource"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For an empty JSON object the result is not null: every int is 0 and every string is
		// empty.
		return localItem;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(int deprecated) {
		this.deprecated = deprecated;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getBad() {
		return bad;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}

	public int getIsSupportPurchasing() {
		return isSupportPurchasing;
	}

	public void setIsSupportPurchasing(int isSupportPurchasing) {
		this.isSupportPurchasing = isSupportPurchasing;
	}

	public int getOverdueStatus() {
		return overdueStatus;
	}

	public void setOverdueStatus(int overdueStatus) {
		this.overdueStatus = overdueStatus;
	}

	public int getShowSource() {
		return showSource;
	}

	public void setShowSource(int showSource) {
		this.showSource = showSource;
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

	public String getEb() {
		return eb;
	}

	public void setEb(String eb) {
		this.eb = eb;
	}

	public String getFormerPrice() {
		return formerPrice;
	}

	public void setFormerPrice(String formerPrice) {
		this.formerPrice = formerPrice;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTryToGetWapSource() {
		return tryToGetWapSource;
	}

	public void setTryToGetWapSource(String tryToGetWapSource) {
		this.tryToGetWapSource = tryToGetWapSource;
	}
	
}
