/*
 * Models both one search hit and a whole search page. parseList turns an org.json array into
 * results by writing each object back to text and handing it to Gson. getSectorStr, getContentType
 * and getTagArray turn the numeric section codes and the tag list into display text or a
 * JSONArray. Public fields are read directly, while section, sectionType and the lists are private
 * and reached through getters.
 */
package com.alvarex.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 搜索结果。作为列表项时是一篇文章：id、发布时间、点赞/评论/收藏数、分类 leastLevel、标签 topicTagList、
 * 模块 section 与内容类型 sectionType；作为整页结果时带文章列表 topics 和各模块的结果数 searchSectionResults。
 */
public class SearchResult {

    // 文章id
    public int topicId;
    // 发布时间戳
    public long pubDate;
    // 点赞数
    public int likeNum;
    // 评论数
    public int commentNum;
    // 收藏数
    public int collectNum;
    // 最末级分类；响应里没有时保持为空分类，名称为 null
    public LeastLevel leastLevel = new LeastLevel();
    public String title;
    public String price;
    public String cover;
    public String hdCover;
    public String mallName;
    public String createName;
    public String userFace;
    public String openLink;
    public String bestBuyLink;

    // 频道模块：0 优惠，1 海淘，2 发现，34 原创
    private int section;
    // 内容类型：0 优惠，1 海淘，2 发现，3/4 原创
    private int sectionType;
    private List<TopicTagList> topicTagList;
    private List<Topic> topics;
    private List<SearchSectionResult> searchSectionResults;

    /**
     * 用 Gson 逐个解析数组中的对象；array 为 null 时返回空列表，不是对象的元素跳过。
     */
    public static List<SearchResult> parseList(JSONArray array) {
        // Created before the null check, so callers always get a non-null list, even for a null
        // array.
        List<SearchResult> results = new ArrayList<>();
        if (array == null) {
            return results;
        }
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // opt returns null instead of throwing for a bad index. The instanceof check then
            // drops nulls, primitives and nested arrays.
            Object item = array.opt(i);
            if (item instanceof org.json.JSONObject) {
                // Each object is written back to text and parsed by Gson; for example,
                // {"topicId":5,"section":1} gives topicId 5 and getSectorStr() "海淘".
                results.add(gson.fromJson(item.toString(), SearchResult.class));
            }
        }
        return results;
    }

    /**
     * 模块名，按 section：0 优惠，1 海淘，2 发现，34 原创，其他为 ""。
     */
    public String getSectorStr() {
        // Unmatched values fall through to the final return. For example, section 3 gives "" here,
        // while getContentType maps sectionType 3 to 原创.
        switch (section) {
            case 0:
                return "优惠";
            case 1:
                return "海淘";
            case 2:
                return "发现";
            case 34:
                return "原创";
        }
        return "";
    }

    /**
     * 内容类型名，按 sectionType：0 优惠，1 海淘，2 发现，3、4 原创，其他为 ""。
     */
    public String getContentType() {
        switch (sectionType) {
            case 0:
                return "优惠";
            case 1:
                return "海淘";
            case 2:
                return "发现";
            case 3:
            case 4:
                return "原创";
        }
        return "";
    }

    /**
     * 标签名组成的 JSONArray；没有标签列表时返回 null。
     */
    public JSONArray getTagArray() {
        if (topicTagList == null) {
            return null;
        }
        // An empty tag list gives an empty array, not null.
        JSONArray array = new JSONArray();
        for (TopicTagList tag : topicTagList) {
            // Only names are copied, in list order; ids are dropped.
            array.put(tag.name);
        }
        return array;
    }

    public int getSectionType() {
        return sectionType;
    }

    public List<TopicTagList> getTopicTagList() {
        return topicTagList;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public List<SearchSectionResult> getSearchSectionResults() {
        return searchSectionResults;
    }

    /**
     * 最末级分类。
     */
    public static class LeastLevel {

        /**
         * Name of the lowest category level. It has no setter, so it stays null unless parsing
         * fills it.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 一个文章标签：标签id和名称。
     */
    public static class TopicTagList {

        public String id;
        public String name;

        /**
         * Lets code build a tag by hand; for example, new TopicTagList("12", "phone") puts "phone"
         * into getTagArray's output.
         */
        public TopicTagList(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
