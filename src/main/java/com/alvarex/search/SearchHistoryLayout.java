/*
 * A FrameLayout with three HotWordView sections: local search history, plus hot search words and
 * hot tags fetched from the server. The constructor inflates the layout, sets the titles, attaches
 * a click callback tagged 1, 2 or 3 per section, then loads data. Each section shows at most 10
 * words. Taps go to OnWordSearchCallback with the section's type, and updateHistoryUI moves a
 * searched word to the front and persists it.
 */
package com.alvarex.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.pc.framwork.module.http.HttpManager;

import com.alvarex.R;
import com.alvarex.common.callback.OnDefaultTextCallback;
import com.alvarex.common.callback.OnTagClickCallback;
import com.alvarex.common.callback.OnWordSearchCallback;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.SearchHistoryUtil;
import com.alvarex.config.JuInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistoryLayout extends FrameLayout {

    private HotWordView mHistoryView;

    private HotWordView mHotSearchView;

    private HotWordView mHotTagView;

    /**
     * Receives every tapped word with its section type; null means taps are ignored.
     */
    private OnWordSearchCallback mOnWordSearchCallback;

    public void setOnWordSearchCallback(OnWordSearchCallback onWordSearchCallback) {
        this.mOnWordSearchCallback = onWordSearchCallback;
    }

    /**
     * Receives the server's "default" text once hot words load; null means it is dropped.
     */
    private OnDefaultTextCallback mOnDefaultTextCallback;

    public void setOnDefaultTextCallback(OnDefaultTextCallback onDefaultTextCallback) {
        mOnDefaultTextCallback = onDefaultTextCallback;
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_search_word, this);
        initView();
        initListener();
        // Loading starts in the constructor, and the default-text callback is null-checked only
        // when the reply arrives, so a setter called after that misses the text.
        loadData();
    }

    private void initView() {
        mHistoryView = (HotWordView) findViewById(R.id.history_word);
        mHotSearchView = (HotWordView) findViewById(R.id.hot_search_word);
        mHotTagView = (HotWordView) findViewById(R.id.hot_tag_word);
        mHistoryView.setTitle("历史搜索");
        mHotSearchView.setTitle("热门搜索");
        mHotTagView.setTitle("热门标签");
        mHistoryView.showDelAll(true);
        mHotSearchView.showDelAll(false);
        mHotTagView.showDelAll(false);
    }

    private void initListener() {
        mHistoryView.setOnTagClickCallback(new WordClickCallback(1));
        mHotSearchView.setOnTagClickCallback(new WordClickCallback(2));
        mHotTagView.setOnTagClickCallback(new WordClickCallback(3));
    }

    private void loadData() {
        loadHotWord();
        loadHistory();
    }

    private void loadHistory() {
        List<String> history = SearchHistoryUtil.getSearchHistory(getContext());
        // subList keeps the first 10 entries.
        if (history.size() > 10) {
            history = history.subList(0, 10);
        }
        mHistoryView.setData(history);
    }

    private void loadHotWord() {
        HttpUtils.get(false, JuInterface.GET_SEARCH_WORD, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int arg0, Exception arg1) {
                // A failed load only hides sections that have no data yet.
                if (mHotSearchView.getData().isEmpty()) {
                    mHotSearchView.setVisibility(GONE);
                }
                if (mHotTagView.getData().isEmpty()) {
                    mHotTagView.setVisibility(GONE);
                }
            }

            @Override
            public void onSuccess(JSONObject obj, HttpManager.PCResponse response) {
                // A missing "hotWords" array gives null, which parseArray turns into an empty
                // list.
                List<String> hotSearch = parseArray(obj.optJSONArray("hotWords"));
                if (hotSearch.size() > 10) {
                    hotSearch = hotSearch.subList(0, 10);
                }
                List<String> hotTag = parseArray(obj.optJSONArray("hotTags"));
                if (hotTag.size() > 10) {
                    hotTag = hotTag.subList(0, 10);
                }
                mHotSearchView.setData(hotSearch);
                mHotTagView.setData(hotTag);
                // optString yields an empty string when "default" is absent, and that is still
                // passed to the callback.
                String defaultText = obj.optString("default");
                if (mOnDefaultTextCallback != null) {
                    mOnDefaultTextCallback.callback(defaultText);
                }
            }
        });

    }

    /**
     * Converts a JSON array to strings with optString per element; a null array gives an empty
     * list.
     */
    private List<String> parseArray(JSONArray arr) {
        List<String> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                String key = arr.optString(i);
                list.add(key);
            }
        }
        return list;
    }

    public void updateHistoryUI(String word) {
        // Copies the view's data before editing it. Example: history [a,b,c], search "b", gives
        // [b,a,c]; a new eleventh word pushes the oldest off the end.
        List<String> history = new ArrayList<>(mHistoryView.getData());
        if (history.contains(word)) {
            history.remove(word);
        }
        history.add(0, word);

        if (history.size() > 10) {
            history = history.subList(0, 10);
        }
        mHistoryView.setData(history);
        SearchHistoryUtil.saveSearchHistory(getContext(), word);
    }


    /**
     * Forwards taps with its section type; 1 is history, 2 hot words, 3 hot tags.
     */
    class WordClickCallback implements OnTagClickCallback<String> {

        // 1 = history, 2 = hot word, 3 = hot tag
        int type = 0;

        public WordClickCallback(int type) {
            this.type = type;
        }

        @Override
        public void onClick(String obj) {
            if (mOnWordSearchCallback != null) {
                mOnWordSearchCallback.doSearch(type, obj);
            }
        }

        @Override
        public void onClear() {
            // Only the history section's clear-all removes stored data; the other sections do
            // nothing on clear.
            if (type == 1) {
                SearchHistoryUtil.clearHistory(getContext());
            }

        }
    }

}
