/*
 * Parses a JSON array of date groups, each a formatted day plus a list of post entries.
 * FooterMark.parseList builds one group per element. Each group's constructor formats its
 * markDate, passes its entries to MarkData.parseList and then flags the final entry so a list view
 * can treat it differently. MarkData preformats names, counts and times for display and derives a
 * type and a section label from topSection.
 */
package com.alvarex.model;

import cn.com.fentara.android.browser.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FooterMark {

	public String markDate;//yyyy-MM-dd
	public List<MarkData> markDatas;
	
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	
	public FooterMark(JSONObject json) {
		if (json != null){
			// markDate is read as epoch milliseconds and formatted in the default time zone, so a
			// missing key (0) formats the epoch day.
			markDate = parseDate(json.optLong("markDate"));
			markDatas = MarkData.parseList(json.optJSONArray("markDatas"));
			// Only the final entry gets isTheLast; an empty list flags nothing, and a null json
			// leaves markDatas null.
			if(markDatas.size()>0){
				markDatas.get(markDatas.size()-1).isTheLast = true;
			}
		}
	}
	
	private String parseDate(long date){
		return df.format(date);
	}
	
	public static List<FooterMark> parseList(JSONArray jsons){
		List<FooterMark> markDatas = new ArrayList<FooterMark>();
		if (jsons != null) {
			for (int i = 0; i < jsons.length(); i++) {
				markDatas.add(new FooterMark(jsons.optJSONObject(i)));
			}
		}
		return markDatas;
	}
	
	public static class MarkData{
		public String topicId ;// : "14",
		public String title ;// : "帖子标题",
		public String mallId ;// : "帖子所属mall",
		public String mallName ;// : "mall名称",
		public String price ;// : "商品价格",
		public String pubDate ;// : "帖子发表时间",
		public String userFace ;// : "用户icon",
		public String cover ;// : "封面或是视频图片",
		public String hdCover ;// : "高清封面",
		public String goodCount ;// : "赞的数量",
		public String commentCount ;// : "评论数量",
		public String createName ;// : "用户名称",
		public String bestBuyLink ;// : "最优购入路径",
		public String openLink ;// : "热门开启路径",
		public String type;
		public boolean isTheLast;
		public int topSection;
		public boolean isSelected ;// 是否被选中
		
		public MarkData(JSONObject json) {
			if (json != null){
				topicId = json.optString("topicId");
				title = json.optString("title");
				mallName = json.optString("mallName");
				if(mallName!=null&&mallName.length()>5){
					mallName = mallName.substring(0,5)+"...";
				}
				mallId = json.optString("mallId");
				price = json.optString("price");
				pubDate = TimeUtils.getTime(System.currentTimeMillis(), Long.valueOf(json.optString("pubDate")));
				userFace = json.optString("userFace");
				cover = json.optString("cover");
				hdCover = json.optString("hdCover");
				int goodCountInt = json.optInt("goodCount");
				// Same display cap as the counts elsewhere: 120 likes becomes "99+".
				goodCount = goodCountInt>99?"99+":(""+goodCountInt);
				int commentCountInt = json.optInt("commentCount");
				commentCount = commentCountInt>99?"99+":(""+commentCountInt);
				createName = json.optString("createName");
				bestBuyLink = json.optString("bestBuyLink");
				openLink = json.optString("openLink");
				topSection = json.optInt("topSection");
				// Sections 3 and 4 get type "orignal"; all others, including a missing topSection
				// read as 0, get "news".
				if (topSection == 3 || topSection == 4 )
					type = "orignal";//原创
				else
					type = "news";//新闻
			}
		}
		
		public static List<MarkData> parseList(JSONArray jsons){
			List<MarkData> markDatas = new ArrayList<MarkData>();
			if (jsons != null) {
				for (int i = 0; i < jsons.length(); i++) {
					markDatas.add(new MarkData(jsons.optJSONObject(i)));
				}
			}
			return markDatas;
		}
		
		/**
		 * Maps topSection 0 to 4 to its label; any other value returns an empty string.
		 */
		public String getSectorStr() {
			String str = "";
			switch (topSection) {
			case 0:
				str = "优惠";
				break;
			case 1:
				str = "海淘";
				break;
			case 2:
				str = "发现";
				break;
			case 3:
				str = "晒物";
				break;
			case 4:
				str = "经验";
				break;
			default:
				break;
			}
			return str;
		}
	}

}
