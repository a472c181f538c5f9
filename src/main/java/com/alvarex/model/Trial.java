/*
 * Parses one trial offer from a JSON object into a Serializable holder: fromJSON copies eleven
 * keys into fields through the setters, and the getters hand them back.
 */
package com.alvarex.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class Trial implements Serializable {
	/**
	 * Fixed at 1 so serialized copies stay loadable until it changes; TAG below is static and so
	 * is not part of the serialized state.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int num;
	private int applyNum;
	private int status;
	private String finalTime;
	private String img_540_270;
	/**
	 * price, score and gold are read with optInt, so a missing key gives 0 and a fraction is cut
	 * down, 9.9 becoming 9.
	 */
	private int price;
	private int score;
	private int gold;
	private String detail;

	private static final String TAG = Trial.class.getName();

	/**
	 * Null input returns null; any other input returns a new Trial with missing strings empty and
	 * missing numbers 0. If a call throws, the message is logged at verbose level under the class
	 * name and the partly filled object is still returned.
	 */
	public static Trial fromJSON(JSONObject jo) {
		Trial localItem;
		if (null == jo)
			return null;
		localItem = new Trial();
		try {
			localItem.setId(jo.optInt("id"));
			localItem.setName(jo.optString("name"));
			localItem.setNum(jo.optInt("num"));
			localItem.setApplyNum(jo.optInt("applyNum"));
			localItem.setStatus(jo.optInt("status"));
			localItem.setFinalTime(jo.optString("finalTime"));
			localItem.setImg_540_270(jo.optString("img_540_270"));
			localItem.setPrice(jo.optInt("price"));
			localItem.setScore(jo.optInt("score"));
			localItem.setGold(jo.optInt("gold"));
			localItem.setDetail(jo.optString("detail"));

		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
		return localItem;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(String finalTime) {
		this.finalTime = finalTime;
	}

	public String getImg_540_270() {
		return img_540_270;
	}

	public void setImg_540_270(String img_540_270) {
		this.img_540_270 = img_540_270;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
