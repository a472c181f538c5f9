/*
 * Reads the mall or type options from the local config on each call. It parses the whole file and
 * returns the array under the requested key as id-name pairs. Nothing is cached, so the adapter's
 * two calls read the file twice.
 */
package com.alvarex.subscribe;

import android.content.Context;

import cn.com.fentara.android.browser.utils.InternalConfigUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅时可选的商城和分类。
 * 数据来自本地配置文件 subscribe_select_item.config（先读 files 目录，没有再读 assets），内容为
 * {"ebs":[{"id":1,"name":"..."}], "types":[{"id":2,"name":"..."}]}：ebs 为商城，types 为分类。
 */
public class SubscribeSelectItemService {

    public static final String CONFIG_FILE = "subscribe_select_item.config";

    /**
     * @param type "ebs" 商城，"types" 分类
     * @return 该类的可选项，按配置中的顺序；配置读不到或格式不对时为空列表
     */
    public static ArrayList<SelectItem> getSelectItem(Context context, String type) {
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        try {
            String json = InternalConfigUtil.getStringByFile(context, CONFIG_FILE);
            // A missing key gives a null array and so an empty list; unreadable text makes the
            // JSONObject constructor throw, which is caught below.
            JSONArray array = new JSONObject(json).optJSONArray(type);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not objects are skipped; a missing id becomes 0 and a
                    // missing name an empty string.
                    JSONObject jo = array.optJSONObject(i);
                    if (jo != null) {
                        items.add(new SelectItem(jo.optInt("id"), jo.optString("name")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 一个可选项：id 为订阅时提交的 mallId/typeId
     */
    public static class SelectItem {

        private int id;
        private String name;

        public SelectItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
