/*
 * Turns server responses into model objects: a JSON "data" array into Goods, HTML page metadata
 * into an ArticleModel, and a JSON comment payload into one flat list of Comment. The public
 * getComment puts an optional hot-comment section ahead of the regular comments and flags the
 * first entry of each group. It hands each array to the private overload, which builds each
 * entry's chain of quoted floors from numbered keys through getCommentByJsonObj.
 */
package com.alvarex.find;

import cn.com.fentara.common.android.utils.MetadataUtils;

import com.alvarex.model.ArticleModel;
import com.alvarex.model.Comment;
import com.alvarex.model.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeUtil {

	/**
	 * Returns null, not an empty list, when the response is null or has no non-empty data array;
	 * missing fields fall back to the optInt and optString defaults of 0 and the empty string.
	 */
	public static ArrayList<Goods> getGoods(JSONObject response) {
		ArrayList<Goods> goodses = null;
		if (response == null) {
			return goodses;
		}
		JSONArray datas = response.optJSONArray("data");
		if (datas == null) {
			datas = response.optJSONArray("data");
		}
		if (datas != null && datas.length() > 0) {
			goodses = new ArrayList<Goods>();
			for (int i = 0, n = datas.length(); i < n; i++) {
				JSONObject obj = datas.optJSONObject(i);
				Goods goods = new Goods();
				goods.setCommentNum(obj.optInt("commentNum"));
				goods.setId(obj.optInt("id"));
				goods.setTitle(obj.optString("title"));
				goods.setImage(obj.optString("image"));
				goods.setPubDate(obj.optString("pubDate"));
				goods.setPrice(obj.optString("price"));
				goodses.add(goods);
			}
		}

		return goodses;
	}

	public static ArticleModel getArticleModel(String html, String articleId) {
		MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(html);
		ArticleModel articleModel = null;
		// An ArticleModel is built only when the parsed metadata has at least one entry, and
		// absent keys become empty strings.
		if (metadata != null && metadata.size() > 0) {
			articleModel = new ArticleModel();
			articleModel.setId(articleId);
			articleModel.setTitle(metadata.getString("title", ""));
			articleModel.setFirstPic(metadata.getString("firstPic", ""));
			articleModel.setTopicUrl(metadata.getString("url", ""));
		}
		return articleModel;
	}

	public static ArrayList<Comment> getComment(JSONObject jsonObj,
			boolean isAddMore) throws JSONException {
		ArrayList<Comment> comments = new ArrayList<Comment>();

		ArrayList<Comment> hotComments = null;
		// Only on the first page (isAddMore false) do hot comments come first, and only the first
		// of them gets the hot flag.
		if (!isAddMore) {
			JSONArray hotCommentsJson = jsonObj.optJSONArray("hot-comments");
			hotComments = getComment(hotCommentsJson, true);
			if (hotComments != null && hotComments.size() > 0) {
				hotComments.get(0).setHotComment(true);
				comments.addAll(hotComments);
			}
		}

		JSONArray commentsJson = jsonObj.optJSONArray("comments");
		ArrayList<Comment> puComments = getComment(commentsJson, false);
		if (puComments != null && puComments.size() > 0) {
			// The first regular comment is flagged as first-new only on the first page; a
			// load-more page is appended without flags.
			if (!isAddMore) {
				puComments.get(0).setFirstNew(true);
			}
			comments.addAll(puComments);
		}
		return comments;

	}

	/**
	 * Returns null for a null or empty array, which the caller checks. Each entry's "current"
	 * value names the key of its newest comment, and the keys from current-1 down to 1 hold the
	 * earlier floors it quotes. For current = 3 the comment comes from key "3", and its storeys
	 * list holds keys "2" then "1" with locations 2 and 1.
	 */
	private static ArrayList<Comment> getComment(JSONArray array,
			boolean isHot) throws JSONException {
		ArrayList<Comment> list = null;

		if (array != null && array.length() > 0) {
			list = new ArrayList<Comment>();
			for (int i = 0, size = array.length(); i < size; i++) {
				JSONObject commentObj = array.getJSONObject(i);

				int current = commentObj.optInt("current");
				int support = commentObj.optInt("support");
				boolean expand = commentObj.optBoolean("expand");

				JSONObject currentCommentObj = commentObj.optJSONObject(""
						+ current);
				Comment comment = getCommentByJsonObj(currentCommentObj);
				comment.setSupport(support);
				comment.setExpand(expand);
				if (current > 1) {
					ArrayList<Comment> storeys = new ArrayList<Comment>();
					for (int j = current - 1; j > 0; j--) {
						JSONObject storeyJsonObj = commentObj.optJSONObject(""
								+ j);
						Comment storey = getCommentByJsonObj(storeyJsonObj);
						storey.setLocation(j);
						storeys.add(storey);
					}
					comment.setStoreys(storeys);
				}
				list.add(comment);
			}
		}
		return list;
	}

	/**
	 * Missing string fields become empty strings through optString, and client defaults to 1 when
	 * absent.
	 */
	private static Comment getCommentByJsonObj(JSONObject obj) {
		if (obj == null)
			return null;
		Comment comment = new Comment();
		String id = obj.optString("id");
		String name = obj.optString("name");
		String time = obj.optString("time");
		String content = obj.optString("content");
		String floor = obj.optString("floor");
		int client = obj.optInt("client", 1);
		String userId = obj.optString("userId");
		if (userId == null)
			userId = "";
		comment.setUserId(userId);
		comment.setClient(client);
		if (id != null)
			comment.setId(id);
		if (name != null)
			comment.setNickName(name);
		if (time != null)
			comment.setCreateTime(time);
		if (content != null)
			comment.setContent(content);
		if (floor != null)
			comment.setFloor(floor);
		return comment;
	}

}
