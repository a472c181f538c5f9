/*
 * Keeps the push column list and the per-column switches in step across the server, a local file
 * and preferences. setPreferenceReferOnline fetches the list, saves the raw text, writes any
 * status the server sends into preferences and counts the enabled columns. getPushTopic later
 * rebuilds PushTopic objects from the saved file and takes each switch from preferences by column
 * name. Because names are the preference keys, a column renamed on the server starts with a fresh
 * switch that is off.
 */
package com.alvarex.push;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.InternalConfigUtil;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.config.JuInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送栏目服务：栏目列表（JuInterface.SUBSCRIPTION_STATUS 的返回）保存在本地文件 push_topic_url.config，
 * 没有时用同名 asset；每个栏目的推送开关存在 setting_menu_state 偏好里，键为栏目名（与 PushTopicAdapter 一致）。
 * 返回格式：{"data":[{"typeId":1,"name":"优惠","status":1}, ...]}，status 为 1 表示开启推送，可省略。
 */
public class PushTopicListService {

    /**
     * Read by getPushTopic and overwritten by each successful online fetch.
     */
    private static final String TOPIC_FILE = "push_topic_url.config";
    private static final String SETTING_PRE = "setting_menu_state";

    /**
     * 推送栏目
     */
    public static class PushTopic {
        private int typeId;
        private String name;
        private boolean status;

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * 本地保存的栏目列表及各自的推送开关；没有数据时返回空列表
     */
    public static ArrayList<PushTopic> getPushTopic(Context context) {
        ArrayList<PushTopic> topics = new ArrayList<>();
        JSONArray array;
        try {
            // A missing or blank file makes parseTopics return null, so the loop below runs zero
            // times and the list comes back empty.
            array = parseTopics(InternalConfigUtil.getStringByFile(context, TOPIC_FILE));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return topics;
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            PushTopic topic = new PushTopic();
            topic.typeId = item.optInt("typeId");
            topic.name = item.optString("name");
            // Any status key in the file is ignored here; the preference decides, and a column
            // never set defaults to off.
            topic.status = PreferencesUtils.getPreference(context, SETTING_PRE, topic.name, false);
            topics.add(topic);
        }
        return topics;
    }

    /**
     * 从服务端取栏目列表和推送状态，保存到本地后回调；回调在主线程
     */
    public static void setPreferenceReferOnline(final Context context, final PushSetActivity.GetPushInfoCallback callback) {
        // The application context keeps the async callback from holding on to the caller, such as
        // an Activity.
        final Context appContext = context.getApplicationContext();
        HttpManager.getInstance().asyncRequest(JuInterface.SUBSCRIPTION_STATUS, new HttpCallBack() {
            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                try {
                    String content = response.getResponse();
                    JSONArray array = parseTopics(content);
                    // A blank body, or one without a data array, counts as failure and nothing is
                    // saved, so the previous file stays in place.
                    if (array == null) {
                        callback.getPushInfoFailure();
                        return;
                    }
                    // Saved before the loop, so the file is replaced even if a later step throws.
                    InternalConfigUtil.saveStringToLocal(appContext, content, TOPIC_FILE);
                    int subscriptions = 0;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        String name = item.optString("name");
                        // Only columns that send status overwrite the switch; without it the local
                        // choice is kept. For example, {"name":"优惠"} leaves 优惠 as it was.
                        if (item.has("status")) {
                            PreferencesUtils.setPreferences(appContext, SETTING_PRE, name, item.optInt("status") == 1);
                        }
                        // Counted from the stored value after any update, so locally enabled
                        // columns that send no status still count.
                        if (PreferencesUtils.getPreference(appContext, SETTING_PRE, name, false)) {
                            subscriptions++;
                        }
                    }
                    // 与 PushTopicAdapter 一样记下开启推送的栏目数
                    PreferencesUtils.setPreferences(appContext, SETTING_PRE, "subscriptions", subscriptions);
                    callback.getPushInfoSuccess();
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.getPushInfoFailure();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                callback.getPushInfoFailure();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                AsyncDownloadUtils.getDefaultHeaders(appContext), null);
    }

    private static JSONArray parseTopics(String content) throws JSONException {
        if (content == null || content.trim().length() == 0) {
            return null;
        }
        // Trimmed so surrounding whitespace does not break parsing. Text that is not an object
        // throws JSONException, which callers turn into a failure callback or an empty list.
        return new JSONObject(content.trim()).optJSONArray("data");
    }
}
