/*
 * Reports individual personal-information items to a remote collection endpoint, sending one HTTP
 * GET per item, keyed by an id string taken from the TYPE enum or from a raw JSON key. init builds
 * the shared OkHttpClient once and then reports the session cookie, Build.DEVICE and Build.MODEL.
 * Every collect overload funnels into collect(String, String, boolean). That method queues items
 * in tempList until the client exists and the Sensors Analytics SDK has an anonymous id, then
 * flushes the queue ahead of the next non-temporary item. jumpPrivacy separately turns a
 * privacy-collection deep link carrying a label into an Activity launch.
 */
package com.alvarex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.Exchange.ExchangeRecordActivity;
import com.alvarex.collection.CollectionMainActivity;
import com.alvarex.kotlin.app.main.MainActivity;
import com.alvarex.personal.SettingActivity;
import com.alvarex.personal.myfooter.MyFooterListActivity;
import com.alvarex.search.SearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PrivacyCollection {
    /**
     * Shared client. It stays null until init runs, and while it is null every collect call is
     * only queued.
     */
    static OkHttpClient okHttpClient;
    public static NAME APP_NAME = NAME.PCJCZ;

    public static void init(Context context) {
        // The client is built only on the first call, so calling init again just re-reports the
        // three values below.
        if (null == okHttpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            // The builder goes to HttpManager before build() because an OkHttpClient cannot be
            // reconfigured once it is built.
            HttpManager.setHostnameVerifier(builder);
            okHttpClient = builder.build();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        // These are reported after the client exists, so they go out at once if the analytics SDK
        // already has an anonymous id; otherwise they join tempList. The cookie value is EnvUtil's
        // session-id cookie prefix joined with the current session id.
        collect(TYPE.USER_USE_COOKIE, EnvUtil.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getSessionId());
        collect(TYPE.DEVICE_NAME, Build.DEVICE);
        collect(TYPE.DEVICE_MODEL, Build.MODEL);
    }

    /**
     * Each constant pairs a display label (name) with the key (id) sent as the JSON field name in
     * infoContent. jumpPrivacy matches some of the same labels.
     */
    public enum TYPE {
        USER_ACCOUNT_HEADER("头像", "headPortrait"),// 用户头像
        USER_ACCOUNT_NICKNAME("昵称", "nickname"),// 用户昵称
        USER_ACCOUNT_SEX("性别", "sex"),
        USER_ACCOUNT_BIRTHDAY("生日", "birthday"),
        USER_ACCOUNT_PSW("账号及密码", "accPaw"),
        USER_ACCOUNT_OTHER_PLATFORM("第三方账号信息", "thirdPartyAccInfo"),// 第三方账号信息
        USER_PHONE("个人电话号码", "phoneNum"),
        USER_NAME("个人姓名", "userName"),
        USER_ADDRESS("地址", "address"),// 地址
        USER_EMAIL("邮箱", "email"),// 邮箱
        USER_USE_SEARCH("搜索记录", "searchRecords"),// 搜索记录
        USER_USE_BROWSER("浏览记录", "browseRecords"),// 浏览记录
        USER_USE_COLLECT("收藏记录", "collectRecords"),// 收藏记录
        USER_USE_LIKE("点赞记录", "likeRecords"),// 点赞记录
        USER_USE_FOCUS("关注记录", "attentionRecords"),// 关注记录
        USER_USE_COMMENT("发布/评论信息", "commentInfo"),// 发布/评论信息
        USER_USE_COOKIE("Cookie", "cookie"),
        USER_USE_BUY_LIST("购买信息", "purchaseInfo"),// 购买信息
        DEVICE_NAME("操作系统版本", "operateSysVer"),
        DEVICE_MODEL("设备型号", "deviceModel"),// 设备型号
        DEVICE_OAID("OAID", "oaid"),// oaid
        DEVICE_ANDROID_ID("AndroidId", "androidId"),
        DEVICE_NETWORK_TYPE("网络类型", "networkType"),
        DEVICE_NETWORK_PHONE_TYPE("网络运营商类型", "networkOperateType"),
        DEVICE_SCREEN_TYPE("屏幕分辨率", "screenResolution"),
        DEVICE_IMEI("IMEI", "imei"),
        DEVICE_IMSI("IMSI", "imsi"),
        DEVICE_MAC("MAC", "mac");


        String name = "";
        String id = "";

        TYPE(String name, String id) {
            this.name = name;
            this.id = id;
        }

    }

    /**
     * Application codes, each storing its own identifier as name.
     */
    public enum NAME {
        PCZKJ("PCZKJ"),
        PCZKJ_HMS("PCZKJ_HMS"),
        PCZKJ_HMS_CAR("PCZKJ_HMS_CAR"),
        PCJCZ("PCJCZ"),
        PCBaby("PCBaby");
        String name = "";

        NAME(String name) {
            this.name = name;
        }

    }

    /**
     * Items that arrived before collection could start, kept as (key, content) pairs in arrival
     * order. The next non-temporary collect call drains them once both the client and the
     * anonymous id are available.
     */
    private static ArrayList<Pair<String, String>> tempList = new ArrayList<>();

    /**
     * Reports the item with empty content, which is sent as an empty string value.
     */
    public static void collect(TYPE type) {
        collect(type, "");
    }

    public static void collect(TYPE type, String content) {
        collect(type, content, false);
    }

    /**
     * Parses content as a JSON object and reports each top-level key with its value as a separate
     * item. For example, {"email":"a","sex":"b"} yields two requests. Invalid JSON is swallowed
     * and sends nothing.
     */
    public static void collect(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> ite = jsonObject.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                collect(key, jsonObject.optString(key), false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * isTemp true marks a replay of a queued item, which must not start another flush.
     */
    public static void collect(TYPE type, String content, boolean isTemp) {
        collect(type.id, content, isTemp);
    }

    /**
     * Sends one key/value pair. If either the client or the analytics anonymous id is missing, the
     * pair is queued instead and no request is made.
     */
    public static void collect(String key, String content, boolean isTemp) {
        //神策是否初始化完毕
        if (okHttpClient == null || SensorsDataAPI.sharedInstance().getAnonymousId() == null) {
            tempList.add(new Pair(key, content));
            return;
        }
        // Only a fresh call flushes the queue, and queued items are sent before the current one.
        // Replays pass isTemp=true so they do not re-enter this loop.
        if (!isTemp) {
            for (Pair pair : tempList) {
                collect((String) pair.first, (String) pair.second, true);
            }
            tempList.clear();
        }
        // With no logged-in account, or an empty user id, accountId is sent empty.
        Account loginAccount = AccountUtils.getLoginAccount();

        String account_id = "";
        if (loginAccount != null) {
            if (!TextUtils.isEmpty(loginAccount.getUserId())) {
                account_id = loginAccount.getUserId();
            }
        }
        // Chooses the QA or production base by EnvUtil.isTest, then lets EnvUtil.getTargetUrl
        // resolve it.
        String api = EnvUtil.getTargetUrl(EnvUtil.isTest ? "https://qa-api.example" : "https://api.example");
        try {
            String url = api + "/api/userinfo/collect";
            url += "?appCode=PCJCZ";
            // The anonymous id goes through EncryptionAlgorithmUtil.encode and is then
            // URL-encoded. accountId and appVer are appended as they are.
            url += "&deviceId=" + URLEncoder.encode(EncryptionAlgorithmUtil.encode(SensorsDataAPI.sharedInstance().getAnonymousId()), "utf-8")// 设备ID
                    + "&accountId=" + account_id
                    + "&appVer=" + Env.versionName// app 版本号
                    + "&platform=android";
            JSONObject jsonObject = new JSONObject();
            // The payload is a one-field JSON object such as {"nickname": encodedValue}. Empty
            // content is sent as "" without encoding, and the whole object is URL-encoded into the
            // query.
            jsonObject.put(key, !TextUtils.isEmpty(content) ? EncryptionAlgorithmUtil.encode(content) : "");
            url += "&infoContent=" + URLEncoder.encode(jsonObject.toString(), "utf-8");
            Request.Builder builder = new Request.Builder().url(url);
            // Fire-and-forget: failures are dropped, and a successful response is only closed so
            // its connection is released.
            okHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            });
        } catch (Exception e) {
            // A failure while building the URL is logged and the item is lost; it is not requeued.
            e.printStackTrace();
        }
    }

    /**
     * Returns true for any URL with the privacy-collection-jump prefix, even when the label is
     * malformed, unknown or opens nothing, so the caller treats the URL as handled. Any other URL
     * returns false.
     */
    public static boolean jumpPrivacy(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("pconline://privacy-collection-jump/")) {
            try {
                //隐私采集跳转
                String key = URLDecoder.decode(url.replace("pconline://privacy-collection-jump/", ""), "utf-8");
                if (!TextUtils.isEmpty(key)) {
                    Intent intent = null;
                    // A label with no case here leaves intent null, so nothing is started.
                    if (key.equals("昵称") || key.equals("头像")) {
                        intent = new Intent(context, MainActivity.class);
                    } else if (key.equals("账号及密码") || key.equals("第三方账号信息")) {
                        intent = new Intent(context, SettingActivity.class);
                    } else if (key.equals("搜索记录")) {
                        intent = new Intent(context, SearchActivity.class);
                    } else if (key.equals("收藏记录")) {
                        intent = new Intent(context, CollectionMainActivity.class);
                    } else if (key.equals("浏览记录")) {
                        intent = new Intent(context, MyFooterListActivity.class);
                    } else if (key.equals("购买信息")) {
                        intent = new Intent(context, ExchangeRecordActivity.class);
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
