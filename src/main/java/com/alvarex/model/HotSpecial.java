/*
 * Builds a hot special from an org.json object and exposes its cover image and link for display.
 */
package com.alvarex.model;

import org.json.JSONObject;

/**
 * 广场的热门专题：封面图 cover 和点击后打开的链接 url。
 */
public class HotSpecial {

    // 封面图地址
    private String cover;
    /**
     * The link opened from the cover. Like cover, it is written only by fromJSON, since the class
     * has no setters.
     */
    private String url;

    /**
     * json 为 null 时返回 null；缺少的键取 ""。
     */
    public static HotSpecial fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        HotSpecial hotSpecial = new HotSpecial();
        hotSpecial.cover = json.optString("cover");
        hotSpecial.url = json.optString("url");
        return hotSpecial;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
