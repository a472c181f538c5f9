/*
 * Static state here is shared by every caller: sContext, set by init or by the first call that
 * passes a Context, lets prefs work when a caller passes null, and LOCK guards every
 * read-modify-write of the JSON arrays and device ID kept in SharedPreferences. Recording calls do
 * nothing until init runs, while getDevId, crash collection and sending work without it. A send
 * copies the arrays under LOCK, posts them without holding it, and on a 2xx reply trims only the
 * copied part so records added meanwhile survive; sSending keeps to one send thread at a time.
 */
package com.velrelin.android.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 魔方统计入口（静态门面）。
 * 页面访问（onResume/onPause 及停留时长）、事件（id、label、次数）和崩溃记录保存在本地
 * SharedPreferences "mofang_stat" 中；sendDataInBackground 在后台线程把这些数据以 JSON 用 HTTP POST
 * 发到 manifest meta-data "MOFANG_URL" 给出的地址，发送成功后删除已发送的记录。没有该 meta-data 时数据只留在本地。
 * 设备 ID 首次生成后保存，渠道和 appkey 读 manifest meta-data "MOFANG_CHANNEL" / "MOFANG_APPKEY"。
 */
public class Mofang {

    /**
     * Pages, events, crashes, device ID and last-send time all live in this one preferences file.
     */
    private static final String PREF = "mofang_stat";
    private static final String KEY_DEV_ID = "dev_id";
    private static final String KEY_PAGES = "pages";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_CRASHES = "crashes";
    /**
     * Time in ms of the last send the server answered with 2xx; read as 0 when never.
     */
    private static final String KEY_LAST_SEND = "last_send";

    /** 是否允许 SDK 自己申请权限。本实现不申请任何权限，此开关只作记录。 */
    public static boolean showPermission = true;

