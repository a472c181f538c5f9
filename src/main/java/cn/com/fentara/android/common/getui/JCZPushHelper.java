/*
 * Takes raw push payloads, parses them into shared static fields, picks a tap target and posts a
 * notification. pushToClientMessage drives the flow. It checks the push setting and calls
 * parseMessage, which fills MESSAGE_TYPE, messageTitle and messageUrl. It then builds
 * messageIntent and messagePendingIntent for that type and hands them to a Notification.Builder,
 * using buildNotifaction on systems before Android O. Every step reads and overwrites the same
 * static fields, so parseMessage must run before the switch that reads them. The remaining helpers
 * turn a JSON message list into MFMessage objects and check the newest one against app version, OS
 * version and language rules.
 */
package cn.com.fentara.android.common.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.com.fentara.android.browser.utils.PushStatusUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.URIUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.AppUtils;

import com.velrelin.android.basic.LogUtils;
import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.notification.MFMessage;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import com.alvarex.common.activity.FullScreenActivity;
import com.alvarex.kotlin.app.ad.ADEmptyActivity;
import com.alvarex.kotlin.app.main.MainActivity;
import com.pc.lib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCZPushHelper {

    /**
     * 没有来自getui的有效消息
     */
    public static final int MESSAGE_NO_JSON = -1;
    /**
     * 文本消息
     */
    public static final int MESSAGE_TXT = 1;
    /**
     * 事件消息
     */
    public static final int MESSAGE_EVENT = 2;

    /** 标题 */
    private static String messageTitle;
    /** url */
    private static String messageUrl;
    /** id */
    private static String messageId;
    /** type */
    private static int messageType;
    public static Class<?> luncherClass;
    /**
     * Tap target built by the last pushToClientMessage call; its "id" extra, or 0 when absent,
     * also serves as the posted notification id.
     */
    private static Intent messageIntent;
    private static NotificationCompat.BigTextStyle bitTextStyle;
    /**
     * Message kind set by parseMessage and read by the switch in pushToClientMessage: MESSAGE_TXT,
     * MESSAGE_EVENT, MESSAGE_NO_JSON, or any other number parsed from the payload's type field.
     */
    private static int MESSAGE_TYPE;
    /**
     * Builder for the current push; pushToClientMessage creates a new one on each call and
     * buildNotifaction only adds to it, so it must be set before buildNotifaction runs.
     */
    private static Notification.Builder messageNotification;
    private static final int NOTIFICATION_ID = 100;
    private static NotificationManager messageNotificationManager;
    /**
     * Wraps messageIntent; when a pending intent with the same request code and an equal intent
     * already exists, FLAG_UPDATE_CURRENT reuses it and replaces its extras with the newest ones.
     */
    private static PendingIntent messagePendingIntent;

    /**
     * Turns one Getui payload into a posted notification. A null or empty message, or push switched
     * off in the settings, returns before anything is parsed or posted.
     */
    public static void pushToClientMessage(Context context, String taskId, String messageID, String message) {
        // With push turned off in settings, the message is dropped before it is counted or parsed.
        if (message == null || "".equals(message) || !SettingSaveUtil.getPushStatus(context)) {
            return;
        }
        PushStatusUtils.pushCounter(context);
        // Fills the static message fields; the switch below reads MESSAGE_TYPE, messageTitle and
        // messageUrl exactly as this call leaves them.
        parseMessage(message);

        messageNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isRunning = AppUtils.isRunning(context);
        String className = MainActivity.class.getName();
        // Records whether the app process is up; the same value also picks the intent form for
        // text messages below.
        Env.appRunning = isRunning;
        // A type other than 1, 2 or -1 reaches default and builds no new intent here, while the
        // posting code below still runs with the static intent fields as they stand.
        switch (MESSAGE_TYPE) {
            case MESSAGE_NO_JSON:
                return;
            case MESSAGE_TXT:
                if (isRunning)// 当前程序正在运行
                {

                    // App is running: an explicit intent to MainActivity, flagged to be brought to
                    // the front.
                    messageIntent = new Intent();
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("taskId", taskId);
                    messageIntent.setClassName(context, className);
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    // Request code 0 and no "id" extra, so every text push shares one pending
                    // intent slot and, below, notification id 0; a new text push replaces the
                    // previous one.
                    messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    // App not running: an implicit action intent, resolved by whichever activity
                    // declares that action, with a refresh flag added.
                    messageIntent = new Intent("com.alvarex.push.open");
                    messageIntent.putExtra("refresh", true);
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("taskId", taskId);
                    messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                break;
            case MESSAGE_EVENT:
                // An event with neither content nor url is dropped without posting anything.
                if (!isString(messageTitle)
                        && !isString(messageUrl)) {// 消息体标题
                    return;
                }
                // Branch order matters: the custom scheme prefix is tested first, then article
                // links carrying pageNo=, then any other URI that URIUtils recognises, and last
                // any other non-null url.
                if (messageUrl != null && messageUrl.startsWith("pconlinebestbuy://best-outer-web/")) {
                    //转换URL
                    messageIntent = new Intent(context, FullScreenActivity.class);
                    Bundle bund = new Bundle();
                    bund.putString("uri_url", messageUrl.substring(messageUrl.indexOf("?") + 5, messageUrl.length()));
                    messageIntent.putExtras(bund);
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("taskId", taskId);
                    messageIntent.putExtra("isPush", true);
                    // This intent carries no "id" extra, so both the request code here and the
                    // notification id below are 0.
                    messagePendingIntent = PendingIntent.getActivity(context, messageIntent.getIntExtra("id", 0), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (messageUrl != null && URIUtils.hasURI(messageUrl) && messageUrl.indexOf("pageNo=") > -1) {
                    messageIntent = URIUtils.getArticleIntent(messageUrl,context);
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("taskId", taskId);
                    messageIntent.putExtra("isPush", true);
                    // The request code comes from the "id" extra that URIUtils put on the intent,
                    // or 0 when it is absent.
                    messagePendingIntent = PendingIntent.getActivity(context, messageIntent.getIntExtra("id", 0), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (messageUrl != null && URIUtils.hasURI(messageUrl)) {
                    messageIntent = URIUtils.getIntent(messageUrl, context);

                    Log.i("JCZPushHelper", "messageId = " + messageID);
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("isPush", true);
                    messageIntent.putExtra("taskId", taskId);
                    // A unique action makes this intent unequal to earlier ones, so
                    // FLAG_UPDATE_CURRENT creates a separate pending intent instead of rewriting
                    // the extras of one already shown.
                    messageIntent.setAction(Long.toString(System.currentTimeMillis()));

                    messagePendingIntent = PendingIntent.getActivity(context, messageIntent.getIntExtra("id", 0), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (messageUrl != null) {
                    // Fallback for a url that URIUtils does not recognise: the raw url travels as
                    // the "protocol" extra to ADEmptyActivity.
                    messageIntent = new Intent(context, ADEmptyActivity.class);
                    messageIntent.putExtra("notification", messageID);
                    messageIntent.putExtra("isPush", true);
                    messageIntent.putExtra("protocol", messageUrl);
                    messageIntent.setAction(Long.toString(System.currentTimeMillis()));
                    // A random request code plus a unique action keep each fallback pending intent
                    // separate; the notification id is still the "id" extra, which is 0 here.
                    messagePendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                break;

            default:
                break;
        }

        // The app name becomes the title only on the pre-O path through buildNotifaction; the O
        // path sets content text but no title.
        String title = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "99" is created with high importance on every push; the builder is tied to
            // it both in the constructor and through setChannelId.
            String channelId = "99";
            messageNotification = new Notification.Builder(context, channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "pcchannel", NotificationManager.IMPORTANCE_HIGH);
            messageNotificationManager.createNotificationChannel(notificationChannel);
            bitTextStyle = new NotificationCompat.BigTextStyle();
            bitTextStyle.bigText(messageTitle);
            // On O and later, the sound and vibration settings are not consulted: this path
            // requests default sound and vibration.
            messageNotification.setContentText(messageTitle).setSmallIcon(getNotificationIcon()).setStyle(new Notification.BigTextStyle().bigText(messageTitle))
                    .setContentIntent(messagePendingIntent).setAutoCancel(true).setTicker(messageTitle).setChannelId(channelId).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
            // Nothing is posted until some call has built messageIntent; the id comes from its
            // "id" extra, 0 if absent, so pushes sharing an id replace one another.
            if (messageIntent != null) {
                messageNotificationManager.notify(messageIntent.getIntExtra("id", 0), messageNotification.build());
            }
        } else {
            messageNotification = new Notification.Builder(context);
            //build样式通知
            bitTextStyle = new NotificationCompat.BigTextStyle();
            bitTextStyle.bigText(messageTitle);
            messageNotification.setStyle(new Notification.BigTextStyle().bigText(messageTitle));
            // Before O, the user's sound and vibration settings pick the defaults: both gives type
            // 1, sound only 2, vibration only 3, neither 4.
            boolean soundStatus = SettingSaveUtil.getSoundStatus(context);
            boolean vibratorStatus = SettingSaveUtil.getVibrateStatus(context);

            if (soundStatus && vibratorStatus) {// 声音和震动
                buildNotifaction(title, 1);
            } else if (soundStatus) {// 只有声音
                buildNotifaction(title, 2);
            } else if (vibratorStatus) {// 只有震动
                buildNotifaction(title, 3);
            } else {
                buildNotifaction(title, 4);// 闪烁
            }

            if (messageIntent != null) {
                messageNotificationManager.notify(messageIntent.getIntExtra("id", 0), messageNotification.build());
            }

        }

    }

    /**
     * 更新Notifaction
     */
    public static void buildNotifaction(String title, int type) {
        // Precondition: messageNotification must already hold a builder from pushToClientMessage.
        // Before Lollipop the app_icon drawable is used; from Lollipop on it is
        // app_icon_translate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            messageNotification.setContentTitle(title).setContentText(messageTitle).setSmallIcon(com.alvarex.R.drawable.app_icon).
                    setContentIntent(messagePendingIntent).setAutoCancel(true).setTicker(messageTitle);
        } else {
            messageNotification.setContentTitle(title).setContentText(messageTitle).setSmallIcon(com.alvarex.R.drawable.app_icon_translate).
                            setContentIntent(messagePendingIntent).setAutoCancel(true).setTicker(messageTitle);
        }
        // Types 1 to 3 set default sound and vibration, sound only, or vibration only; 4 or any
        // other value sets no defaults. The notification actually posted comes from the caller's
        // own build() call.
        switch (type) {
            case 1:// 声音和震动
                messageNotification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
                break;
            case 2:// 只有声音
                messageNotification.setDefaults(Notification.DEFAULT_SOUND).build();
                break;
            case 3:// 只有震动
                messageNotification.setDefaults(Notification.DEFAULT_VIBRATE).build();
                break;
            default:// 闪烁
                messageNotification.build();
                break;
        }
    }

    /**
     * 解析getui消息体
     *
     * @param message
     */
    private static void parseMessage(String message) {
        if (message == null || "".equals(message)) {
            return;
        }

        // isJsonData only checks that the words type and content both occur; other text becomes a
        // plain text message whose title is the whole payload.
        if (isJsonData(message)) {
            // Braces are repaired before parsing: a missing '{' is prepended and begin is set to
            // 0, and a missing '}' is appended.
            int begin = message.indexOf("{");
            if (begin < 0) {
                message = "{" + message;
                begin = 0;
            }
            int end = message.lastIndexOf("}");
            // lastIndexOf gives -1 when there is no '}', so end + 1 <= 0 means none; otherwise end
            // moves one past the brace for substring. E.g. x{"type":"2"}y gives begin 1 and end
            // 13, cutting off x and y.
            if (end + 1 <= 0) {
                message += "}";
                end = message.length();
            } else {
                end += 1;
            }
            try {
                JSONObject mMessage = new JSONObject(message.substring(begin, end));
                // optString yields an empty string for a missing key, so no type means
                // MESSAGE_TXT. A numeric type such as "2" becomes MESSAGE_EVENT, and a non-numeric
                // one becomes MESSAGE_NO_JSON, which pushToClientMessage drops.
                String type = mMessage.optString("type");
                if (type != null && !"".equals(type)) {
                    try {
                        MESSAGE_TYPE = Integer.valueOf(type);
                    } catch (NumberFormatException e) {
                        MESSAGE_TYPE = MESSAGE_NO_JSON;
                    }
                } else {
                    MESSAGE_TYPE = MESSAGE_TXT;
                }
                // content becomes the notification text and url the tap target that
                // pushToClientMessage reads.
                messageTitle = mMessage.optString("content");
                messageUrl = mMessage.optString("url");
                messageId = mMessage.optString("push_id");
            } catch (JSONException e) {
                // Unparseable text is still shown as text: the outer character at each end of the
                // cut range is stripped, e.g. {abc} becomes abc.
                MESSAGE_TYPE = MESSAGE_TXT;
                // 不包含json数据
                messageTitle = message.substring(begin + 1, end - 1);
                e.printStackTrace();
            }
        } else {
            if (message != null && !"".equals(message)) {
                MESSAGE_TYPE = MESSAGE_TXT;
                // 不包含关键词数据
                messageTitle = message;
            }

        }

    }

    /**
     * Extracts push_id using the same brace repair as parseMessage, and reports receipt to Mofang
     * only when both push_id and content are non-empty. It returns null for empty input, for text
     * lacking the type and content words, or on a parse error; otherwise it returns the parsed id,
     * which may be empty.
     */
    private static String parseGetMessageId(Context context, String message) {
        String messageId = null;
        if (message == null || "".equals(message)) {
            return null;
        }

        if (isJsonData(message)) {
            int begin = message.indexOf("{");
            if (begin < 0) {
                message = "{" + message;
                begin = 0;
            }
            int end = message.lastIndexOf("}");
            if (end + 1 <= 0) {
                message += "}";
                end = message.length();
            } else {
                end += 1;
            }
            try {

                JSONObject mMessage = new JSONObject(message.substring(begin, end));
                messageId = mMessage.optString("push_id");
                String content = mMessage.optString("content");
                if (messageId != null && !"".equals(messageId) && content != null && !"".equals(content)) {
                    Mofang.onNotificationReceive(context, messageId);
                } else if (messageId == null && "".equals(messageId) || content == null && "".equals(content)) {
                    MESSAGE_TYPE = MESSAGE_NO_JSON;
                }

                return messageId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messageId;

    }

    /**
     * Picks the entry with the largest timestamp, keeping the first one on ties; e.g. timestamps
     * 5, 9, 9 give index 1. That timestamp is saved as message/latestTime before the checks, so it
     * is stored even when the entry is then rejected. The entry is returned only if its app
     * version, OS version and language rules all match; a null list, an empty list or a failed
     * rule gives null.
     */
    private static MFMessage getLatestMsg(Context context, List<MFMessage> messageList) {
        if (messageList != null && messageList.size() > 0) {
            int messageListSize = messageList.size();
            int maxValIndex = 0;// 获得时间最大值
            long maxTimeStamp = messageList.get(0).getTimeStamp();
            for (int i = 0; i < messageListSize; i++) {
                if (maxTimeStamp < messageList.get(i).getTimeStamp()) {
                    maxTimeStamp = messageList.get(i).getTimeStamp();
                    maxValIndex = i;
                }
            }

            LogUtils.writeLog("消息列表中最大的时间戳 : " + maxTimeStamp);
            com.velrelin.android.basic.notification.MFMessage mfMessage = messageList.get(maxValIndex);
            PreferencesUtils.setPreferences(context, "message", "latestTime", mfMessage.getTimeStamp());
            boolean appVersion = compareAppVersion(context, mfMessage);
            boolean osVersion = compareOSVersion(mfMessage);
            boolean launage = compareLaunage(context, mfMessage);
            if (appVersion & osVersion & launage) {
                return messageList.get(maxValIndex);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Converts the integer versionCode to a float and tests it against the message's app version
     * rule; e.g. versionCode 120 with rule >=100 matches.
     */
    private static boolean compareAppVersion(Context context, MFMessage message) {
        if (message != null) {
            String appVeriosn = message.getAppVersion();
            float currentAppVersion = Float.parseFloat(String.valueOf(getAppVersion(context)));
            return comparator(currentAppVersion, appVeriosn);
        }
        return false;
    }

    /**
     * The versionCode of this package, or 0 if the package lookup fails.
     */
    private static int getAppVersion(Context context) {
        int version = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (packInfo != null) {
                version = packInfo.versionCode;
                return version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Tests the device release, shortened by getOsVersion, against the message's OS rule; e.g.
     * release 8.1.0 gives 8.1, so rule >=8 matches.
     */
    private static boolean compareOSVersion(MFMessage message) {
        if (message != null) {
            String osVeriosn = message.getOsVersion();
            float currentOSVersion = Float.valueOf(getOsVersion());
            return comparator(currentOSVersion, osVeriosn);
        }
        return false;
    }

    /**
     * Keeps the release string up to its last dot, e.g. 8.1.0 gives 8.1 and 7.0 gives 7.
     */
    private static String getOsVersion() {
        String osRelease = android.os.Build.VERSION.RELEASE;
        if (osRelease != null && !"".equals(osRelease)) {
            int index = osRelease.lastIndexOf(".");
            return osRelease.substring(0, index);
        }
        return null;
    }

    /**
     * An empty rule matches any version. Otherwise the operator is found with contains in the
     * order >=, <=, >, <, =, so two-character forms are tested before their one-character
     * prefixes. A null rule, or one with no operator, does not match. E.g. current 6.0 with rule
     * <=5.1 reads 5.1 after the '=' and fails.
     */
    private static boolean comparator(float currentVersion, String version) {
        if ("".equals(version)) {
            return true;
        }
        if (version != null) {
            if (version.contains(">=") && version.indexOf("=") > 0) {
                float compareVersion = getVersion(version, "=");
                // -1 from getVersion means nothing followed the operator, and such a rule fails.
                if (compareVersion != -1) {
                    return currentVersion >= compareVersion;
                } else {
                    return false;
                }
            } else if (version.contains("<=") && version.indexOf("=") > 0) {
                float compareVersion = getVersion(version, "=");
                if (compareVersion != -1) {
                    return currentVersion <= compareVersion;
                } else {
                    return false;
                }
            } else if (version.contains(">")) {
                float compareVersion = getVersion(version, ">");
                if (compareVersion != -1) {
                    return currentVersion > compareVersion;
                } else {
                    return false;
                }
            } else if (version.contains("<")) {
                float compareVersion = getVersion(version, "<");
                if (compareVersion != -1) {
                    return currentVersion < compareVersion;
                } else {
                    return false;
                }
            } else if (version.contains("=")) {
                float compareVersion = getVersion(version, "=");
                if (compareVersion != -1) {
                    return currentVersion == compareVersion;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the number after the first occurrence of suffix, or -1 when either argument is empty
     * or nothing follows it; e.g. (">=4.4", "=") gives 4.4. Non-numeric text after the operator
     * makes Float.valueOf throw NumberFormatException, which is not caught here.
     */
    private static float getVersion(String str, String suffix) {
        String version = null;
        if (str != null && !"".equals(str) && suffix != null && !"".equals(suffix)) {
            version = str.substring(str.indexOf(suffix) + 1, str.length());
            if (version != null && !"".equals(version)) {
                return Float.valueOf(version);
            }
        }
        return -1;
    }

    /**
     * Matches when the rule is "all" or exactly equals the lower-cased display name of the device
     * locale's language, e.g. "english" for an English locale shown in English.
     */
    private static boolean compareLaunage(Context context, MFMessage message) {
        if (message != null) {
            Locale l = context.getResources().getConfiguration().locale;
            String language = l.getDisplayLanguage().toLowerCase();
            String launage = message.getLanguage();
            if ("all".equals(launage) || language.equals(launage)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否有json数据有效性
    private static boolean isJsonData(String messageTitle) {
        boolean iSJSONData = false;
        if (messageTitle == null || "".equals(messageTitle)) {
            return iSJSONData;
        }

        // Both words may appear anywhere and in any order, and the text need not be valid JSON.
        int begin = messageTitle.indexOf("type");
        int end = messageTitle.indexOf("content");
        if (begin > -1 && end > -1) {
            iSJSONData = true;
        }
        return iSJSONData;
    }

    // 判断字符串内容合法性
    private static boolean isString(String str) {
        if (str == null || "".equals(str)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds one MFMessage for each element of the top-level messages array. It returns null for
     * null or empty input, a parse error, or a missing or empty array. It also returns null when
     * any element has empty content, which discards the whole list. A missing '{' is prepended, so
     * text such as "messages":[...]} still parses.
     */
    public static List<MFMessage> parseJson(String message) {
        List<MFMessage> messageList = new ArrayList<MFMessage>();
        if (message == null || "".equals(message)) {
            return null;
        }
        int begin = message.indexOf("{");
        if (begin < 0) {
            message = "{" + message;
        }
        int end = message.lastIndexOf("}");
        if (end + 1 <= 0) {
            message += "}";
            end = message.length();
        } else {
            end += 1;
        }

        try {
            JSONObject mMessage = new JSONObject(message);
            JSONArray jsonArray = mMessage.optJSONArray("messages");
            if (jsonArray != null && jsonArray.length() > 0) {
                int jsonArraySize = jsonArray.length();
                for (int i = 0; i < jsonArraySize; i++) {
                    MFMessage mMFMessage = new MFMessage();
                    String appId = jsonArray.optJSONObject(i).optString("app_id");
                    mMFMessage.setAppId(appId);
                    String AppVersion = jsonArray.optJSONObject(i).optString("app_ver");
                    mMFMessage.setAppVersion(AppVersion);
                    String content = jsonArray.optJSONObject(i).optString("content");
                    mMFMessage.setMsgContent(content);
                    if (mMFMessage.getMsgContent() == null || "".equals(mMFMessage.getMsgContent())) {
                        return null;
                    }
                    String language = jsonArray.optJSONObject(i).optString("lang");
                    mMFMessage.setLanguage(language);
                    String osVersion = jsonArray.optJSONObject(i).optString("os_ver");
                    mMFMessage.setOsVersion(osVersion);
                    // A missing push_id or ts reads as 0 through optInt and optLong.
                    int messageId = jsonArray.optJSONObject(i).optInt("push_id");
                    mMFMessage.setMsgId(messageId);
                    long timeStamp = jsonArray.optJSONObject(i).optLong("ts");
                    mMFMessage.setTimeStamp(timeStamp);
                    messageList.add(mMFMessage);
                }
                return messageList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int getNotificationIcon() {
        return com.alvarex.R.drawable.app_icon;
    }

}
