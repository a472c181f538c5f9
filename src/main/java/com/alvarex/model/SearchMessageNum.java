/*
 * Carries five message counts for search categories, set either all at once through the
 * five-argument constructor or one by one through the setters.
 */
package com.alvarex.model;

import java.io.Serializable;

/**
 * 搜索消息数量配置
 */
public class SearchMessageNum implements Serializable{

	/**
	 * Serialized copies stay loadable only while this value is unchanged; altering it makes
	 * earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = -1905954518609486562L;
	private int discountCount;
	private int seawashCount;
	private int findCount;
	private int showCount;
	private int experienceCount;

	public SearchMessageNum(){
		
	}
	
	/**
	 * All five parameters are ints, so passing them in the wrong order still compiles; the order
	 * is discount, seawash, find, show, experience.
	 */
	public SearchMessageNum(int discountCount, int seawashCount, int findCount, int showCount, int experienceCount) {
		super();
		this.discountCount = discountCount;
		this.seawashCount = seawashCount;
		this.findCount = findCount;
		this.showCount = showCount;
		this.experienceCount = experienceCount;
	}


	public int getDiscountCount() {
		return discountCount;
	}

	public void setDiscountCount(int discountCount) {
		this.discountCount = discountCount;
	}

	public int getSeawashCount() {
		return seawashCount;
	}

	public void setSeawashCount(int seawashCount) {
		this.seawashCount = seawashCount;
	}

	public int getFindCount() {
		return findCount;
	}

	public void setFindCount(int findCount) {
		this.findCount = findCount;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getExperienceCount() {
		return experienceCount;
	}

	public void setExperienceCount(int experienceCount) {
		this.experienceCount = experienceCount;
	}

}
