package com.alvarex.discount;

import android.content.Context;
import android.webkit.WebView;

import cn.com.fentara.ali.AliHelper;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.MetadataUtils;

import com.alvarex.model.ArticleModel;
import com.alvarex.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountUtil {
    private static final String OUTER_WEB = "pconlinebestbuy://best-outer-web/";

    /**
     * Returns null when the page has no metadata; missing keys default to 0 or an empty string.
     */
    public static ArticleModel getArticleModel(String response, String contentId) throws JSONException {
        MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(response);
        ArticleModel articleModel = null;
        if (metadata != null && metadata.size() > 0) {
            articleModel = new ArticleModel();
            articleModel.setId(contentId);
            articleModel.setTopicType(metadata.getInt("topicType", 0));
            articleModel.setTopicId(metadata.getInt("commentId", 0));
            articleModel.setTopicUrl(metadata.getString("url", ""));
            articleModel.setTitle(escapeHmtl(metadata.getString("title", "")));
            articleModel.setWxTitle(escapeHmtl(metadata.getString("wxTitle", "")));
            articleModel.setDate(metadata.getLong("date", 0));
            articleModel.setAuthor(metadata.getString("author", ""));
            articleModel.setPurchasingNum(metadata.getInt("purchasingNum", 0));
            articleModel.setFirstPic(metadata.getString("firstPic", ""));
            articleModel.setBestBuyLink(metadata.getString("bestBuyLink", ""));
            articleModel.setStatus(metadata.getInt("status", 0));
            articleModel.setShowSource(metadata.getInt("showSource", 0));
            articleModel.setArticleUrl(metadata.getString("artUrl", ""));
            articleModel.setOpenLink(metadata.getString("openLink", ""));
            // Tags are read only when topicTagList is an array of objects; each element
            // contributes its name.
            if (metadata.get("topicTagList") instanceof JSONArray) {
                JSONArray array = (JSONArray) metadata.get("topicTagList");
                List<String> topicTagList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    topicTagList.add(array.getJSONObject(i).optString("name"));
                }
                articleModel.setTopicTagList(topicTagList);
            }
            if (metadata.get("leastLevel") instanceof JSONObject) {
                articleModel.setCategoryName(((JSONObject) metadata.get("leastLevel")).optString("name"));
            }
        }
        return articleModel;
    }

    //解码html中的特殊字符
    private static String escapeHmtl(String html) {
        if (html != null && !"".equals(html)) {
            if (html.contains("&amp;")) {
                html = html.replace("&amp;", "&");
            }
            if (html.contains("&lt;")) {
                html = html.replace("&lt;", "<");
            }
            if (html.contains("&gt;")) {
                html = html.replace("&gt;", ">");
            }
            if (html.contains("&quot;")) {
                html = html.replace("&quot;", "\"");
            }
            if (html.contains("&#x27;")) {
                html = html.replace("&#x27;", "'");
            }
            if (html.contains("&#x2F;")) {
                html = html.replace("&#x2F;", "/");
            }
        }
        return html;
    }

    /**
     * Never returns null. A normal call lists hot comments first, with only the first flagged hot,
     * then regular comments, with the first flagged as first new. With isHotComment true the hot
     * section is skipped.
     */
    public static ArrayList<Comment> getComment(JSONObject object, boolean isHotComment) throws JSONException {
        ArrayList<Comment> data = new ArrayList<>();
        if (!isHotComment) {
            ArrayList<Comment> hotComments = getComment(object.optJSONArray("hot-comments"), true);
            if (hotComments != null && hotComments.size() > 0) {
                hotComments.get(0).setHotComment(true);
                data.addAll(hotComments);
            }
        }

        ArrayList<Comment> comments = getComment(object.optJSONArray("comments"), false);
        if (comments != null && comments.size() > 0) {
            if (!isHotComment) {
                comments.get(0).setFirstNew(true);
            }
            data.addAll(comments);
        }
        return data;
    }

    /**
     * Returns null for a missing or empty array. Each entry holds a thread keyed "1" to "current".
     * The object at "current" is the comment itself; lower keys are the floors it quotes, added
     * from current-1 down to 1. E.g. current 3 gives the comment from "3" with storeys "2" then
     * "1", located at 2 and 1.
     */
    private static ArrayList<Comment> getComment(JSONArray array, boolean isHotComment) throws JSONException {
        if (array == null || array.length() == 0) {
            return null;
        }
        ArrayList<Comment> result = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject rootObject = array.getJSONObject(i);
            int current = rootObject.optInt("current");
            int support = rootObject.optInt("support");
            boolean expand = rootObject.optBoolean("expand");
            Comment comment = getCommentByJsonObj(rootObject.optJSONObject("" + current));
            comment.setSupport(support);
            comment.setExpand(expand);
            if (current > 1) {
                ArrayList<Comment> children = new ArrayList<>();
                for (int j = current - 1; j > 0; j--) {
                    Comment child = getCommentByJsonObj(rootObject.optJSONObject(j + ""));
                    child.setLocation(j);
                    children.add(child);
                }
                comment.setStoreys(children);
            }
            result.add(comment);
        }
        return result;
    }

    private static Comment getCommentByJsonObj(JSONObject object) {
        if (object == null) {
            return null;
        }
        Comment comment = new Comment();
        String id = object.optString("id");
        String nickName = object.optString("name");
        String time = object.optString("time");
        String content = object.optString("content");
        String floor = object.optString("floor");

        // A missing client defaults to 1. optString gives an empty string, not null, for absent
        // fields.
        int client = object.optInt("client", 1);
        String face = object.optString("face");
        String user_id = object.optString("userId");
        user_id = (user_id != null) ? user_id : "";
        comment.setUserId(user_id);
        comment.setClient(client);
        comment.setFace(face);

        if (id != null) {
            comment.setId(id);
        }
        if (nickName != null) {
            comment.setNickName(nickName);
        }
        if (time != null) {
            comment.setCreateTime(time);
        }
        if (content != null) {
            comment.setContent(content);
        }
        if (floor != null) {
            comment.setFloor(floor);
        }
        return comment;
    }

    public static boolean jumpHandleByUrl(Context context, WebView webView, String url) {
        return jumpHandleByUrl(context, webView, url, false);
    }

    public static boolean jumpHandleByUrl(Context context, WebView webView, String url, boolean open) {
        // For outer-web links, only the part after "?url=" is dispatched.
        if (url.startsWith(OUTER_WEB)) {
            //取出url参数中的实际地址
            int index = url.indexOf("?url=");
            url = url.substring(index + 5);
        }

        // Taobao links other than redirect ones go to AliHelper.openAli first and fall back to
        // normal dispatch when it returns false. The method always returns true, so callers treat
        // every URL as handled.
        if (url.contains("taobao.com") && !url.contains("redirect.")) {
            //跳转到淘宝
            if (!AliHelper.openAli(context, url)) {
                URIUtils.dispatchByUrl(context, webView, url, open);
            }
        } else {
            URIUtils.dispatchByUrl(context, webView, url, open);
        }
        return true;
    }
}
