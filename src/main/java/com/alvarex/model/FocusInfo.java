/*
 * Cloneable bean for a focus image entry, with eight fields and a plain getter and setter for
 * each.
 */
package com.alvarex.model;

public class FocusInfo implements Cloneable{
	
	private int focusImageId;
	private String focusTitle;
	private String imageUrl;
	private int sectionType;
	private int topicId;
	private int typeId;
	private long createAt;
	private String url;
	
	public int getFocusImageId() {
		return focusImageId;
	}
	public void setFocusImageId(int focusImageId) {
		this.focusImageId = focusImageId;
	}
	public String getFocusTitle() {
		return focusTitle;
	}
	public void setFocusTitle(String focusTitle) {
		this.focusTitle = focusTitle;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getSectionType() {
		return sectionType;
	}
	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public long getCreateAt() {
		return createAt;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public Object clone() {
		FocusInfo stu = null;
		try {
			stu = (FocusInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return stu;
	}
}
