/*
 * Holds one gift's stock record: current and total stock counts, a change count, a creation time
 * and the gift id. fromJSON builds it, and GiftList nests it under its giftStock key.
 */
package com.alvarex.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

//业务
public class GiftStock implements Serializable {
	private static final String TAG = GiftStock.class.getName();
	
	private int changeNum;
	private long createTime;
	private int giftId;
	private int stockNum;
	private int totalStockNum;
	
	public int getChangeNum() {
		return changeNum;
	}
	public void setChangeNum(int changeNum) {
		this.changeNum = changeNum;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public int getStockNum() {
		return stockNum;
	}
	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}
	public int getTotalStockNum() {
		return totalStockNum;
	}
	public void setTotalStockNum(int totalStockNum) {
		this.totalStockNum = totalStockNum;
	}
	
	/**
	 * Null json gives null, so GiftList gets a null stock when the key is absent. Otherwise the
	 * ints and the long time default to 0 for missing keys. A thrown exception is only logged
	 * before the partial object is returned.
	 */
	public static GiftStock fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		GiftStock giftStock = new GiftStock();
		
		try {
			giftStock.setChangeNum(json.optInt("changeNum"));
			giftStock.setCreateTime(json.optLong("createTime"));
			giftStock.setGiftId(json.optInt("giftId"));
			giftStock.setStockNum(json.optInt("stockNum"));
			giftStock.setTotalStockNum(json.optInt("totalStockNum"));
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
		
		return giftStock;
	}
	
}
