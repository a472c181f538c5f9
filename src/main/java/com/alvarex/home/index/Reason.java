package com.alvarex.home.index;

import cn.com.fentara.android.browser.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章负反馈原因（不想看、已看过、举报理由等），来自首页列表返回的 reasons 数组。
 * type 与 title 随反馈一起提交。
 */
public class Reason {

    public int type;
    public String title;

    /**
     * A null array gives an empty list. Entries that are not objects or do not parse are skipped.
     */
    public static List<Reason> parseList(JSONArray array) {
        List<Reason> reasons = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Reason reason = GsonUtils.fromJsonToObject(object.toString(), Reason.class);
            if (reason != null) {
                reasons.add(reason);
            }
        }
        return reasons;
    }
}
