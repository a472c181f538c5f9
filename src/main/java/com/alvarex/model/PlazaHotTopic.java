/*
 * Turns one JSON object describing a topic into a PlazaHotTopic by copying fifteen named keys into
 * matching fields through the setters, then serves them back through getters; fromJSON holds the
 * only logic and the rest is plain state.
 */
package com.alvarex.model;

import org.json.JSONObject;

public class PlazaHotTopic {
	
	private int topicId;
	private String topicTitle;
	private int topicType;
	private String mallName;
	private int mallId;
	/**
	 * price is kept as text, so a JSON number such as 12.5 arrives as the string "12.5" and no
	 * arithmetic is done on it here.
	 */
	private String price;
	/**
	 * pubDate and endTime are read with optLong, so a missing or non-numeric key leaves them at 0.
	 */
	private long pubDate;
	private int overdueStatus;
	private long endTime;
	private int channelId;
	private String imagesForList;
	private int hasCoupon;
	private String cover;
	private String hdCover;
	private int ShowPicForApp;
	
	/**
	 * Returns null for null input and otherwise always a new object; missing keys do not fail,
	 * since optInt and optLong give 0 and optString gives an empty string, so a caller cannot tell
	 * an absent field from a real zero or empty value. If a call throws, the stack trace is
	 * printed and the partly filled object is still returned.
	 */
	public static PlazaHotTopic fromJSON(JSONObject jo) {
		PlazaHotTopic localItem;
		if (null == jo) {
			return null;
		}
		localItem = new PlazaHotTopic();
		try {
			
			localItem.setTopicId(jo.optInt("topicId"));
			localItem.setTopicTitle(jo.optString("topicTitle"));
			localItem.setTopicType(jo.optInt("topicType"));
			localItem.setMallName(jo.optString("mallName"));
			localItem.setMallId(jo.optInt("mallId"));
			localItem.setPrice(jo.optString("price"));
			localItem.setPubDate(jo.optLong("pubDate"));
			localItem.setOverdueStatus(jo.optInt("overdueStatus"));
			localItem.setEndTime(jo.optLong("endTime")); 
			localItem.setChannelId(jo.optInt("channelId"));
			localItem.setImagesForList(jo.optString("imagesForList"));
			localItem.setHasCoupon(jo.optInt("hasCoupon"));
			localItem.setCover(jo.optString("cover"));
			localItem.setHdCover(jo.optString("hdCover"));
			// JSON keys match case-sensitively, so this key keeps its capital S to match the field
			// and the incoming data.
			localItem.setShowPicForApp(jo.optInt("ShowPicForApp"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localItem;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public int getTopicType() {
		return topicType;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public int getMallId() {
		return mallId;
	}

	public void setMallId(int mallId) {
		this.mallId = mallId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public int getOverdueStatus() {
		return overdueStatus;
	}

	public void setOverdueStatus(int overdueStatus) {
		this.overdueStatus = overdueStatus;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getImagesForList() {
		return imagesForList;
	}

	public void setImagesForList(String imagesForList) {
		this.imagesForList = imagesForList;
	}

	public int getHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(int hasCoupon) {
		this.hasCoupon = hasCoupon;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getHdCover() {
		return hdCover;
	}

	public void setHdCover(String hdCover) {
		this.hdCover = hdCover;
	}

	public int getShowPicForApp() {
		return ShowPicForApp;
	}

	public void setShowPicForApp(int showPicForApp) {
		ShowPicForApp = showPicForApp;
	}
	
}
