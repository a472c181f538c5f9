/*
 * Keeps a short search history as one string in a preferences file, each entry followed by
 * SPLIT_kEY, and mirrors it into listData as SearchHint items; a static helper also fetches topic
 * search JSON and forwards it to an onSearchHandler. save rewrites the string with the new entry
 * at the front, then reloads listData through getHistoryList. delItem only rewrites the stored
 * string, so listData changes on the next getHistoryList. clear empties the store and replaces
 * listData with a new list, so references to the old list stop tracking it.
 */
package com.alvarex.search;

import android.content.Context;

import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.config.JuInterface;
import com.alvarex.model.SearchHint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchBiz {

    private Context mContext;
    public static final String FILE_NAME = "search_history";
    public List<SearchHint> listData;
    public static final String KEY = "history";
    /**
     * Used both as a literal separator and as a split regex; it holds no regex metacharacters, so
     * split matches it literally. It is 17 characters long.
     */
    public static final String SPLIT_kEY = "/r/n/r&%Y%&/r/n/r";
    private static final int LENGTH = 5;

    public SearchBiz(Context mContext) {
        this.mContext = mContext;
        this.listData = new ArrayList<SearchHint>();
        getHistoryList();
    }

    /***
     * 代表要保存的key的个数为1-5
     */
    public void save(String content) {
        try {
            String mSearchHistory = PreferencesUtils.getPreference(mContext,
                    FILE_NAME, KEY, "");
            StringBuilder sb = new StringBuilder();
            List<String> dataList = new ArrayList<String>();
            int len = -1;
            int start = 0;
            int end = 0;
            if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
                // split drops trailing empty strings, so the closing separator adds no entry:
                // "a"+S+"b"+S (S being SPLIT_kEY) gives 2. len stays -1 for an empty store.
                len = mSearchHistory.split(SPLIT_kEY).length;
                sb.append(mSearchHistory);
                if (mSearchHistory != null && !"".equals(mSearchHistory)) {
                    String[] historys = mSearchHistory.split(SPLIT_kEY);
                    int size = historys.length;
                    for (int i = 0; i < size; i++) {
                        dataList.add(historys[i]);
                    }
                }
            }
            // 判断已经存在的值，若存在去掉重新插
            boolean contain = false;
            for (String string : dataList) {
                // On a match this stops just past the matched entry's separator; with no match it
                // reaches the full string length.
                end = end + string.length() + SPLIT_kEY.length();
                if (string.equals(content)) {
                    contain = true;
                    break;
                }
            }
            // For stored "ab"+S+"cd"+S and content "cd", end is 19 + 19 = 38 and start is 38 - 2 -
            // 17 = 19, the offset of "cd"; start is used only when contain is true.
            start = end - content.length() - SPLIT_kEY.length();
            if (len < 0) {
                sb.append(content + SPLIT_kEY);
            } else if (len < LENGTH) {
                if (contain) {
                    sb.delete(start, end);
                    sb.insert(0, content + SPLIT_kEY);
                } else {
                    sb.insert(0, content + SPLIT_kEY);
                }

            } else {// 大于5个的话，则删除最后一个，在最前端插入新的key值
                if (contain) {
                    sb.delete(start, end);
                    sb.insert(0, content + SPLIT_kEY);
                } else {
                    // The first delete drops the trailing separator and the second drops the last
                    // entry while keeping the separator before it, so a full list of five stays at
                    // five after the insert.
                    sb.delete(sb.lastIndexOf(SPLIT_kEY), sb.length()).delete(
                            sb.lastIndexOf(SPLIT_kEY) + SPLIT_kEY.length(), sb.length());
                    sb.insert(0, content + SPLIT_kEY);
                }
            }
            PreferencesUtils
                    .setPreferences(mContext, FILE_NAME, KEY, sb.toString());
            getHistoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getListTopicSearch(Context context, String url,
            final onSearchHandler handler) {
        CacheParams cacheParams = new CacheParams(1, 60 * 60, true);
        AsyncDownloadUtils.getJson(context, url, cacheParams,
                new AsyncDownloadUtils.JsonHttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Both callbacks pass JuInterface.LIST_TOPIC_SEARCH to the handler, not
                        // the requested url.
                        handler.onSuccess(JuInterface.LIST_TOPIC_SEARCH,
                                response);
                    }

                    @Override
                    public void onFailure(Context context, Throwable error,
                            String content) {
                        handler.onFail(JuInterface.LIST_TOPIC_SEARCH, error,
                                content);
                    }
                });
    }

    public interface onSearchHandler {
        public void onSuccess(String url, JSONObject response);

        public void onFail(String url, Throwable error, String content);
    }

    /**
     * 获取历史搜索列表
     */
    public List<SearchHint> getHistoryList() {
        String histroyData = PreferencesUtils.getPreference(mContext,
                FILE_NAME, KEY, "");
        // An empty store goes through clear, which leaves listData as a new empty list.
        if (histroyData != null && !"".equals(histroyData)) {
            listData.clear();
            String[] historys = histroyData.split(SPLIT_kEY);
            int size = historys.length;
            for (int i = 0; i < size; i++) {
                SearchHint item = new SearchHint();
                item.setKey(historys[i]);
                listData.add(item);
            }
        } else {
            clear();
        }
        return listData;
    }

    /** 删单条记录 */
    public void delItem(String name) {
        String mSearchHistory = PreferencesUtils.getPreference(mContext,
                FILE_NAME, KEY, "");
        // Prefixing a separator lets the first entry match like the others, and requiring
        // separators on both sides matches whole entries only, so "ab" does not match inside
        // "abc".
        if ((SPLIT_kEY + mSearchHistory).contains(SPLIT_kEY + name + SPLIT_kEY)) {
            StringBuilder sb = new StringBuilder(mSearchHistory);
            // Removes the first entry equal to name plus its separator; listData is not
            // updated until getHistoryList runs.
            int start = (SPLIT_kEY + mSearchHistory).indexOf(SPLIT_kEY + name + SPLIT_kEY);
            // The prefix is one separator long, so the match index equals the entry's offset in
            // the stored string: for "ab"+S+"cd"+S and name "cd" it is 19, and delete(19, 38)
            // removes "cd" and its separator.
            int end = start + name.length() + SPLIT_kEY.length();
            sb.delete(start, end);
            PreferencesUtils.setPreferences(mContext, FILE_NAME, KEY,
                    sb.toString());
        }

    }

    public void clear() {
        PreferencesUtils.setPreferences(mContext, FILE_NAME, KEY, "");
        listData = new ArrayList<SearchHint>();
    }

}
