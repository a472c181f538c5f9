/*
 * Serializable bean with twenty-two private fields, each with a plain getter and setter, and no
 * logic or validation.
 */
package com.alvarex.model;

import java.io.Serializable;

public class Favorite implements Serializable {
	/**
	 * The fixed id keeps previously serialized instances readable while the fields stay
	 * compatible; changing it makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = 4543241571580686160L;
	private int favoriteId;
	private int topicId;
	/**
	 * Every field is a primitive, a String or a String[], so default Java serialization covers the
	 * whole object.
	 */
	private String cover;
	private String createNamePrefix;
	private int overdueStatus;
	private int topSection;
	private String mallName;
	/**
	 * createAt, pubDate and endTime are kept as raw longs; no conversion happens in this class.
	 */
	private long createAt;
	private int channelId;
	private int hasCoupon;
	private int showPicForApp;
	private String hdCover;
	/**
	 * price is held as text, not as a number, so callers get it exactly as it was set.
	 */
	private String price;
	private int mallId;
	private String createName;
	private int userId;
	private String shortTitle;
	private int section;
	private long endTime;
	/**
	 * The getter returns this same array and the setter keeps the caller's array, so changes to
	 * its elements are seen on both sides.
	 */
	private String[] imagesForList;
	private long pubDate;
	private String title;
	public int getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShortTitle() {
		return shortTitle;
	}
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	public int getSection() {
		return section;
	}
	public void setSection(int section) {
		this.section = section;
	}
	public int getTopSection() {
		return topSection;
	}
	public void setTopSection(int topSection) {
		this.topSection = topSection;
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
	public String[] getImagesForList() {
		return imagesForList;
	}
	public void setImagesForList(String[] imagesForList) {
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
		return showPicForApp;
	}
	public void setShowPicForApp(int showPicForApp) {
		this.showPicForApp = showPicForApp;
	}
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public String getCreateNamePrefix() {
		return createNamePrefix;
	}
	public void setCreateNamePrefix(String createNamePrefix) {
		this.createNamePrefix = createNamePrefix;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public long getCreateAt() {
		return createAt;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
}
