/*
 * Bundles hot keywords and hot categories for the search page. Both lists have getters only and
 * stay null when absent.
 */
package com.alvarex.model;

import java.util.List;

/**
 * 搜索页的热门数据：热门关键词 hotTags 和热门分类 topicTypes。
 */
public class SearchHotTopic {

    private List<HotTags> hotTags;
    private List<TopicType> topicTypes;

    public List<HotTags> getHotTags() {
        return hotTags;
    }

    public List<TopicType> getTopicTypes() {
        return topicTypes;
    }
}
