/*
 * Holds the sections of one plaza screen's data (entry list, hot special, gift, activities, trial
 * and hot topics) as plain fields with paired getters and setters, and does no parsing or checking
 * of its own.
 */
package com.alvarex.model;

import java.util.ArrayList;

/**
 * 广场基本数据
 *
 */
public class PlazaData {
	
	/**
	 * Every field stays null until its setter runs; the list setters keep the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	private ArrayList<SunplazaEntry> sunplazaEntrys;
	private HotSpecial hotSpecial;
	private Gift gift;
	private ArrayList<EcommerceActivies> activitys;
	private Trial trial;
	private ArrayList<Topic> hotTopics;
	
	public ArrayList<SunplazaEntry> getSunplazaEntrys() {
		return sunplazaEntrys;
	}

	public void setSunplazaEntrys(ArrayList<SunplazaEntry> sunplazaEntrys) {
		this.sunplazaEntrys = sunplazaEntrys;
	}

	public HotSpecial getHotSpecial() {
		return hotSpecial;
	}

	public void setHotSpecial(HotSpecial hotSpecial) {
		this.hotSpecial = hotSpecial;
	}

	public Gift getGift() {
		return gift;
	}

	public void setGift(Gift gift) {
		this.gift = gift;
	}

	public ArrayList<EcommerceActivies> getActivitys() {
		return activitys;
	}

	public void setActivitys(ArrayList<EcommerceActivies> activitys) {
		this.activitys = activitys;
	}

	public Trial getTrial() {
		return trial;
	}

	public void setTrial(Trial trial) {
		this.trial = trial;
	}

	public ArrayList<Topic> getHotTopics() {
		return hotTopics;
	}

	public void setHotTopics(ArrayList<Topic> hotTopics) {
		this.hotTopics = hotTopics;
	}
	
}
