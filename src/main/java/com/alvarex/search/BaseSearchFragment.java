/*
 * Shows keyword search results for one channel as a lazily loaded list, and reports search counts,
 * clicks, dwell time and item impressions. newInstance creates a subclass by reflection and seeds
 * the keyword and channel. onCreateReq builds the search request from those fields, and parseList
 * stores the result total and posts it. The adapter created in initView is read again when the
 * fragment is hidden, to post a dwell event with its click count. Subclasses add filter parameters
 * to the request and clear them through startRefresh when the keyword has changed.
 */
package com.alvarex.search;

import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrelin.android.basic.Mofang;
import com.alvarex.common.base.BaseFragment;
import com.alvarex.common.base.LazyBaseRecyclerViewListFragment;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.model.SearchResult;
import com.alvarex.model.SensorModel;

import org.greenrobot.eventbus.EventBus;
import eventbus.SearchClickEvent;
import eventbus.SearchEvent;
import eventbus.SearchViewEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseSearchFragment extends LazyBaseRecyclerViewListFragment<SearchResult> {

    private String keyWord;
    /**
     * Compared with keyWord in startRefresh; subclass filters are reset only when the two differ.
     */
    private String lastKeyWord;
    protected int sectionId;   //频道id     0：优惠;  1：海淘;  2：发现;  34：原创
    /**
     * 此次访问总搜索数据量
     */
    protected int total;

    protected SearchAdapter adapter;
    /**
     * fragment显示时记录访问开始时间，
     * 切换不显示时用于计算停留时长
     */
    private long visitStartTime;

    public String getKeyWord() {
        return keyWord;
    }

    public String getLastKeyWord() {
        return lastKeyWord;
    }

    protected void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLastKeyWord(String lastKeyWord) {
        this.lastKeyWord = lastKeyWord;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Requires clazz to have a public no-argument constructor and to extend BaseSearchFragment;
     * any failure, including a bad cast, is caught and null is returned. Both keyWord and
     * lastKeyWord get the same value, so a refresh right after creation keeps the filters.
     */
    public static BaseSearchFragment newInstance(Class<? extends BaseFragment> clazz, String keyWord, int sectionId) {
        BaseSearchFragment fragment = null;
        try {
            fragment = (BaseSearchFragment) clazz.newInstance();
            fragment.setKeyWord(keyWord);
            fragment.setLastKeyWord(keyWord);
            fragment.setSectionId(sectionId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Only channels 0, 1, 2, 34 and 30 report a page name; any other sectionId makes no Mofang
        // call.
        switch (sectionId) {
            case 0:
                Mofang.onResume(mContext, "优惠");   //磨方页面统计
                break;
            case 1:
                Mofang.onResume(mContext, "海淘");   //磨方页面统计
                break;
            case 2:
                Mofang.onResume(mContext, "发现");   //磨方页面统计
                break;
            case 34:
                Mofang.onResume(mContext, "原创"); //磨方页面统计
                break;
            case 30:
                Mofang.onResume(mContext, "搜索结果页（综合）");  //磨方页面统计
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares mData with the base list, and is kept in a field so that
        // setUserVisibleHint can read its click count.
        mRecyclerView.setAdapter(adapter = new SearchAdapter(mContext, mData) {
            @Override
            protected String getBelongModule() {
                return BaseSearchFragment.this.getChannelName();
            }

            @Override
            public void onItemClickEvent(SearchResult item) {
                // 发送 搜索列表点击事件
                EventBus.getDefault().post(new SearchClickEvent(BaseSearchFragment.this.keyWord, item.topicId, item.getSectorStr(),item.pubDate));

                SensorModel model = new SensorModel();
                model.pconline_content_id = String.valueOf(item.topicId);
                model.pconline_content_type = item.getContentType();
                model.pconline_content_category = item.leastLevel.getName();
                model.pconline_content_tags = item.getTagArray();
                model.pconline_like_num = item.likeNum;
                model.pconline_comment_num = item.commentNum;
                model.pconline_favorite_num = item.collectNum;
                model.pconline_belong_page = "搜索结果页";
                model.pconline_belong_module = BaseSearchFragment.this.getChannelName();
                model.pconline_show_source = "搜索";
                SensorsUtils.trackContentClick(model);
            }
        });
    }

    @Override
    protected Req onCreateReq() {
        // Example: keyword "手机" in channel 34 gives searchType=4, the Uri-encoded keyword, and
        // sectionId=34; subclasses then add their filter entries to bodyMap.
        Map<String, String> map = new HashMap<>();
        map.put("searchType", "4");   // 搜索类型
        map.put("keyword", Uri.encode(keyWord));   //搜索关键词
        map.put("sectionId", String.valueOf(sectionId)); // 频道id
        return new Req(JuInterface.DO_SEARCH, null, map);
    }

    @Override
    protected List<SearchResult> parseList(JSONObject object) throws Exception {
        // A response without a "data" object yields null, and then total and the SearchEvent are
        // left unchanged.
        JSONObject data = object.optJSONObject("data");
        if (data == null) return null;

        // total is read from the top-level object, not from data, and a SearchEvent is posted on
        // every parsed page.
        total = object.optInt("total");
        EventBus.getDefault().post(new SearchEvent(keyWord, total));  //通知搜索结果数量更新
        return SearchResult.parseList(data.optJSONArray("topics"));
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // Reset runs only when the keyword differs from lastKeyWord; this method never updates
        // lastKeyWord.
        if (getKeyWord().equals(getLastKeyWord())) return;
        if (this instanceof OtherSearchFragment) {
            ((OtherSearchFragment) this).resetParams();
        }
        if (this instanceof OriginalSearchFragment) {
            ((OriginalSearchFragment) this).resetParams();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only stamps the start time; the event is sent on the matching hide.
        if (isVisibleToUser) {
            visitStartTime = System.currentTimeMillis();
            return;
        }

        // A zero start time means no visible phase since the last event, so repeated hides send
        // nothing. The adapter is null before initView.
        if (visitStartTime == 0 || adapter == null) return;

        // Example: shown at 1000 ms and hidden at 4500 ms gives spendTime 3500, then the stamp is
        // cleared to 0.
        long spendTime = System.currentTimeMillis() - visitStartTime;
        int adapterClickTimes = adapter.getClickTimes();
        visitStartTime = 0;

        // 发送 列表停留事件
        EventBus.getDefault().post(new SearchViewEvent(keyWord, getChannelName(), total, spendTime, adapterClickTimes));
    }

    @Override
    protected void onItemDisplay(int position) {
        super.onItemDisplay(position);
        // Null entries in mData are skipped, so no impression is recorded for them.
        SearchResult item = mData.get(position);
        if ( item == null ) {
            return ;
        }
        SensorModel model = new SensorModel();
        model.pconline_content_id = String.valueOf(item.topicId);
        model.pconline_content_type = item.getContentType();
        // The category is left null for impressions, while the click record in initView fills it.
        model.pconline_content_category = null;
        model.pconline_content_tags = item.getTagArray();
        model.pconline_like_num = item.likeNum;
        model.pconline_comment_num = item.commentNum;
        model.pconline_favorite_num = item.collectNum;
        model.pconline_belong_page = "搜索结果页";
        model.pconline_belong_module = getChannelName();
        model.pconline_show_source = "搜索";
        SensorsUtils.trackContentShow(model);
    }

    /**
     * Channels 0, 1, 2 and 34 have their own names; every other sectionId, including 30, maps to
     * "综合".
     */
    private String getChannelName() {
        switch (sectionId) {
            case 0:
                return "优惠";
            case 1:
                return "海淘";
            case 2:
                return "发现";
            case 34:
                return "原创";
        }
        return "综合";
    }

}
