/*
 * Holds one hot tag as public id and name strings; parseList is an instance method that returns a
 * new ArrayList.
 */
package com.alvarex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HotTag {

	public String id;//:"标签的id",
	public String name;//:"标签的名称"
	
	public List<HotTag> parseList(JSONArray jsons){
		return new ArrayList<HotTag>();
	}
}
