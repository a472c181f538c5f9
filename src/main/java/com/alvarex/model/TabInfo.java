/*
 * Turns JSON tab entries into TabInfo objects with public id, name and type.
 */
package com.alvarex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签信息
 * 
 * 
 */
public class TabInfo {
	public String id;
	public String name;
	public int type;
	/**
	 * 是否被选中
	 */
	public boolean selected;
	
	/**
	 * A null object returns early, leaving id and name null and type 0 rather than tabType.
	 */
	public TabInfo(JSONObject obj, int tabType) {
		if (obj == null) {
			return;
		}
		id = obj.optString("id");
		name = obj.optString("name");
		type = tabType;
	}

	/**
	 * Returns null for a null array and an empty list for an empty one.
	 */
	public static List<TabInfo> parseList(JSONArray array, int tabType) {
		List<TabInfo> list = null;
		if (array != null) {
			list = new ArrayList<TabInfo>();
			for (int index = 0, size = array.length(); index < size; index++) {
				list.add(new TabInfo(array.optJSONObject(index), tabType));
			}
		}
		return list;
	}

}
