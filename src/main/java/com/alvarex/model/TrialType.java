/*
 * Maps a JSON object's id and name into a small TrialType holder; getJson is the parser, returning
 * null for null input and otherwise a new object with 0 or an empty name for missing keys.
 */
package com.alvarex.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * 体验类型
 */
public class TrialType {

	private static final String TAG = TrialType.class.getName();
	private int id;
	private String name;

	public static TrialType getJson(JSONObject jo) {
		TrialType localItem=null;
		if (null == jo)
			return localItem;
		localItem = new TrialType();
		try {
			localItem.setId(jo.optInt("id"));
			localItem.setName(jo.optString("name"));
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

}
