/*
 * Holds one post from a list response, with every field stored as a String, and builds lists of
 * posts from JSON. getOrder reads the "topics" array, turning numeric fields into decimal strings
 * and copying text fields, and it skips entries that are not objects. It returns null, not an
 * empty list, when the result is null or the array is missing or empty, so callers must check for
 * null.
 */
package com.alvarex.showorder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderItem {

	// 帖子唯一ID
	private String id;
	// 标题
	private String title;
	// 发布时间
	private String time;
	// 评论数
	private String cmtCount;
	// 配图
	private String image;
	// 收藏数
	private String collectCount;
	// 差评数
	private String bad;
	// 好评数
	private String good;
	// 创建人名字
	private String createName;
	// 是否过时
	private String overdueStatus;
	// 帖子发布时间
	private String pubDate;
	// 价格
	private String price;
	
	public OrderItem() {
		super();
	}
	
	public OrderItem(String id,String title,String time,String image) {
		super();
		this.id = id;
		this.title = title;
		this.time = time;
		this.image = image;
	}
	
	/**
	 * The browse argument is accepted but never stored, so this constructor sets the same four
	 * fields as the one above.
	 */
	public OrderItem(String id, String title, String time, String browse,String image) {
		super();
		this.id = id;
		this.title = title;
		this.time = time;
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCmtCount() {
		return cmtCount;
	}

	public void setCmtCount(String cmtCount) {
		this.cmtCount = cmtCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getOverdueStatus() {
		return overdueStatus;
	}

	public void setOverdueStatus(String overdueStatus) {
		this.overdueStatus = overdueStatus;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public static ArrayList<OrderItem> getOrder(JSONObject result) {
		ArrayList<OrderItem> list = null;
		if (result != null) {
			JSONArray datas = result.optJSONArray("topics");
			// A missing "topics" array gives size 0, so the list stays null.
			int size = datas != null ? datas.length() : 0;
			if (datas != null && size > 0) {
				list = new ArrayList<OrderItem>();
				for (int i = 0, n = size; i < n; i++) {
					// optJSONObject yields null for an entry that is not an object, and such
					// entries are skipped.
					JSONObject item = datas.optJSONObject(i);
					if (item != null) {
						OrderItem entity = new OrderItem();
						// optInt returns 0 for a missing or non-numeric key, so {"id":17} gives
						// "17" and an entry without an id gives "0". The optString fields become
						// "" when their key is absent.
						entity.id = "" + item.optInt("id");
						entity.image = item.optString("image");
						entity.time = item.optString("time");
						entity.cmtCount = ""+item.optInt("commentNum");
						entity.title = item.optString("title");
						entity.bad = ""+item.optInt("bad");
						entity.good = ""+ item.optInt("good");
						entity.collectCount = ""+item.optInt("collectCount");
						entity.createName = item.optString("createName");
						entity.overdueStatus = ""+item.optInt("overdueStatus");
						entity.price = item.optString("price");
						entity.pubDate = item.optString("pubDate");
						list.add(entity);
					}
				}
			}
		}
		// Null when there was nothing to read. The list is empty only when every entry was a
		// non-object.
		return list;
	}
}
