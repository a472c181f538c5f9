/*
 * Holds two display strings, an hour-minute part and a month-day part, set through the
 * two-argument constructor or setters; toString prints both.
 */
package com.alvarex.model;

/**
 * @描述：浮屏实体类
 */
public class Floatframe {
	
	
	/**
	 * 时分信息
	 */
	private String hourMin;
	/**
	 * 月天信息
	 */
	private String monthDay;
	
	
	public String getHourMin() {
		return hourMin;
	}
	public void setHourMin(String hourMin) {
		this.hourMin = hourMin;
	}
	public String getMonthDay() {
		return monthDay;
	}
	public void setMonthDay(String monthDay) {
		this.monthDay = monthDay;
	}
	
	
	public Floatframe(String hourMin, String monthDay) {
		super();
		this.hourMin = hourMin;
		this.monthDay = monthDay;
	}
	public Floatframe(){}

	@Override
	public String toString() {
		return "Floatframe [hourMin=" + hourMin + ", monthDay=" + monthDay + "]";
	}
}
