/*
 * Static helpers that turn server data into models and send links to the right place.
 * getArticleModel fills an ArticleModel from metadata parsed out of article HTML, and decodes the
 * entities in its titles. The getComment pair flattens the hot and regular comment groups, each
 * with its nested quoted storeys. getGoods and getGoods2 read paged lists plus focus images.
 * jumpHandleByUrl unwraps the in-app outer-web scheme and tries AliHelper for Taobao links before
 * the generic dispatcher. The removeDex methods drop items that are already present, using equals.
 */
package com.alvarex.discount;

import android.content.Context;
import android.webkit.WebView;

import cn.com.fentara.ali.AliHelper;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.common.android.utils.MetadataUtils;

import com.alvarex.model.AdPosition;
import com.alvarex.model.ArticleModel;
import com.alvarex.model.Comment;
import com.alvarex.model.FocusInfo;
import com.alvarex.model.Gift;
import com.alvarex.model.Goods;
import com.alvarex.model.GoodsMessage;
import com.alvarex.model.GoodsMessage2;
import com.alvarex.model.IndexVo;
import com.alvarex.model.Topic;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountUtil {
    private static final String OUTER_WEB = "pconlinebestbuy://best-outer-web/";

    /**
     * Returns null when the metadata is missing or empty. Otherwise each field falls back to 0 or
     * "" when its key is absent.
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
            // The tag list and the category are set only when the values have the expected JSON
            // types. Each tag is the "name" of one array object.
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
            if (html.contains("&amp;")) {
                html = html.replace("&amp;", "&");
            }
        }
        return html;
    }

    /**
     * At top level, hot comments come first with the first one flagged hot, followed by regular
     * comments with the first one flagged firstNew. For example, 2 hot and 3 regular comments give
     * 5 entries. Passing isHotComment true skips the hot group and the firstNew flag. If neither
     * group exists, the result is an empty list.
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
     * Each element keys its comments by floor number as a string. The key given by "current" holds
     * the comment itself, and the keys current-1 down to 1 hold quoted earlier storeys. For
     * example, current=3 reads the comment from "3" and the storeys from "2" and "1", in that
     * order, with locations 2 and 1. Missing storeys are skipped, and a null or empty array
     * returns null.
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
                    if (child == null) {
                        continue;
                    }
                    child.setLocation(j);
                    children.add(child);
                }
                comment.setStoreys(children);
            }
            result.add(comment);
        }
        return result;
    }

    /**
     * Returns null only when the object itself is missing. Missing fields take optString's empty
     * default, and client defaults to 1.
     */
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
        if (url.startsWith(OUTER_WEB)) {
            //取出url参数中的实际地址
            int index = url.indexOf("?url=");
            url = url.substring(index + 5);
        }

        // Taobao links go to AliHelper first, and to the generic dispatcher only if it cannot open
        // them. Links containing "redirect." skip AliHelper.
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

    /**
     * 解析商品列表页：pageNo、pageTotal，"data" 数组为商品，"focus" 数组为焦点图。
     * 只有 response 为 null 时返回 null；没有焦点图时 getFocusInfos 为空列表，没有 data 时 getGoodses 为 null。
     */
    public static GoodsMessage getGoods(JSONObject response) {
        if (response == null) {
            return null;
        }
        GoodsMessage goodsMessage = new GoodsMessage();
        // When a page field is missing, pageNo and pageTotal both default to 1, so the list reads
        // as a single page.
        goodsMessage.setPageNo(response.optInt("pageNo", 1));
        goodsMessage.setPageTotal(response.optInt("pageTotal", 1));
        goodsMessage.setFocusInfos(getFocusInfos(response.optJSONArray("focus")));
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            ArrayList<Goods> goodses = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                goodses.add(Goods.fromJSON(array.optJSONObject(i)));
            }
            goodsMessage.setGoodses(goodses);
        }
        return goodsMessage;
    }

    /**
     * 解析首页列表，格式同 getGoods，列表项包成 IndexVo。
     * 精选（isChoice）列表的每项带 type：1 话题，2 广告，4 礼品，缺省按话题；栏目列表每项都是话题。
     */
    public static GoodsMessage2 getGoods2(JSONObject response, boolean isChoice) {
        if (response == null) {
            return null;
        }
        GoodsMessage2 goodsMessage = new GoodsMessage2();
        goodsMessage.setPageNo(response.optInt("pageNo", 1));
        goodsMessage.setPageTotal(response.optInt("pageTotal", 1));
        goodsMessage.setFocusInfos(getFocusInfos(response.optJSONArray("focus")));
        JSONArray array = response.optJSONArray("data");
        if (array != null) {
            ArrayList<IndexVo> goodses = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                IndexVo indexVo = new IndexVo();
                indexVo.setType(isChoice ? item.optInt("type", 1) : 1);
                if (indexVo.getType() == 2) {
                    // Ads are bound by reflection from the raw item JSON through Gson. Gifts and
                    // topics use their own fromJSON. Any type other than 2 or 4 is treated as a
                    // topic.
                    indexVo.setObject(new Gson().fromJson(item.toString(), AdPosition.class));
                } else if (indexVo.getType() == 4) {
                    indexVo.setObject(Gift.fromJSON(item));
                } else {
                    indexVo.setObject(Topic.fromJSON(item));
                }
                goodses.add(indexVo);
            }
            goodsMessage.setGoodses(goodses);
        }
        return goodsMessage;
    }

    /**
     * A null array gives an empty list, so getGoods and getGoods2 never store null focus images.
     */
    private static ArrayList<FocusInfo> getFocusInfos(JSONArray array) {
        ArrayList<FocusInfo> focusInfos = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            FocusInfo focusInfo = new FocusInfo();
            focusInfo.setFocusImageId(object.optInt("focusImageId"));
            focusInfo.setFocusTitle(object.optString("focusTitle"));
            focusInfo.setImageUrl(object.optString("imageUrl"));
            focusInfo.setSectionType(object.optInt("sectionType"));
            focusInfo.setTopicId(object.optInt("topicId"));
            focusInfo.setTypeId(object.optInt("typeId"));
            focusInfo.setCreateAt(object.optLong("createAt"));
            focusInfo.setUrl(object.optString("url"));
            focusInfos.add(focusInfo);
        }
        return focusInfos;
    }

    /**
     * 去重：返回 newData 中不在 data 里的话题（按 topicId），用于加载更多时追加
     */
    public static List<Topic> removeDexTopic(List<Topic> data, List<Topic> newData) {
        // Membership uses Topic.equals. Duplicates inside newData itself are all kept, and each
        // item is checked against all of data.
        List<Topic> result = new ArrayList<>();
        for (Topic topic : newData) {
            if (!data.contains(topic)) {
                result.add(topic);
            }
        }
        return result;
    }

    /**
     * 去重：返回 newData 中不在 data 里的首页列表项（按 IndexVo.equals）
     */
    public static List<IndexVo> removeDexIndexVo(List<IndexVo> data, List<IndexVo> newData) {
        // Follows the same rules as removeDexTopic, using IndexVo.equals.
        List<IndexVo> result = new ArrayList<>();
        for (IndexVo indexVo : newData) {
            if (!data.contains(indexVo)) {
                result.add(indexVo);
            }
        }
        return result;
    }
}
