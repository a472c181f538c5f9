/*
 * Carries the payment data for one order, read from a JSON object by parser: id, order number,
 * amount, callback address, name and a long named pastDate.
 */
package com.alvarex.alipay.bean;

import org.json.JSONObject;

public class PayInfo {
	public long orderId;
	public String orderNo;
	public double amountPrice;
	public String payCallbackUrl;
	private String enName;
	private long pastDate;
	
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public double getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(double amountPrice) {
		this.amountPrice = amountPrice;
	}
	public String getPayCallbackUrl() {
		return payCallbackUrl;
	}
	public void setPayCallbackUrl(String payCallbackUrl) {
		this.payCallbackUrl = payCallbackUrl;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public long getPastDate() {
		return pastDate;
	}
	public void setPastDate(long pastDate) {
		this.pastDate = pastDate;
	}



	/**
	 * Returns null for a null object. Absent keys become 0 for the long fields, NaN for
	 * amountPrice and an empty string for the text fields. For example, a response without
	 * amountPrice yields NaN, not 0.
	 */
	public static PayInfo parser(final JSONObject json){
		if(json==null){
			return null;
		}
		PayInfo order=new PayInfo();
		order.setAmountPrice(json.optDouble("amountPrice"));
		order.setOrderId(json.optLong("orderId"));
		order.setOrderNo(json.optString("orderNo"));
		order.setPayCallbackUrl(json.optString("payCallbackUrl"));
		order.setEnName(json.optString("enName"));
		order.setPastDate(json.optLong("pastDate"));
		return order;
	}
	
}
