/*
 * Holds one subscription hint entry (an id, a keyword and a popularity count) and builds it from a
 * JSON object.
 */
package com.alvarex.subscribe;

import org.json.JSONObject;

/**
 * 订阅热门词
 */
public class SubscribeHint {

	private int id;
	private String keyword;
	private int popularity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	/**
	 * Returns null for a null object; otherwise the opt getters give missing keys the library
	 * defaults (0 for the numbers, an empty string for the keyword) instead of throwing.
	 */
	public static SubscribeHint fromJSON(JSONObject jo) {
		SubscribeHint item = null;
		if (jo == null) {
			item = null;
		} else {
			item = new SubscribeHint();
			try {
				item.setId(jo.optInt("id"));
				item.setKeyword(jo.optString("keyword"));
				item.setPopularity(jo.optInt("popularity"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}
}
