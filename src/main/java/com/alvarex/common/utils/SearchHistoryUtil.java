/*
 * Persists a most-recent-first list of search keywords as a JSON array string in preference file
 * search_history_file under key search_history. Saving reads the current list, moves or adds the
 * keyword to the front and writes the whole list back. Clearing overwrites the stored value.
 */
package com.alvarex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchHistoryUtil {
    /**
     * 保存搜索历史(最新在最上面)
     *
     * @param context
     * @param keyword
     */
    public static void saveSearchHistory(Context context, String keyword) {
        // Empty or null keywords are ignored, and the list has no size limit.
        if (TextUtils.isEmpty(keyword)) return;
        List<String> history = getSearchHistory(context);
        // Removing an existing copy first keeps each keyword once. For example, with [b, a],
        // saving a gives [a, b].
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        Gson gson = new Gson();
        PreferencesUtils.setPreferences(context, "search_history_file", "search_history", gson.toJson(history));
    }


    /**
     * 获取搜索历史
     * @param context
     * @return
     */
    public static List<String> getSearchHistory(Context context) {
        String history = PreferencesUtils.getPreference(context, "search_history_file", "search_history", "");
        List<String> res = new ArrayList<String>();
        try {
            // Stored text that cannot be parsed as a JSON array is logged, and an empty list is
            // returned.
            JSONArray array = new JSONArray(history);
            for (int i = 0; i < array.length(); i++) {
                res.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 清空搜索记录
     *
     * @param context
     */
    public static void clearHistory(Context context) {
        PreferencesUtils.setPreferences(context, "search_history_file", "search_history", "");
    }

}
