/*
 * Holds one gift's exchange rule: its gold, score and diamond cost plus an exchange limit.
 * fromJSON builds it, and GiftList nests it. All six fields are ints that default to 0 for missing
 * keys.
 */
package com.alvarex.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

//业务
public class GiftExchangeRule implements Serializable {
	private static final String TAG = GiftExchangeRule.class.getName();
	private int giftId; //礼品ID
	private int limitTimes; //兑换限制次数,0为不限
	private int needGold; //需要金币数
	private int needScore; //需要绒豆数
	private int ruleId; //规则ID
	private int needDiamond; //需要钻石数
	
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public int getLimitTimes() {
		return limitTimes;
	}
	public void setLimitTimes(int limitTimes) {
		this.limitTimes = limitTimes;
	}
	public int getNeedGold() {
		return needGold;
	}
	public void setNeedGold(int needGold) {
		this.needGold = needGold;
	}
	public int getNeedScore() {
		return needScore;
	}
	public void setNeedScore(int needScore) {
		this.needScore = needScore;
	}
	public int getRuleId() {
		return ruleId;
	}
	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}
	
	/**
	 * Returns null for null json, so GiftList stores a null rule when its giftExchangeRule key is
	 * absent; otherwise each field comes from its same-named key via optInt.
	 */
	public static GiftExchangeRule fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		GiftExchangeRule giftExchangeRule = new GiftExchangeRule();
		try {
			giftExchangeRule.setGiftId(json.optInt("giftId"));
			giftExchangeRule.setLimitTimes(json.optInt("limitTimes"));
			giftExchangeRule.setNeedGold(json.optInt("needGold"));
			giftExchangeRule.setNeedScore(json.optInt("needScore"));
			giftExchangeRule.setRuleId(json.optInt("ruleId"));
			giftExchangeRule.setNeedDiamond(json.optInt("needDiamond"));
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
		
		return giftExchangeRule;
	
	}
	public int getNeedDiamond() {
		return needDiamond;
	}
	public void setNeedDiamond(int needDiamond) {
		this.needDiamond = needDiamond;
	}
	
}
