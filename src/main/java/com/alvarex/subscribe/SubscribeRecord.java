/*
 * Holds one subscription as plain fields; fromJSON builds it by reading the keys id, keyword,
 * typeId and mallId from a JSON object.
 */
package com.alvarex.subscribe;

import org.json.JSONObject;

/**
 * 已订阅记录中的一条：id 为订阅 id（删除时作为 subscriptionId 提交），keyword、typeId、mallId
 * 为订阅时提交的关键词、分类和商城。
 */
public class SubscribeRecord {

    private int id;
    private String keyword;
    private int typeId;
    private int mallId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getMallId() {
        return mallId;
    }

    public void setMallId(int mallId) {
        this.mallId = mallId;
    }

    /**
     * Returns null for null input. Missing keys fall back to optInt's 0 and optString's empty
     * string.
     */
    public static SubscribeRecord fromJSON(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        SubscribeRecord item = new SubscribeRecord();
        // optInt also accepts a numeric string such as "12" and yields 0 for a value that is not a
        // number, so a malformed id never throws here.
        item.setId(jo.optInt("id"));
        item.setKeyword(jo.optString("keyword"));
        item.setTypeId(jo.optInt("typeId"));
        item.setMallId(jo.optInt("mallId"));
        return item;
    }
}
