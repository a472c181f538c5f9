/*
 * Startup helpers: a search-filter request, a registry of config files to refresh from the
 * network, and pruning of old reading history. Callers register tasks with addPreloadTask and then
 * call initPreloadConfig. That method requests each url and writes the returned JSON into the app
 * files directory through InternalConfigUtil, where getStringByFile reads it later. initReadState
 * works on the database behind Env.dbHelper.
 */
package cn.com.fentara.android.browser.utils;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.kotlin.app.main.JCZApplication;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化加载 端口统一访问工具类
 */
public class InitUtils {

    /**
     * 预加载任务：接口地址 -> 保存的本地配置文件名（应用 files 目录，InternalConfigUtil 读取）
     */
    private static final Map<String, String> preloadTasks = new LinkedHashMap<String, String>();

    /**
     * 阅读记录保留天数，更早的记录在启动时清除
     */
    private static final int READ_HISTORY_DAYS = 30;

    public static void init() {
        HttpUtils.get(false, JuInterface.SEARCH_FILTER, null);
    }

    /**
     * 登记一个预加载任务，initPreloadConfig 时请求 url 并把返回的 JSON 存为 fileName
     */
    public static void addPreloadTask(String url, String fileName) {
        // Registering the same url twice keeps one entry with the later file name. The
        // LinkedHashMap keeps first-registration order for the requests.
        preloadTasks.put(url, fileName);
    }

    /**
     * 执行已登记的预加载任务。请求失败时保留原文件，读取时回落到同名 asset。
     */
    public static void initPreloadConfig() {
        // Only tasks registered before this call are requested. The map is never cleared, so
        // calling this again repeats every request.
        for (Map.Entry<String, String> task : preloadTasks.entrySet()) {
            // Copied into a final local so the callback can use it.
            final String fileName = task.getValue();
            HttpUtils.get(true, task.getKey(), new HttpUtils.JSONCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject, HttpManager.PCResponse response) {
                    try {
                        // Saved through the application context, so the callback needs no caller
                        // context. A write failure is only printed.
                        InternalConfigUtil.saveStringToLocal(JCZApplication.Companion.getApplication(),
                                jsonObject.toString(), fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, Exception e) {
                }
            });
        }
    }

    /**
     * 初始化阅读记录：删除 read_history_data 表中超过 READ_HISTORY_DAYS 天的记录。
     * 需先设置 Env.dbHelper。
     */
    public static void initReadState() {
        // The 24L makes the product long. Thirty days is 2,592,000,000 ms, which exceeds the int
        // maximum of 2,147,483,647.
        long expire = System.currentTimeMillis() - READ_HISTORY_DAYS * 24L * 60 * 60 * 1000;
        SQLiteDatabase db = Env.dbHelper.getWritableDatabase();
        // Removes rows whose read_time, in milliseconds, is earlier than the cutoff; the cutoff is
        // bound as a string argument.
        db.delete("read_history_data", "read_time < ?", new String[]{String.valueOf(expire)});
    }

}
