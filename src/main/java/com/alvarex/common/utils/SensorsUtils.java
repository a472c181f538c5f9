/*
 * Sends app analytics to the analytics SDK. It configures and starts the SDK, attaches login state
 * and account data as common event properties, sets user profile fields, and turns SensorModel
 * fields into named events. init must run first, because every other method goes through
 * SensorsDataAPI.sharedInstance(). Login, logout and profile methods change the shared SDK state
 * that later events carry. The nested scroll listener works out which RecyclerView positions have
 * newly come into view, so callers can report impressions once per appearance rather than on every
 * scroll.
 */
package com.alvarex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.common.config.Env;

import com.igexin.sdk.PushManager;
import com.velrelin.android.basic.Mofang;
import com.alvarex.model.SensorModel;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {
    /**
     * Server endpoint for the SDK; init passes it to the configuration and nothing else reads it.
     */
    private static final String SA_SERVER_URL = "https://sa.example/sa?project=xiaofei";



    /**
     * 初始化SDK
     *
     * @param context Context
     */
    public static void init(Context context) {
        // The configuration is built and handed to startWithConfigOptions before any
        // sharedInstance() call, so the steps below and every other method here rely on init
        // having run.
        SAConfigOptions configOptions = new SAConfigOptions(SA_SERVER_URL);
        // 自动采集事件类型位掩码
        configOptions.setAutoTrackEventType(15)
                .enableEncrypt(true)
                .enableLog(true)
                .enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(context, configOptions);


        // Common properties are registered before Fragment tracking is switched on and before
        // login, so events the SDK records from here on already carry platform, product and login
        // data.
        registerSuperProperties(context);


        // 开启Fragment页面浏览事件的采集
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        // login registers the common properties a second time when a user is signed in, so the
        // account-specific ones are added after the SDK identity is set.
        login(context);
    }

    /**
     * Builds one JSONObject of common properties and registers it with the SDK. A JSONException
     * from any put discards the whole batch, and the exception is only printed.
     */
    private static void registerSuperProperties(Context context) {
        // 注册事件公共属性
        try {
            JSONObject jsonObject = new JSONObject();



            jsonObject.put("platform_type", "Android");
            jsonObject.put("product_name", "聚超值APP");
            jsonObject.put("product_id", "alvarex_app");
            jsonObject.put("group_id", "example_group");
            jsonObject.put("app_build", Env.appBuild);

            // The login flag is always written, true or false. The sharer id and level below are
            // added only for a signed-in user.
            jsonObject.put("JCZ_is_login", AccountUtils.isLogin(context));

            Account account = AccountUtils.getLoginAccount(context);
            // Both checks are needed: isLogin can be true while getLoginAccount returns null, and
            // in that case the account fields are skipped.
            if (AccountUtils.isLogin(context) && account != null) {
                jsonObject.put("JCZ_sharer_id", account.getUserId());
                jsonObject.put("JCZ_user_level", account.getLevel());
            }

            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取神策维度的设备id
     */
    public static String getDeviceId() {
        // Returns the SDK's anonymous id, which serves as the device id at the SDK's level.
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }


    /**
     * 登出
     */
    public static void logout() {
        // Sets the login flag to false first and then removes the two account properties, so later
        // events no longer carry the signed-out user's sharer id or level.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("JCZ_is_login", false);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataAPI.sharedInstance().unregisterSuperProperty("JCZ_user_level");
        SensorsDataAPI.sharedInstance().unregisterSuperProperty("JCZ_sharer_id");
    }

    public static void trackInstallation(Context context) {
        try {
            JSONObject properties = new JSONObject();
            // The channel comes from Mofang.getChannel. Catching Exception rather than only
            // JSONException means a failure there also just skips the install event.
            properties.put("DownloadChannel", Mofang.getChannel(context));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录，记录账号id
     */
    public static void login(Context context) {
        if (AccountUtils.isLogin(context)) {
            // Ties the SDK identity to the account's user id and then refreshes the common
            // properties. When no one is signed in, nothing changes.
            SensorsDataAPI.sharedInstance().login(AccountUtils.getLoginAccount(context).getUserId());
            registerSuperProperties(context);
        }
    }

    /**
     * 注册用户属性信息
     */
    public static void registerUserTable(Context context) {
        // Profile fields are written only for a signed-in user. profileSet overwrites the
        // nickname, phone and push client id on every call.
        if (AccountUtils.isLogin(context)) {
            Account account = AccountUtils.getLoginAccount(context);
            try {
                JSONObject profile = new JSONObject();
                profile.put("JCZ_nickname", account.getDisplayName());
                profile.put("JCZ_phone", account.getMobile());
                profile.put("JCZ_push_id", PushManager.getInstance().getClientid(context));
                SensorsDataAPI.sharedInstance().profileSet(profile);

                //只希望用户属性只在第一次有效，不能多次修改
                if (!TextUtils.isEmpty(account.getRegisterTime())) {
                    JSONObject registerTime = new JSONObject();
                    registerTime.put("JCZ_register_time", account.getRegisterTime());
                    SensorsDataAPI.sharedInstance().profileSetOnce(registerTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新推送权限是否打开
     */
    public static void updatePushAuthorized(Context context) {
        try {
            JSONObject profile = new JSONObject();
            // Records whether notifications are currently enabled. It overwrites the previous
            // value, so calling it again after the user changes the permission keeps the profile
            // current.
            profile.put("JCZ_push_authorized", NotificationManagerCompat.from(context).areNotificationsEnabled());
            SensorsDataAPI.sharedInstance().profileSet(profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared helper used by every event method below to send an event name and its properties to
     * the SDK.
     */
    private static void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Binds the push registration id to the profile under the same JCZ_push_id key that
     * registerUserTable fills from PushManager.
     */
    public static void profilePushId(String registrationId) {
        SensorsDataAPI.sharedInstance().profilePushId("JCZ_push_id", registrationId);
    }

    /**
     * sf is an optional JSON string of push-campaign fields. If it is empty only the title,
     * content, type and link are sent. If it is malformed, the constructor throws, the catch
     * prints the error, and no event is tracked at all.
     */
    public static void trackAppOpenNotification(String sf, String title, String content, String path) {
        JSONObject properties = null;
        try {
            if (!TextUtils.isEmpty(sf)) {
                properties = new JSONObject(sf);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pconline_push_title", title);
            jsonObject.put("pconline_push_content", content);
            jsonObject.put("pconline_push_type", "平台推送");
            jsonObject.put("pconline_link_url", path);
            jsonObject.put("$sf_msg_title", title);
            jsonObject.put("$sf_msg_content", content);
            // optString returns an empty string for a missing key, so each campaign field is
            // present in the event even when sf lacks it.
            if (null != properties) {
                jsonObject.put("$sf_msg_id", properties.optString("sf_msg_id"));
                jsonObject.put("$sf_plan_id", properties.optString("sf_plan_id"));
                // The audience id is left out when its value reads as the text "null", so that
                // text is not sent as if it were a real id.
                if (!"null".equals(properties.optString("sf_audience_id"))) {
                    jsonObject.put("$sf_audience_id", properties.optString("sf_audience_id"));
                }
                jsonObject.put("$sf_link_url", properties.optString("sf_link_url"));
                jsonObject.put("$sf_plan_strategy_id", properties.optString("sf_plan_strategy_id"));
                jsonObject.put("$sf_plan_type", properties.optString("sf_plan_type"));
                jsonObject.put("$sf_strategy_unit_id", properties.optString("sf_strategy_unit_id"));
            }
            SensorsDataAPI.sharedInstance().track("AppOpenNotification", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the content fields of the model to their JCZ_ keys. With org.json, putting a null value
     * removes the key, so null model fields are simply left out. The JSONException is thrown to
     * the caller; each event method catches it and drops that event.
     */
    public static JSONObject wrapCommonData(SensorModel model) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("JCZ_content_id", model.pconline_content_id);
        jsonObject.put("JCZ_content_name", model.pconline_content_name);
        jsonObject.put("JCZ_content_type", model.pconline_content_type);
        jsonObject.put("JCZ_content_category", model.pconline_content_category);
        jsonObject.put("JCZ_content_tags", model.pconline_content_tags);
        jsonObject.put("JCZ_like_num", model.pconline_like_num);
        jsonObject.put("JCZ_comment_num", model.pconline_comment_num);
        jsonObject.put("JCZ_favorite_num", model.pconline_favorite_num);
        jsonObject.put("JCZ_belong_module", model.pconline_belong_module);
        jsonObject.put("JCZ_show_source", model.pconline_show_source);

        return jsonObject;
    }


    /**
     * 广告点击
     * 事件描述：某个用户的广告点击行为。
     */
    public static void trackMktclick(SensorModel model) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("JCZ_mkt_channel", model.pconline_mkt_channel);
            jsonObject.put("JCZ_mkt_type", model.pconline_mkt_type);
            jsonObject.put("JCZ_mkt_content_id", model.pconline_mkt_content_id);
            jsonObject.put("JCZ_mkt_content_name", model.pconline_mkt_content_name);
            jsonObject.put("JCZ_mkt_content_type", model.pconline_mkt_content_type);
            jsonObject.put("JCZ_click_num", model.pconline_click_num);
            jsonObject.put("JCZ_jump_url", model.pconline_jump_url);

            // Example: a model with channel and jump url set produces a JCZMktclick event with
            // those two keys, plus any other non-null ad fields.
            track("JCZMktclick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击搜索按钮
     * 事件描述：用户点击搜索按钮触发事件
     */
    public static void trackSearchClick() {
        // This event carries no event-specific properties, only the common ones that are already
        // registered.
        track("JCZSearchClick", new JSONObject());
    }

    /**
     * 搜索（结果）
     * 事件描述：用户进行搜索动作时触发事件
     */
    public static void trackSearchResult(SensorModel model) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("JCZ_keyword", model.pconline_keyword);
            jsonObject.put("JCZ_keyword_type", model.pconline_keyword_type);
            jsonObject.put("JCZ_has_result", model.pconline_has_result);
            jsonObject.put("JCZ_search_result_num", model.pconline_search_result_num);

            track("JCZSearchResult", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果浏览
     * 事件描述：搜索完关键词后，进入到搜索结果页时触发事件
     */
    public static void trackSearchResultView(SensorModel model) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("JCZ_keyword", model.pconline_keyword);
            jsonObject.put("JCZ_keyword_type", model.pconline_keyword_type);
            jsonObject.put("JCZ_channel_name", model.pconline_channel_name);
            jsonObject.put("JCZ_has_result", model.pconline_has_result);
            jsonObject.put("JCZ_search_result_num", model.pconline_search_result_num);
            jsonObject.put("JCZ_click_result_times", model.pconline_click_result_times);
            jsonObject.put("JCZ_result_view_duration", model.pconline_result_view_duration);

            track("JCZSearchResultView", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果点击
     * 事件描述：搜索结果点击时触发事件
     */
    public static void trackSearchResultClick(SensorModel model) {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("JCZ_keyword", model.pconline_keyword);
            jsonObject.put("JCZ_keyword_type", model.pconline_keyword_type);
            jsonObject.put("JCZ_content_id", model.pconline_content_id);
            jsonObject.put("JCZ_content_published_time", model.pconline_content_published_time);
            jsonObject.put("JCZ_content_type", model.pconline_content_type);

            track("JCZSearchResultClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品展示
     * 事件描述：作品被用户浏览到时触发该事件
     */
    public static void trackContentShow(SensorModel model) {
        try {
            // Content show and content click send the same payload, the common content fields plus
            // the belong page, and differ only by event name.
            JSONObject jsonObject = wrapCommonData(model);

            jsonObject.put("JCZ_belong_page", model.pconline_belong_page);

            track("JCZContentShow", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品点击
     * 事件描述：作品点击时触发事件
     */
    public static void trackContentClick(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            jsonObject.put("JCZ_belong_page", model.pconline_belong_page);

            track("JCZContentClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品详情页浏览开始
     * 事件描述：作品进入详情页（准备开始浏览）时触发事件
     */
    public static void trackContentDetailViewStart(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            track("JCZContentDetailViewStart", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品详情页浏览
     * 事件描述：作品详情页浏览结束后触发事件（即离开详情页时触发事件）
     */
    public static void trackContentDetailView(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            // The read duration is taken as the model holds it; no unit or range is checked here.
            jsonObject.put("JCZ_content_read_duration", model.pconline_content_read_duration);

            track("JCZContentDetailView", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品收藏
     * 事件描述：点击收藏时触发事件
     */
    public static void trackContentFavorite(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            track("JCZContentFavorite", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品点赞
     * 事件描述：点击点赞时触发事件
     */
    public static void trackContentLike(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            track("JCZContentLike", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品评论
     * 事件描述：点击评论按钮时触发事件
     */
    public static void trackPConlineContentComment(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            track("JCZContentComment", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品评论成功
     * 事件描述：发表评论成功后触发事件
     */
    public static void trackContentCommentSuccess(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            // Success and failure share the reply flag and comment text. The failure event also
            // adds the reason and the error code.
            jsonObject.put("JCZ_is_reply", model.pconline_is_reply);
            jsonObject.put("JCZ_comment_content", model.pconline_comment_content);

            track("JCZContentCommentSuccess", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品评论失败
     * 事件描述：发表评论失败后触发事件
     */
    public static void trackPConlineContentCommentFailure(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            jsonObject.put("JCZ_is_reply", model.pconline_is_reply);
            jsonObject.put("JCZ_comment_content", model.pconline_comment_content);
            jsonObject.put("JCZ_comment_failure_reason", model.pconline_comment_failure_reason);
            jsonObject.put("JCZ_comment_error_code", model.pconline_comment_error_code);

            track("JCZContentCommentFailure", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 作品分享点击
     * 事件描述：作品分享点击时触发事件
     */
    public static void trackShareClick(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            track("JCZShareClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品分享方式
     * 事件描述：完成选择分享方式后触发事件
     */
    public static void trackShareMethod(SensorModel model) {
        try {
            JSONObject jsonObject = wrapCommonData(model);

            jsonObject.put("JCZ_share_method", model.pconline_share_method);

            track("JCZShareMethod", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll listener that calls onItemDisplay for each adapter position that comes into view. It
     * remembers the last reported range so it reports only newly shown positions. Subclasses
     * supply onItemDisplay, for example to send trackContentShow.
     */
    public static abstract class SensorsRecycleViewOnChange extends RecyclerView.OnScrollListener {
        private RecyclerView reView;
        /**
         * -1 means no range reported yet. The first pass then usually goes to the else branch and
         * reports every visible position.
         */
        public int first = -1;
        public int last = -1;
        /**
         * Scratch copies of the freshly measured range, compared against first and last before
         * they replace them.
         */
        public int tempFirst, tempLast;

        public SensorsRecycleViewOnChange(RecyclerView recyclerView) {
            this.reView = recyclerView;
        }

        public abstract void onItemDisplay(int position);

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The visible range is checked when scrolling stops and when a drag starts, not on
            // each scroll frame, so fast flings are counted only once they settle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState==RecyclerView.SCROLL_STATE_DRAGGING) {
                getVisibleViews();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * 重新获取可视范围的第一条和最后一条
         * */
        public void resetAndGetVisibleViews(){
            // Clearing the range forces the next pass to report every visible item again, for
            // example after the list content is replaced.
            first = -1;
            last = -1;
            getVisibleViews();
        }

        /**
         * 计算新进入可视范围的item，并回调onItemDisplay
         */
        public void getVisibleViews() {
            // Nothing is measured or reported while the list is hidden, and first and last keep
            // their old values.
            if (reView != null && reView.getVisibility() == View.VISIBLE) {
                try {
                    RecyclerView.LayoutManager layoutManager = reView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        tempFirst = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // The last position counts only when fully visible, so a row cut off at
                        // the edge is reported once it is fully shown.
                        tempLast = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        tempFirst = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        tempLast = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered layout reports one position per span. The arrays are sized
                        // to the span count, and findRange then merges them into one range.
                        int[] startPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        int[] endPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];

                        startPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(startPositions);
                        endPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(endPositions);
                        tempFirst = findRange(startPositions, endPositions)[0];
                        tempLast = findRange(startPositions, endPositions)[1];
                    }
                    // Overlapping ranges report only the newly entered edges. For example, with old
                    // range 3..8 and new range 5..10, positions 9 and 10 are reported. With new
                    // range 1..6, positions 1 and 2 are reported. When neither end grows,
                    // nothing is reported.
                    if (tempLast >= first && tempFirst <= last){
                        // Example: old range 3..8, new 1..6 gives tempFirst 1 < first 3, so 1 and
                        // 2 are reported. The top edge grew.
                        if (tempFirst < first){
                            for (int i = tempFirst; i < first; i++) {
                                onItemDisplay(i);
                            }
                        }
                        // Example: old range 3..8, new 5..10 gives tempLast 10 > last 8, so the
                        // loop starts at 9 and reports 9 and 10.
                        if (tempLast > last){
                            for (int i = last + 1; i <= tempLast; i++) {
                                onItemDisplay(i);
                            }
                        }
                    }else {
                        // With disjoint ranges, such as old 0..4 and new 12..16 after a long
                        // fling, every position from 12 to 16 is reported.
                        for (int i = tempFirst; i <= tempLast; i++) {
                            onItemDisplay(i);
                        }
                    }
                    // The new range is always stored, even when nothing was reported, so the next
                    // comparison is made against the current view.
                    first = tempFirst;
                    last = tempLast;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the smallest first-visible position and the largest completely-visible last
         * position across spans. Example: st {4,5} and ed {9,8} give {4,9}.
         */
        private int[] findRange(int[] st, int[] ed) {
            int min = st[0];
            int max = ed[0];
            for (int i = 1; i < st.length; i++) {
                if (min > st[i]) {
                    min = st[i];
                }
            }

            for (int i = 1; i < ed.length; i++) {
                if (max < ed[i]) {
                    max = ed[i];
                }
            }
            return new int[]{min, max};
        }
    }

}
