/*
 * Keeps the list of home category tabs in the shared preferences file "pre_jcz" and turns it into
 * Channel objects. requestNetwork or requestOffline fills the base entry "channel_json": from the
 * server, or from the bundled channel.config asset when the request fails or nothing is stored
 * yet. saveUserChannel stores a user's reordered list under "<key>_channel_json", and parseChannel
 * reads that entry before the base one, filtering the "index" list by the recommendation setting.
 * A changed server list blanks the three per-key entries so that the fresh order is shown.
 */
package com.alvarex.home.index;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel {
    private int typeId;

    private String name;

    /**
     * Tabs are locked by name match alone, so a tab with any other title is movable; a null name
     * is simply not locked.
     */
    public boolean isLock() {
        return "全部精选".equals(name)
                || "总榜".equals(name)
                || "猜你喜欢".equals(name);
    }

    /**
     * Returns the index of the first locked tab, or 0 when none is locked or the list is empty, so
     * the dialog still treats position 0 as fixed. For [总榜, A, 猜你喜欢] the result is 0, not 2.
     */
    public static int getLockPosition(List<Channel> mData) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isLock()) {
                return i;
            }
        }

        return 0;
    }


    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Channel(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }


    /**
     * 判断本地保存的分类数据是否为空，如果为空，就从离线数据初始化
     */
    public static void requestOffline(Context context) {
        // Seeds from the asset only when nothing is stored, so a list saved earlier from the
        // server is kept when a later request fails.
        if (TextUtils.isEmpty(PreferencesUtils.getPreference(context, "pre_jcz", "channel_json", ""))) {
            String json = getAssetsChannelJson(context);
            PreferencesUtils.setPreferences(context, "pre_jcz"
                    , "channel_json", json);
        }
    }

    public static void requestNetwork(final Context context) {

        HttpUtils.get(false, JuInterface.JSON_CHANNEL, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                requestOffline(context);
            }

            @Override
            public void onSuccess(JSONObject json, HttpManager.PCResponse response) {

                if (json != null) {
                    // Only status 1 counts as a valid list; any other status falls back to the
                    // stored or bundled list.
                    if (json.optInt("status") == 1) {
                        // The whole response object is stored as it is, and parseChannel later
                        // reads each tab array from it by key.
                        String jsonString = json.toString();
                        if (isNewFromNetwork(context, jsonString)) {
                            PreferencesUtils.setPreferences(context, "pre_jcz"
                                    , "channel_json", jsonString);

                            //分类有变化，那么将对应的index|good|ranking相关的缓存数据置为空
                            PreferencesUtils.setPreferences(context, "pre_jcz"
                                    , "index_channel_json", "");
                            PreferencesUtils.setPreferences(context, "pre_jcz"
                                    , "good_channel_json", "");
                            PreferencesUtils.setPreferences(context, "pre_jcz"
                                    , "ranking_channel_json", "");
                        }

                    } else {
                        requestOffline(context);
                    }
                } else {
                    requestOffline(context);
                }

            }
        });
    }

    /***
     * 是否是新数据 ｜ 比较网络请求下来的数据和本地保存的是否相同
     */
    private static boolean isNewFromNetwork(Context context, String json) {
        String localJson = PreferencesUtils.getPreference(context, "pre_jcz"
                , "channel_json", "");

        // Compares the raw text, so any textual difference counts as new and clears the users'
        // saved orders.
        return !localJson.equals(json);
    }

    /**
     * 解析json数据
     */
    public static List<Channel> parseChannel(Context context, String key) {
        // The user's saved order for this key wins; the base list is used only when no such entry
        // exists or it was blanked after a server change.
        String jsonString = PreferencesUtils.getPreference(context, "pre_jcz"
                , key + "_channel_json", "");
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = PreferencesUtils.getPreference(context, "pre_jcz"
                    , "channel_json", "");
        }

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                // Both entries share the shape {key: [{typeId, name}, ...]}, so the same lookup
                // works on either.
                JSONArray jsonArray = json.optJSONArray(key);
                List<Channel> channelList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    int typeId = object.optInt("typeId");
                    String name = object.optString("name");
                    // Only the "index" list is filtered. With recommendation on, typeIds 0, -1 and
                    // 5 give tabs -1 (named 猜你喜欢) and 5; with it off they give 0 and 5.
                    if ("index".equals(key)) {
                        if (typeId == -1) {
                            name = "猜你喜欢";
                        }

                        if ((SettingSaveUtil.getRecommendStatus(context) && typeId == 0) //开启智能推荐时排除typeId为0的tab
                                || (!SettingSaveUtil.getRecommendStatus(context) && typeId == -1) //开始状态是非智能推荐，tab也是智能推荐的时候排除该tab
                        ) {
                            continue;
                        }
                    }

                    Channel channel = new Channel(typeId, name);
                    channelList.add(channel);
                }

                // An entry saved from an empty list yields an empty list here, not a fallback to
                // the base list.
                return channelList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // null means either no stored JSON at all or JSON that failed to parse, which callers must
        // tell apart from an empty list.
        return null;
    }

    /**
     * 从assets中读取离线分类数据
     */
    private static String getAssetsChannelJson(Context context) {

        // Lines are joined without their line breaks; on a read failure the method returns null.
        try (InputStream is = context.getAssets().open("channel.config");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 把分类数据保存到本地
     */
    public static void saveUserChannel(Context context, String key, List<Channel> dataList) {
        JSONObject channel = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // A null list is handled like an empty one and still writes an entry holding an empty
            // array.
            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("typeId", dataList.get(i).getTypeId());
                object.put("name", dataList.get(i).getName());
                jsonArray.put(object);
            }

            channel.put(key, jsonArray);

            // Written under the same key-derived entry that parseChannel reads first, so this
            // order is what the tabs show until a server change blanks it.
            PreferencesUtils.setPreferences(context, "pre_jcz"
                    , key + "_channel_json", channel.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
