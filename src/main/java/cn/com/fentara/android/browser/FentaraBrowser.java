/*
 * Application entry that, at process start, copies device and settings state into the static Env
 * fields, opens the app database with the schema below and prepares shared HTTP headers. Other
 * code reads these statics afterwards, so they hold real values only once onCreate has run. Env
 * and CacheManager share one database helper.
 */
package cn.com.fentara.android.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.com.fentara.android.browser.utils.InitUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.UpdateOnlineConfig;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.browser.CommonApplication;
import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.android.framework.db.DBHelper;

import java.util.HashMap;

public class FentaraBrowser extends CommonApplication {

    /**
     * Four CREATE TABLE IF NOT EXISTS statements joined into one string, for read history,
     * columns, subscriptions and user favorites. The IF NOT EXISTS guard lets a repeated run pass
     * over tables that already exist.
     */
    public static final String INIT_APP_TABLE_SQL = "CREATE TABLE IF NOT EXISTS read_history_data (" +
            "    id INTEGER PRIMARY KEY, " +
            "    read_type INTEGER, " +
            "    read_id INTEGER, " +
            "    read_flag INTEGER, " +
            "    read_title NVARCHAR(255), " +
            "    read_url NVARCHAR(255), " +
            "    read_time NUMERIC );" +

                "CREATE TABLE IF NOT EXISTS columns_data (" +
                "    id INTEGER PRIMARY KEY, " +
                "    columns_id INTEGER, " +
                "    columns_order INTEGER, " +
                "    columns_name TEXT, " +
                "    columns_url TEXT, " +
                "    columns_display TEXT, " +
                "    columns_default_show INTEGER, " +
                "    columns_sectionName TEXT, " +
                "    columns_type TEXT, " +
                "    columns_mofang_id INTEGER );" +

            "CREATE TABLE IF NOT EXISTS subscribe_data (" +
            "    id INTEGER PRIMARY KEY, " +
            "    subscribe_id INTEGER, " +
            "    subscribe_keyword TEXT, " +
            "    subscribe_popularity INTEGER );" +

            "CREATE TABLE IF NOT EXISTS user_favorites_data (" +
            "    _id INTEGER PRIMARY KEY, " +
            "    id INTEGER, " +
            "    title TEXT, " +
            "    image TEXT," +
            "    price TEXT, " +
            "    time NUMERIC, " +
            "    eb TEXT," +
            "    invalid INTEGER," +
            "    type INTEGER," +
            "    status INT," +
            "    extend_one INT," +
            "    extend_two TEXT);";

    public final static String UPDATE_APP_TABLE_SQL = "";

    public static Context context;
    /**
     * Starts at the device clock time when the class loads.
     */
    public static long serverTime = System.currentTimeMillis();

    /**
     * Defaults to true until onCreate replaces it with the saved picture setting.
     */
    public static boolean isHD = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the setup calls below so the Application can be reached through this
        // static field from here on.
        context = this;
        isHD = SettingSaveUtil.isPictureHD(this);
        UpdateOnlineConfig.updateAppCfg(this);
        //更新数据库预加载数据
        InitUtils.initPreloadConfig();

        Env.screenWidth = CommonApplication.screenWidth;
        // Schema version 150 with the creation SQL above and an empty upgrade script; the same
        // helper goes to CacheManager next, so both work on one database.
        Env.dbHelper = new DBHelper(this, 150, "FentaraBrowser.db",
                INIT_APP_TABLE_SQL, UPDATE_APP_TABLE_SQL);
        CacheManager.dbHelper = Env.dbHelper;

        Env.packageName = CommonApplication.packageName;
        Env.versionCode = CommonApplication.versionCode;
        Env.versionName = CommonApplication.versionName;
        Env.screenWidth = CommonApplication.screenWidth;
        Env.screenHeight = CommonApplication.screenHeight;
        Env.density = CommonApplication.density;
        Env.statusBarHeight = CommonApplication.statusBarHeight;

        // Menu sizes come from the screen by integer division: a 1080x1920 screen gives a left
        // offset of 360, a right offset of 216 and a left menu height of 213.
        Env.lefMenuOffset = Env.screenWidth / 3;
        Env.rightMenuOffset = Env.screenWidth / 5;
        Env.leftMenuHeight = Env.screenHeight / 9;

        Env.isNightMode = SettingSaveUtil.isNightModeState(getApplicationContext());

        int picState = SettingSaveUtil.getPicruleState(getApplicationContext());
        // Only a saved picture rule of 1 turns on the traffic-saving flag; any other value leaves
        // it off.
        Env.isSaveFlow = picState == 1;

        initAdditionalHttpHeaders();

        InitUtils.initReadState();

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int size = activityManager.getMemoryClass();
        // getMemoryClass reports the per-app heap limit in megabytes; here it is only logged.
        Log.v("ly", "size:" + size);
    }

    private void initAdditionalHttpHeaders() {
        // Replaces any earlier map, so gzip is the only extra header afterwards.
        Env.additionalHttpHeaders = new HashMap<String, String>();

        //json传输使用gzip压缩
        Env.additionalHttpHeaders.put("Accept-Encoding", "gzip");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
