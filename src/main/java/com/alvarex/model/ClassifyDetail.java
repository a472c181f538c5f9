/*
 * Builds display-ready list items from JSON: the constructor copies fields and preformats some for
 * showing, and parseList maps an array to one item per element.
 */
package com.alvarex.model;

import cn.com.fentara.android.browser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyDetail {
	public String cover;	// 封面或是视频图片
	public String price;	// 现价
	public String goodCount;		// 赞的数量
	public String commentCount;	// 评论数量
	public String mallId;		// 此热门所属于的商城
	public String mallName;		// 此热门所属于的商的名称
	public String title;		// 主题
	public String pubDate;	// 主题发表时间
	public int topSection;
	public String topicId;
	public String shortTitle;
	
	public String openLink;
	public String bestBuyLink;
	
	public ClassifyDetail(JSONObject json) {
		if (json != null){
			topicId = json.optString("topicId");
			title = json.optString("title");
			shortTitle = json.optString("shortTitle");
			topSection = json.optInt("topSection");
			mallName = json.optString("mallName");
			// Shortens long mall names for display: "abcdefg" (7 chars) becomes "abcde...", while
			// names of five or fewer chars pass unchanged.
			if(mallName!=null&&mallName.length()>5){
				mallName = mallName.substring(0,5)+"...";
			}
			mallId = json.optString("mallId");
			price = json.optString("price");
			// The raw pubDate number and the current time both go to TimeUtils.getTime, and only
			// its string result is kept; the raw value is not stored.
			pubDate = TimeUtils.getTime(System.currentTimeMillis(), json.optLong("pubDate"));
			cover = json.optString("cover");
			int goodCountInt = json.optInt("goodCount");
			// Counts above 99 are capped for display: 150 becomes "99+", 99 stays "99", and a
			// missing key gives "0".
			goodCount = goodCountInt>99?"99+":(""+goodCountInt);
			int commentCountInt = json.optInt("commentCount");
			commentCount = commentCountInt>99?"99+":(""+commentCountInt);
			openLink = json.optString("openLink");
			bestBuyLink = json.optString("bestBuyLink");
		}
	}
	
	public static List<ClassifyDetail> parseList(JSONArray jsons){
		List<ClassifyDetail> articles = new ArrayList<ClassifyDetail>();
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				articles.add(new ClassifyDetail(jsons.optJSONObject(i)));
			}
		}
		return articles;
	}
}
