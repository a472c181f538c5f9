/*
 * Serializable holder for one order's identity, product, price breakdown, status and mall, passed
 * between screens in a Bundle. Prices are stored as double; the float constructor converts each
 * price through its decimal text, so a value such as 0.1f is kept as 0.1 rather than as the
 * float's exact binary value. Apart from that conversion and a log in the status-only constructor,
 * the members are plain getters and setters plus a field dump in toString.
 */
package com.alvarex.order;

import android.util.Log;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private String orderId;
	private String orderNo;
	private String enName;
	private String property;
	private String imgUrl;
	private double cnPrice;
	private double frPrice;
	private double itemCnPrice; // 商品价格(CNY)
	private double tariffAmountprice; // 关税(CNY)
	private double expAmountprice; // 国内运费(CNY)
	private double amountPrice; // 实付款(CNY)
	private int status; // 订单状态
	private String statusDesc;
	private String pastDate; // 未支付时，订单有效期结束时间
	private int quantity;
	private String mallId;
	private String mallName;

	/**
	 * Leaves every field null or 0 for the setters to fill in.
	 */
	public OrderInfo() {
	}

	/**
	 * Sets only the status and logs it; every other field keeps its default of null or 0.
	 */
	public OrderInfo(int statu) {
		status = statu;
		Log.i("order_debug", "order.status==" + status);
	}

	public OrderInfo(String orderId, String orderNo, String enName, String property, String imgUrl, float cnPrice, float frPrice, float itemCnPrice, float tariffAmountprice, float expAmountprice, float amountPrice, int status, String statusDesc, String pastDate, int quantity, String mallId, String mallName) {
		this.orderId = orderId;
		this.orderNo = orderNo;
		this.enName = enName;
		this.property = property;
		this.imgUrl = imgUrl;
		this.cnPrice = toDouble(cnPrice);
		this.frPrice = toDouble(frPrice);
		this.itemCnPrice = toDouble(itemCnPrice);
		this.tariffAmountprice = toDouble(tariffAmountprice);
		this.expAmountprice = toDouble(expAmountprice);
		this.amountPrice = toDouble(amountPrice);
		this.status = status;
		this.statusDesc = statusDesc;
		this.pastDate = pastDate;
		this.quantity = quantity;
		this.mallId = mallId;
		this.mallName = mallName;
	}

	/**
	 * Widening a float directly keeps its binary value: (double) 0.1f is 0.10000000149011612.
	 * Going through Float.toString gives "0.1", which parses to the double 0.1. NaN and the
	 * infinities survive, because Double.parseDouble accepts "NaN" and "Infinity".
	 */
	private static double toDouble(float value) {
		return Double.parseDouble(Float.toString(value));
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public double getTariffAmountprice() {
		return tariffAmountprice;
	}

	public void setTariffAmountprice(double tariffAmountprice) {
		this.tariffAmountprice = tariffAmountprice;
	}

	public double getExpAmountprice() {
		return expAmountprice;
	}

	public void setExpAmountprice(double expAmountprice) {
		this.expAmountprice = expAmountprice;
	}

	public double getAmountPrice() {
		return amountPrice;
	}

	public void setAmountPrice(double amountPrice) {
		this.amountPrice = amountPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getPastDate() {
		return pastDate;
	}

	public void setPastDate(String pastDate) {
		this.pastDate = pastDate;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getMallId() {
		return mallId;
	}

	public void setMallId(String mallId) {
		this.mallId = mallId;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	/**
	 * Dumps every field; the string fields are quoted, so a null one shows as 'null'.
	 */
	@Override
	public String toString() {
		return "OrderInfo{" +
				"orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", enName='" + enName + '\'' +
				", property='" + property + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", cnPrice=" + cnPrice +
				", frPrice=" + frPrice +
				", itemCnPrice=" + itemCnPrice +
				", tariffAmountprice=" + tariffAmountprice +
				", expAmountprice=" + expAmountprice +
				", amountPrice=" + amountPrice +
				", status=" + status +
				", statusDesc='" + statusDesc + '\'' +
				", pastDate='" + pastDate + '\'' +
				", quantity=" + quantity +
				", mallId='" + mallId + '\'' +
				", mallName='" + mallName + '\'' +
				'}';
	}
}
