/*
 * Fetches trial data for the trial screens: getTrialCount requests per-tab totals for the
 * logged-in account through an asynchronous cached JSON call, getTrialList hands a list of Trial
 * entries to a GetCountHandler, and getTrialListFromCache rebuilds a list from a cached response
 * through parse. Results reach callers through GetCountHandler, whose onSuccess carries the list
 * and a total count. parse orders entries so that those with status 0 come before all others.
 */
package com.alvarex.trial;

import android.content.Context;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;

import com.alvarex.config.JuInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrialUtil {
    private static final String TAG = TrialUtil.class.getName();
    
    public static final int ERROR_SYNCH_FAILURE = 1;
    public static final int ERROR_DATA = 2;
    public static final int ERROR_CONNECTION = 3;
    
    private static final String Trial_URL = JuInterface.TIPOFF_URL;
    
    /**
     * Callback for list and count results; getTrialList invokes onSuccess synchronously on the
     * calling thread with the list and its size.
     */
    public interface GetCountHandler {
        public void onSuccess(ArrayList<Trial> trials, int totalCount);
        
        public void onFailure(String errorMsg);
    }
    
    /**
     * 获取试驾各状态数量接口
     */
    public static void getTrialCount(Context context, final GetCountHandler handler) {
        int expireTime = 60 * 60 ;
        CacheParams cacheParams = new CacheParams(2, expireTime, true);
        
        // The request is tied to the logged-in account by appending its session ID after the
        // session-cookie prefix, and is cached under the CacheParams built above with an expiry
        // value of 60 * 60 = 3600.
        String url = JuInterface.COUNT_COLLECTS + "?" + EnvUtil.COMMON_SESSION_ID_IN_COOKIE
                + AccountUtils.getLoginAccount(context).getSessionId();
        Logs.v(TAG, "getCollectionCount: url=" + url);
        
        AsyncDownloadUtils.getJson(context, url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
            
            @Override
            public void onSuccess(int respCode, JSONObject response) {
                Logs.v(TAG, "getTrialCount_onSuccess:" + response.toString());
                try {
                    HashMap<String, Integer> priceNoitfyCountMap = new HashMap<String, Integer>();
                    // Counters are read only when status is 1; each entry maps its tabIndex string
                    // to its total, so a duplicate tabIndex keeps the last total. A missing field
                    // or wrong type throws JSONException, which ends the loop and is only printed.
                    if (response.optInt("status") == 1) {
                        JSONArray collectionCountArr = response.getJSONArray("counters");
                        for (int i = 0; i < collectionCountArr.length(); i++) {
                            JSONObject countObj = collectionCountArr.getJSONObject(i);
                            priceNoitfyCountMap.put(countObj.getString("tabIndex"), countObj.getInt("total"));
                        }
                        
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(Context context, Throwable error, String content) {
                Logs.v(TAG, "getTrialCount_onFailure:" + content + ", " + error.getMessage());
                HashMap<String, Integer> priceNoitfyCountMap = new HashMap<String, Integer>();
            }
        });
    }
    
    /**
     * 获取试驾列表接口
     */
    public static void getTrialList(Context context, int pageNo, boolean isSuccessData, final GetCountHandler handler) {
        
        // Builds four fixed entries with statuses 1, 0, -1 and 1 and reports them at once, so the
        // handler gets totalCount 4 whatever pageNo or isSuccessData are.
        ArrayList<Trial> trialList = new ArrayList<Trial>();
        
        Trial trial = new Trial("测试标题一", 1,
                (int) System.currentTimeMillis(), "http://imgurl");
        trialList.add(trial);
        
        trial = new Trial("测试标题二", 0,
                (int) System.currentTimeMillis(), "http://imgurl");
        trialList.add(trial);
        
        trial = new Trial("测试标题三", -1,
                (int) System.currentTimeMillis(), "http://imgurl");
        trialList.add(trial);
        
        trial = new Trial("测试标题四", 1,
                (int) System.currentTimeMillis(), "http://imgurl");
        trialList.add(trial);
        handler.onSuccess(trialList,trialList.size());
        
    }
    
    /**
     * 解析试车列表，审核中的排在前面
     * @param jsonObject
     */
    private static ArrayList<Trial> parse(JSONObject jsonObject) {
        // Entries with status 0 go to checkingList and every other status to failureList; a
        // missing status reads as 0 through optInt and so counts as checking.
        ArrayList<Trial> failureList = new ArrayList<Trial>();
        ArrayList<Trial> checkingList = new ArrayList<Trial>();

        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null && array.length() > 0) {
            JSONObject data;
            Trial trial;
            for (int i = 0; i < array.length(); i++) {
                data = array.optJSONObject(i);
                trial = new Trial();
                trial.setId(data.optString("id"));
                trial.setTitle(data.optString("title"));
                trial.setStatus(data.optInt("status"));
                if (trial.getStatus() == 1
                        || trial.getStatus() != -1) {
                    
                }
                trial.setTime(data.optInt("time"));
                if (trial.getStatus() == 0) {
                    checkingList.add(trial);
                } else {
                    failureList.add(trial);
                }
            }
            // Appending the rest keeps each group's input order: statuses [1, 0, -1, 0] come out
            // as the two 0 entries first, then 1, then -1. A missing or empty list yields an empty
            // list, never null.
            checkingList.addAll(failureList);
        }
        return checkingList;
    }
    
    /**
     * 获取缓存数据
     * @param url
     */
    public static ArrayList<Trial> getTrialListFromCache(String url) {
        // Reads the cached bytes even if the entry has expired; no entry gives null.
        byte[] bytes = CacheManager.getCacheIgnoreExpire(url);
        if (bytes == null)
            return null;
        // The bytes are decoded with the platform default charset.
        String cache = new String(bytes);
        try {
            JSONObject jsonObject = new JSONObject(cache);

            return parse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed cached JSON also returns null, so callers must treat null as no usable cache,
        // while valid JSON without a list yields an empty list.
        return null;
    }
}
