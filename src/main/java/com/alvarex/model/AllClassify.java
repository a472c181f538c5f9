/*
 * Turns one JSON object into four lists: domestic malls, foreign malls, brand tags and product
 * types. The constructor hands each array to the matching nested class's parseList, which builds
 * one entry per element. Type nests its own sub-levels the same way. Callers check isEmpty to tell
 * whether any list holds entries.
 */
package com.alvarex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//全部分类的结构
public class AllClassify {
	public List<Mall> nativeMall;//国内 mall 数据结构
	public List<Mall> foreignMall;//国外 mall 数据结构
	public List<Tag> tagList;//品牌标签 数据结构
	public List<Type> typeList;//商品分类 数据结构
	
	/**
	 * A null json leaves all four lists null; otherwise each list is non-null, since parseList
	 * returns an empty list for a missing array.
	 */
	public AllClassify(JSONObject json) {
		if (json != null) {
			nativeMall = Mall.parseList(json.optJSONArray("nativeMall"));//国内Mall
			foreignMall = Mall.parseList(json.optJSONArray("foreignMall"));//国外Mall
			tagList = Tag.parseList(json.optJSONArray("tagList"));//品牌标签
			typeList = Type.parseList(json.optJSONArray("typeList"));//商品分类
		}
	}

	/**
	 * True when every one of the four lists is null or empty, which also covers an object built
	 * from null json.
	 */
	public boolean isEmpty() {
		if ((tagList == null || tagList.isEmpty())
				&& (typeList == null || typeList.isEmpty())
				&& (nativeMall == null || nativeMall.isEmpty())
				&& (foreignMall == null || foreignMall.isEmpty()))
			return true;
		
		return false;
	}
	
	public static class Mall{
		public String url;
		public String mallId;
		public String name;
		
		public Mall(JSONObject json) {
			if (json != null) {
				name = json.optString("name");
				url =  json.optString("url");
				mallId =  json.optString("mallId");
			}
		}
		
		/**
		 * One Mall per array element; a non-object element gives a Mall whose fields all stay
		 * null.
		 */
		public static List<Mall> parseList(JSONArray jsons) {
			List<Mall> dates = new ArrayList<Mall>();
			if (jsons != null){
				for (int i = 0; i < jsons.length(); i++) {
					dates.add(new Mall(jsons.optJSONObject(i)));
				}
			}			
			return dates;
		}
	}
	
	public static class Tag {
		
		public String tagId ;
		public String name;
		
		public Tag(JSONObject json) {
			if (json != null) {
				tagId = json.optString("tagId");
				name = json.optString("name");
			}
		}
		
		public static List<Tag> parseList(JSONArray jsons) {
			List<Tag> dates = new ArrayList<Tag>();
			if (jsons != null){
				for (int i = 0; i < jsons.length(); i++) {
					dates.add(new Tag(jsons.optJSONObject(i)));
				}
			}			
			return dates;
		}
	}
	
	public static class Type{
		public String name;
		public boolean isSelected;
		public String typeId;
		public List<Type> level;// 类型二,三级
		public String level1Name;
		
		/**
		 * Builds a type from a name alone, leaving typeId and level null.
		 */
		public Type(String name) {
			this.name = name;
		}
		
		/**
		 * Sub-levels go through the same parseList, so a level2 entry can carry its own level3
		 * entries, forming a tree; level stays null when neither key is present.
		 */
		public Type(JSONObject json) {
			if (json != null) {
				typeId = json.optString("typeId");//Type Id
				name = json.optString("name");//Type NAme
				
				if (json.has("level2"))
					level = parseList(json.optJSONArray("level2"));//Type 下的子分类
				if (json.has("level3"))
					level = parseList(json.optJSONArray("level3"));//Type 下的子分类
			}
		}
		
		public static List<Type> parseList(JSONArray jsons) {
			List<Type> dates = new ArrayList<Type>();
			if (jsons != null){
				for (int i = 0; i < jsons.length(); i++) {
					dates.add(new Type(jsons.optJSONObject(i)));
				}
			}			
			return dates;
		}
	}
}
