/*
 * Shows a paged list of search results for one category, mall or tag, chosen by the type, id and
 * title passed in the launch bundle. Two filter bars report price, tab and recommend-toggle
 * changes to this fragment. One bar sits in the list header and the other is owned by the host
 * activity and pinned above the list. Each change is stored in a field and followed by
 * startRefresh. onCreateReq then builds the request from all stored fields, and parseList takes
 * the topics array from the response. The host must be a ClassifyListDetailActivity, because
 * initView and the scroll listener cast to it.
 */
package com.alvarex.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.common.android.utils.DisplayUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.base.BaseRecyclerViewListFragment;
import com.alvarex.common.callback.OnPriceChooseListener;
import com.alvarex.common.callback.OnTabSelectListener;
import com.alvarex.common.utils.JumpUtils;
import com.alvarex.common.utils.UIUtils;
import com.alvarex.common.widget.FilterBar;
import com.alvarex.common.widget.TitleBar;
import com.alvarex.common.widget.ToggleRadioButton;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.common.widget.recycleview.refresh.RefreshRecyclerView;
import com.alvarex.common.widget.recycleview.refresh.SimplePullScrollListener;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.ClassifyDetail;
import com.alvarex.model.SearchResult;
import com.alvarex.model.TabInfo;
import com.alvarex.search.SearchAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassifyListDetailFragment extends BaseRecyclerViewListFragment<SearchResult>
        implements OnPriceChooseListener, OnTabSelectListener, FilterBar.OnSelectionChangeListener {
    private FilterBar mOutFilterBar;//外部的商家，类型，价格
    private FilterBar mInnerFilterBar;//内部的商家，类型，价格
    private TextView mTopTitleTv;
    private TextView mTopDescTv;
    private TitleBar mTitleBar;

    /**
     * Read from the bundle. A missing key yields 0, which matches no branch in the switches below.
     */
    private int searchType; //1是分类，2电商，3是标签
    /**
     * Sent as typeId for type 1 or mallId for type 2; unused for other types.
     */
    private String id;
    /**
     * Shown in the header and sent as tagName when searchType is 3.
     */
    private String title;
    /**
     * Filter fields stay null until a callback sets them; null or empty values are left out of the
     * request.
     */
    private String minPrice;
    private String maxPrice;
    private String typeId;
    private String mallId;
    /**
     * Either 0 or 1, set from the selection toggle and sent with every request.
     */
    private int recommend;


    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        searchType = bundle.getInt("searchType");
        id = bundle.getString("id");
        title = bundle.getString("title");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the analytics page name by search type. Other values record no page, but onPause
        // still reports a pause.
        switch (searchType) {
            case 1:
                Mofang.onResume(mContext, "分类详情页");
                break;
            case 2:
                Mofang.onResume(mContext, "电商详情页");
                break;

            case 3:
                Mofang.onResume(mContext, "标签详情页");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(mContext);
    }


    @Override
    protected void initView() {
        super.initView();

        // The outer filter bar and title bar come from the activity, so they stay fixed while the
        // list scrolls.
        ClassifyListDetailActivity activity = (ClassifyListDetailActivity) mContext;
        mOutFilterBar = activity.getOutFilterBar();
        mTitleBar = activity.getTitleBar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header holds the inner filter bar plus the title and description views. It is
        // inflated without a parent and added as a list header.
        View header = View.inflate(mContext, R.layout.layout_classify_detail_header, null);
        mInnerFilterBar = (FilterBar) header.findViewById(R.id.filterBar);
        mTopTitleTv = (TextView) header.findViewById(R.id.tv_content);
        mTopDescTv = (TextView) header.findViewById(R.id.tv_short_title);
        mRecyclerView.addHeaderView(header);
        // The adapter gets the base class's mData list, so results loaded into mData are what it
        // displays.
        mRecyclerView.setAdapter(new SearchAdapter(mContext, mData));

        mTopTitleTv.setText("#" + title + "#");
        mTopDescTv.setText("下面为您罗列了“" + title + "”的相关资讯");

        initFilterBar();


        // The 131dp top padding keeps empty-state content below the header. The touch listener
        // passes taps on the header's filter buttons through to the inner bar.
        mUEView.setPadding(0, DisplayUtils.dip2px(mContext, 131.0F), 0, 0);
        mUEView.setOnTouchListener(new OnEmptyListTouchFilterBarListener());
    }

    /**
     * 根据不同的搜索类型，隐藏部分筛选项
     */
    private void initFilterBar() {

        // Types 1 and 2 each hide one filter option on both bars; any other type leaves visibility
        // as it was.
        if (searchType == 1) {
            mOutFilterBar.setVisible(false, true, true);
            mInnerFilterBar.setVisible(false, true, true);
        } else if (searchType == 2) {
            mOutFilterBar.setVisible(true, false, true);
            mInnerFilterBar.setVisible(true, false, true);
        }

        // Each bar copies the other's state after visibility is set, so the pinned bar and the
        // header bar start out matching.
        mOutFilterBar.cloneState(mInnerFilterBar);
        mInnerFilterBar.cloneState(mOutFilterBar);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setOnPullScrollListener(new SimplePullScrollListener() {
            // Scroll threshold in pixels. For example, at a density of 2 it is 182px, so totalY
            // 200 shows the pinned bar and 150 hides it.
            int topBgHeight = DisplayUtils.dip2px(mContext, 91.0F);

            @Override
            public void onScroll(RefreshRecyclerView refreshRecyclerView, int dx, int dy, int totalX, int totalY) {
                super.onScroll(refreshRecyclerView, dx, dy, totalX, totalY);
                Logs.e("cys", "dy=" + dy + " totalY=" + totalY + " firstHeaderViewTop:" + refreshRecyclerView.getFistHeaderViewTop());

                ClassifyListDetailActivity activity = (ClassifyListDetailActivity) getActivity();
                // With no data the pinned bar stays hidden, so an empty list relies on the header
                // bar and the empty-view touch forwarding.
                if (totalY >= topBgHeight && !mData.isEmpty()) {
                    mOutFilterBar.setVisibility(View.VISIBLE);
                    mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
                    activity.showTitle(true);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the activity layout.
                    mOutFilterBar.setVisibility(View.INVISIBLE);
                    mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_f9f9fb));
                    activity.showTitle(false);
                }
            }
        });


        // Both bars share the same three callbacks, so a choice in either one updates the same
        // fields and triggers the same refresh.
        mOutFilterBar.setOnPriceChooseListener(this);
        mOutFilterBar.setOnTabSelectListener(this);
        mOutFilterBar.setOnSelectionChangeListener(this);

        mInnerFilterBar.setOnPriceChooseListener(this);
        mInnerFilterBar.setOnTabSelectListener(this);
        mInnerFilterBar.setOnSelectionChangeListener(this);
    }

    @Override
    public void changePrice(String minPrice, String maxPrice) {
        // Both bounds are replaced together; the refresh rebuilds the request from every stored
        // filter field.
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;

        startRefresh();
    }

    @Override
    public void onSelectionChange(boolean selection) {
        recommend = selection ? 1 : 0;
        startRefresh();
    }

    @Override
    public void changeTab(TabInfo tab) {
        //searchType 1是分类，2电商，3是标签
        if (searchType == 1) {
            mallId = tab.id;
        }
        if (searchType == 2) {
            typeId = tab.id;
        }
        if (searchType == 3) {
            //标签页面包含类型和商家筛选，要区分
            if (tab.type == 1) {
                typeId = tab.id;

            } else {
                mallId = tab.id;
            }
        }

        startRefresh();
    }

    @Override
    protected Req onCreateReq() {
        // Example: searchType 1 with id "12", mall tab "5" and price 100–200 gives searchType=1,
        // typeId=12, mallId=5, minPrice=100, maxPrice=200, recommend=0.
        Map<String, String> params = new HashMap<>();
        params.put("searchType", String.valueOf(searchType));
        switch (searchType) {
            case 1:
                params.put("typeId", id);
                break;
            case 2:
                params.put("mallId", id);
                break;
            case 3:
                params.put("tagName", title);
                break;
            default:
                break;
        }
        // These puts run after the base id, so a set typeId or mallId replaces a base value stored
        // under the same key.
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }
        if (!TextUtils.isEmpty(mallId)) {
            params.put("mallId", mallId);
        }

        if (!TextUtils.isEmpty(minPrice)) {
            params.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            params.put("maxPrice", maxPrice);
        }
        params.put("recommend", String.valueOf(recommend));


        return new Req(JuInterface.CLASSIFY_DETAIL, null, params);
    }

    @Override
    protected List<SearchResult> parseList(JSONObject jsonObject) throws Exception {

        // optJSONObject gives null when data is absent or not an object; in that case null is
        // returned instead of a list.
        JSONObject obj = jsonObject.optJSONObject("data");

        if (obj != null) {
            return SearchResult.parseList(obj.optJSONArray("topics"));
        }

        return null;
    }

    /**
     * 空内容列表的点击事件监听，列表的事件被bar拦截，需要单独处理
     */
    private class OnEmptyListTouchFilterBarListener implements View.OnTouchListener {
        /**
         * Button references are read once when the listener is built in initView, after
         * mInnerFilterBar has been assigned.
         */
        ToggleRadioButton priceButton = mInnerFilterBar.getPriceButton();

        ToggleRadioButton mallButton = mInnerFilterBar.getMallButton();

        ToggleRadioButton typeButton = mInnerFilterBar.getTypeButton();

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_DOWN is checked. The raw screen coordinates are tested against each
            // button's on-screen rectangle, and each match clicks that button on the inner bar and
            // marks it checked.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (UIUtils.calcViewScreenLocation(mallButton).contains(event.getRawX(), event.getRawY())) {
                    mInnerFilterBar.onClick(mallButton);
                    mallButton.setChecked(true);
                }

                if (UIUtils.calcViewScreenLocation(typeButton).contains(event.getRawX(), event.getRawY())) {
                    mInnerFilterBar.onClick(typeButton);
                    typeButton.setChecked(true);
                }

                if (UIUtils.calcViewScreenLocation(priceButton).contains(event.getRawX(), event.getRawY())) {
                    mInnerFilterBar.onClick(priceButton);
                    priceButton.setChecked(true);
                }
            }

            // Returning true consumes every touch on the empty view, including ones that hit no
            // button.
            return true;
        }
    }


    /**
     * Binds ClassifyDetail items using two item layouts; it is separate from the SearchAdapter set
     * on the list.
     */
    class ClassifyDetailAdapter extends BaseRecycleViewAdapter<ClassifyDetail> {

        public ClassifyDetailAdapter(Context context, List<ClassifyDetail> list) {
            super(context, list, new int[]{R.layout.item_search_topic_list, R.layout.item_search_origin_list});
        }

        @Override
        protected void bindView(BaseRecycleViewHolder holder, int viewType, final ClassifyDetail data) {
            // The time line joins mall name and publish date with " | "; the cover image uses
            // rounded corners.
            holder.setTextView(R.id.tv_content, data.title)
                    .setTextView(R.id.tv_discount_price, data.price)
                    .setTextView(R.id.tv_time, data.mallName + " | " + data.pubDate)
                    .setTextView(R.id.tv_comment_num, data.commentCount)
                    .setTextView(R.id.tv_good_num, data.goodCount)
                    .setCornerImageUrl(R.id.iv_pic, data.cover, -1, 6)
            ;

            // The buy button records an analytics event and then opens the item's links through
            // JumpUtils.
            holder.onClick(R.id.view_go_buy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mofang.onEvent(mContext, "shopping_cart_btn", "爆料列表购物车按钮");
                    JumpUtils.goBuy((Activity) mContext, data.openLink, data.bestBuyLink);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // topicId must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException and the article does not open.
                    bundle.putInt("id", Integer.parseInt(data.topicId));
                    bundle.putInt("type", data.topSection);
                    IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
                }
            });


        }
    }


}