    /**
     * Application Context kept by init or remember; prefs, LogUtils and MFStatInfo fall back to
     * it.
     */
    static Context sContext;
    /** init 之前（应用在用户同意隐私协议后才 init）页面和事件都不记录 */
    private static boolean sInit = false;
    static boolean sDebug = false;
    private static final Object LOCK = new Object();
    /**
     * Only one page is tracked at a time: the name from the latest onResume, cleared by onPause.
     */
    private static String sCurrentPage;
    private static long sPageStart;
    /**
     * True while a send thread runs; checked and set under LOCK so at most one send runs at once.
     */
    private static boolean sSending = false;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sInit = true;
        // Fills MFStatInfo now, which also creates and stores the device ID on first run.
        collectStatInfo(sContext);
        LogUtils.writeLog("init, dev_id=" + getDevId(sContext) + ", channel=" + getChannel(sContext));
    }

    public static void setDebugEnable(boolean enable) {
        sDebug = enable;
    }

    /** 页面开始，记下页面名和开始时间 */
    public static void onResume(Context context, String pageName) {
        if (!sInit) {
            return;
        }
        synchronized (LOCK) {
            // A second onResume before onPause replaces the page and start time, so the earlier
            // page is never recorded.
            sCurrentPage = pageName;
            sPageStart = System.currentTimeMillis();
        }
    }

    /** 页面结束，把页面名、开始时间和停留时长存入本地 */
    public static void onPause(Context context) {
        if (!sInit) {
            return;
        }
        synchronized (LOCK) {
            // onPause without a matching onResume, or twice in a row, records nothing.
            if (sCurrentPage == null) {
                return;
            }
            try {
                JSONObject page = new JSONObject();
                page.put("page", sCurrentPage);
                page.put("start", sPageStart);
                // Pause time minus start time, e.g. resumed at 10,000 ms and paused at 25,000 ms
                // gives 15,000.
                page.put("duration", System.currentTimeMillis() - sPageStart);
                // Read, append and write back all happen under LOCK so a concurrent onPause or
                // send trim cannot overwrite this record.
                JSONArray pages = readArray(context, KEY_PAGES);
                pages.put(page);
                // apply writes to disk asynchronously; later reads in this process already see the
                // new value.
                prefs(context).edit().putString(KEY_PAGES, pages.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared even if building the JSON failed, so a later onPause without onResume does
            // not record this page again.
            sCurrentPage = null;
        }
    }

    /**
     * Same as an empty label, so all such calls share one counter per id.
     */
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, "");
    }

    /** 记一次事件；同一 id 和 label 的事件累加次数 */
    public static void onEvent(Context context, String eventId, String label) {
        if (!sInit) {
            return;
        }
        // Null becomes "" so the equals check below can match an earlier record; with null it
        // never would and each call would add a new entry.
        if (label == null) {
            label = "";
        }
        synchronized (LOCK) {
            try {
                JSONArray events = readArray(context, KEY_EVENTS);
                JSONObject found = null;
                // Linear search; the list holds one record per distinct id and label pair.
                for (int i = 0; i < events.length(); i++) {
                    JSONObject e = events.getJSONObject(i);
                    if (e.optString("id").equals(eventId) && e.optString("label").equals(label)) {
                        found = e;
                        break;
                    }
                }
                // First occurrence: the record starts at count 0 and is incremented just below, so
                // it is saved with count 1.
                if (found == null) {
                    found = new JSONObject();
                    found.put("id", eventId);
                    found.put("label", label);
                    found.put("count", 0);
                    events.put(found);
                }
                // E.g. a stored count of 4 becomes 5; the object lives inside events, so saving
                // events saves the change.
                found.put("count", found.optInt("count") + 1);
                prefs(context).edit().putString(KEY_EVENTS, events.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.writeLog("event " + eventId + " / " + label);
    }

    /** 推送到达，记为事件 notification_receive，label 为消息 id */
    public static void onNotificationReceive(Context context, String msgId) {
        onEvent(context, "notification_receive", msgId);
    }

    /** 通知被点击，记为事件 notification_click，label 为通知参数 */
    public static void onNotificationClick(Context context, String param) {
        onEvent(context, "notification_click", param);
    }

    /** 未捕获异常时把堆栈存入本地（同步写入），再交给原来的处理器 */
    public static void enableCrashCollector(Context context) {
        remember(context);
        final Context app = context.getApplicationContext();
        // The handler installed before this call is kept so normal crash handling still runs after
        // the stack is saved.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable ex) {
                StringWriter sw = new StringWriter();
                // The full stack trace text, causes included, becomes the stored crash entry.
                ex.printStackTrace(new PrintWriter(sw));
                synchronized (LOCK) {
                    try {
                        JSONObject crash = new JSONObject();
                        crash.put("time", System.currentTimeMillis());
                        crash.put("stack", sw.toString());
                        JSONArray crashes = readArray(app, KEY_CRASHES);
                        crashes.put(crash);
                        // commit writes synchronously, unlike apply elsewhere, because the process
                        // may end as soon as the previous handler runs.
                        prefs(app).edit().putString(KEY_CRASHES, crashes.toString()).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(t, ex);
                }
            }
        });
    }

    /** 设备 ID：第一次调用时生成 UUID 并保存，以后一直返回同一个值 */
    public static String getDevId(Context context) {
        // Also called from collectStatInfo and send; remembering the Context keeps prefs usable
        // without init.
        remember(context);
        SharedPreferences sp = prefs(context);
        String id;
        // Checking and creating under LOCK makes concurrent first calls agree on one ID.
        synchronized (LOCK) {
            id = sp.getString(KEY_DEV_ID, null);
            if (id == null) {
                // A random UUID with its four dashes removed, 32 hexadecimal characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // commit so the ID is on disk before it is returned.
                sp.edit().putString(KEY_DEV_ID, id).commit();
            }
        }
        MFStatInfo.put(KEY_DEV_ID, id);
        return id;
    }

    public static String getChannel(Context context) {
        return metaData(context, "MOFANG_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return metaData(context, "MOFANG_APPKEY");
    }

    /**
     * 在后台线程发送本地记录的数据。force 为 false 时，距上次发送不足 {@link MofangAlarm} 间隔则不发。
     */
    public static void sendDataInBackground(Context context, boolean force) {
        final Context app = context.getApplicationContext();
        remember(app);
        final String url = metaData(app, "MOFANG_URL");
        // An absent or empty MOFANG_URL leaves every record stored; nothing is cleared.
        if (url.length() == 0) {
            LogUtils.writeLog("no MOFANG_URL meta-data, data kept locally");
            return;
        }
        // Throttle: a last send 600,000 ms ago is under the default 1,800,000 ms, so a non-forced
        // call returns. last starts at 0, so the first call ever passes, and it only advances on a
        // 2xx reply, so failed sends are retried on the next call.
        long last = prefs(app).getLong(KEY_LAST_SEND, 0);
        if (!force && System.currentTimeMillis() - last < MofangAlarm.sIntervalTime) {
            return;
        }
        // Check-and-set under LOCK: a call made while a send thread runs returns without starting
        // another.
        synchronized (LOCK) {
            if (sSending) {
                return;
            }
            sSending = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    send(app, url);
                } finally {
                    synchronized (LOCK) {
                        sSending = false;
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the send thread: builds one JSON body from the three stored arrays and device
     * details, posts it, and on a 2xx reply removes what was sent.
     */
    private static void send(Context context, String url) {
        JSONArray pages, events, crashes;
        JSONObject body = new JSONObject();
        try {
            // Snapshot under LOCK; the lock is released before the network call so recording is
            // not blocked while posting.
            synchronized (LOCK) {
                pages = readArray(context, KEY_PAGES);
                events = readArray(context, KEY_EVENTS);
                crashes = readArray(context, KEY_CRASHES);
            }
            // Nothing recorded: no request is made and last_send stays unchanged.
            if (pages.length() == 0 && events.length() == 0 && crashes.length() == 0) {
                return;
            }
            body.put("app_key", getAppKey(context));
            body.put("channel", getChannel(context));
            body.put("dev_id", getDevId(context));
            body.put("app_ver", MFStatInfo.getString("app_ver", ""));
            body.put("os_ver", MFStatInfo.getString("os_ver", ""));
            body.put("model", Build.MODEL);
            body.put("resolution", MFStatInfo.getString("resolution", ""));
            body.put("sdk_ver", BuildConfig.VERSION_NAME);
            // The speed comes from the previous send, since this one is measured only after its
            // reply.
            if (MFNetSpeedMonitor.sEnable && MFNetSpeedMonitor.sLastSpeed > 0) {
                body.put("net_speed", MFNetSpeedMonitor.sLastSpeed);
            }
            body.put("pages", pages);
            body.put("events", events);
            body.put("crashes", crashes);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        HttpURLConnection conn = null;
        try {
            byte[] data = body.toString().getBytes("UTF-8");
            // The timing covers connecting, writing the body and waiting for the response code.
            long start = System.currentTimeMillis();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            // Connect or reply errors throw and are caught below, leaving stored data and
            // last_send untouched.
            int code = conn.getResponseCode();
            MFNetSpeedMonitor.record(data.length, System.currentTimeMillis() - start);
            LogUtils.writeLog("send " + data.length + " bytes, response " + code);
            // Any status outside 200 to 299 keeps all records for a later retry.
            if (code >= 200 && code < 300) {
                synchronized (LOCK) {
                    // 只删除已发出的部分，发送期间新记的数据保留
                    SharedPreferences.Editor editor = prefs(context).edit();
                    // Pages and crashes are only ever appended at the end, so dropping as many
                    // leading entries as were sent removes exactly the sent ones.
                    editor.putString(KEY_PAGES, dropFirst(readArray(context, KEY_PAGES), pages.length()).toString());
                    // Events are merged by id and label rather than appended, so sent counts are
                    // subtracted instead of dropping by position.
                    editor.putString(KEY_EVENTS, dropSent(readArray(context, KEY_EVENTS), events).toString());
                    editor.putString(KEY_CRASHES, dropFirst(readArray(context, KEY_CRASHES), crashes.length()).toString());
                    // Set only after success, so the throttle interval counts from the last
                    // accepted send.
                    editor.putLong(KEY_LAST_SEND, System.currentTimeMillis());
                    editor.apply();
                }
            }
        } catch (Exception e) {
            LogUtils.writeLog("send failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A new array of the entries after the first n, e.g. 5 stored and n = 3 leaves the last 2; n
     * at or above the length leaves none.
     */
    private static JSONArray dropFirst(JSONArray all, int n) {
        JSONArray rest = new JSONArray();
        for (int i = n; i < all.length(); i++) {
            rest.put(all.opt(i));
        }
        return rest;
    }

    /** 事件是按 id/label 累加的，发送后减去已发送的次数 */
    private static JSONArray dropSent(JSONArray all, JSONArray sent) throws JSONException {
        // Each sent record with the same id and label reduces the stored count, e.g. stored 7 and
        // sent 5 leaves 2; with no new events the count reaches 0 and the record is dropped.
        JSONArray rest = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            int count = e.optInt("count");
            for (int j = 0; j < sent.length(); j++) {
                JSONObject s = sent.getJSONObject(j);
                if (s.optString("id").equals(e.optString("id")) && s.optString("label").equals(e.optString("label"))) {
                    count -= s.optInt("count");
                }
            }
            if (count > 0) {
                e.put("count", count);
                rest.put(e);
            }
        }
        return rest;
    }

    /** 设备、系统、屏幕等信息，供 MFStatInfo 读取 */
    static void collectStatInfo(Context context) {
        // Called by init and lazily by MFStatInfo.getString; each put skips null values.
        MFStatInfo.put("os_ver", Build.VERSION.RELEASE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, e.g. "1080x2340".
        MFStatInfo.put("resolution", dm.widthPixels + "x" + dm.heightPixels);
        // The system ANDROID_ID, stored under device_id; it is separate from the generated dev_id.
        MFStatInfo.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            MFStatInfo.put("app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // With no Wi-Fi service or connection info no mac_addr entry is written; a
            // SecurityException is caught and skipped.
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                MFStatInfo.put("mac_addr", info.getMacAddress());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        MFStatInfo.put("channel", getChannel(context));
        MFStatInfo.put("app_key", getAppKey(context));
        // Called for its side effect: it creates dev_id if needed and puts it into MFStatInfo.
        getDevId(context);
    }

    /**
     * Keeps the first non-null Context seen, as its application Context; later calls do not
     * replace it.
     */
    private static void remember(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /** 调用方的 Context 为空时（如 Fragment 尚未 attach）用记下的应用 Context */
    private static SharedPreferences prefs(Context context) {
        // If both the argument and sContext are null this throws NullPointerException, so some
        // call that remembers a Context must come first.
        return (context != null ? context : sContext).getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives an empty array, and so does text that does not parse; the next save then
     * replaces that text.
     */
    private static JSONArray readArray(Context context, String key) {
        try {
            return new JSONArray(prefs(context).getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** 读 manifest 的 application meta-data，没有时返回 "" */
    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a numeric meta-data value, which the manifest parser stores as
            // a number, into its decimal text.
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
