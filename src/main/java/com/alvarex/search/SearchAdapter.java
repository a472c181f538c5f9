/*
 * Binds search results into two row layouts chosen per item by sectionType, and wires each row's
 * click to a counter, a subclass hook and the article page. getItemViewType gives the view type,
 * which also decides in bindView which layout's view ids to fill. Subclasses can override
 * getBelongModule and onItemClickEvent; clickTimes is the only state kept across binds.
 */
package com.alvarex.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.R;
import com.alvarex.common.utils.JumpUtils;
import com.alvarex.common.widget.flowlayout.FlowLayout;
import com.alvarex.common.widget.flowlayout.TagAdapter;
import com.alvarex.common.widget.flowlayout.TagFlowLayout;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.SearchResult;

import java.util.List;

/**
 * 搜索结果列表Adapter：原创文章（sectionType 3、4）用 item_search_origin_list，其余（优惠/海淘/发现的爆料）
 * 用 item_search_topic_list。点击条目打开文章页，并记录本Adapter的点击次数。
 */
public class SearchAdapter extends BaseRecycleViewAdapter<SearchResult> {

    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_ORIGIN = 1;

    //条目被点击的次数
    private int clickTimes;

    public SearchAdapter(Context context, List<SearchResult> data) {
        // 布局数组的下标即view type
        super(context, data, new int[]{R.layout.item_search_topic_list, R.layout.item_search_origin_list});
    }

    @Override
    public int getItemViewType(int position) {
        int sectionType = getItem(position).getSectionType();
        // Only sectionType 3 and 4 are original articles; any other value, including unknown ones,
        // falls back to the topic layout.
        return sectionType == 3 || sectionType == 4 ? TYPE_ORIGIN : TYPE_TOPIC;
    }

    @Override
    protected void bindView(BaseRecycleViewHolder holder, int position, final SearchResult item) {
        // 第一条不显示顶部分隔线
        holder.getView(R.id.view_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String date = TimeUtils.getTime(System.currentTimeMillis(), item.pubDate);

        // The two layouts use different view ids, for example tv_title against tvTitle, so each
        // branch may only touch ids of its own layout.
        if (getItemViewType(position) == TYPE_ORIGIN) {
            holder.setTextView(R.id.tv_title, item.title)
                    .setTextView(R.id.tv_username, item.createName)
                    .setTextView(R.id.tv_time_desc, item.getSectorStr() + " | " + date)
                    .setHeaderImageUrl(R.id.iv_header, item.userFace)
                    .setCornerImageUrl(R.id.iv_cover, item.hdCover, -1, 6);
        } else {
            holder.setTextView(R.id.tvTitle, item.title)
                    .setTextView(R.id.tvPrice, item.price)
                    .setTextView(R.id.tvMallNameDate, TextUtils.isEmpty(item.mallName) ? date : item.mallName + " | " + date)
                    .setTextView(R.id.tvSupportNum, String.valueOf(item.likeNum))
                    .setTextView(R.id.tvCommentNum, String.valueOf(item.commentNum))
                    .setCornerImageUrl(R.id.ivCover, item.cover, -1, 6);

            TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.tagLayout);
            List<SearchResult.TopicTagList> tags = item.getTopicTagList();
            if (tags == null || tags.isEmpty()) {
                // INVISIBLE保留标签行的位置，有无标签的条目高度一致
                tagLayout.setVisibility(View.INVISIBLE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setMaxLine(1);
                // A fresh tag adapter on each bind replaces the tags of whatever item this
                // recycled row showed before; setMaxLine(1) limits the tags to one line.
                tagLayout.setAdapter(new TopTagAdapter(mContext, tags));
            }

            holder.onClick(R.id.view_go_buy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the context, so this adapter must be built with an Activity.
                    JumpUtils.goBuy((Activity) mContext, item.openLink, item.bestBuyLink);
                }
            });
        }

        // Set on every bind so the captured item is the one now at this position, not the one the
        // recycled row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before the hook runs, so an override of onItemClickEvent already sees
                // this click in getClickTimes.
                clickTimes++;
                onItemClickEvent(item);

                // type为文章的sectionType，ArticleActivity按它区分原创和爆料
                Bundle bundle = new Bundle();
                // topicId becomes the article id, and showSource is the same search label for
                // every row.
                bundle.putInt("id", item.topicId);
                bundle.putInt("type", item.getSectionType());
                bundle.putString("belongModule", getBelongModule());
                bundle.putString("showSource", "搜索");
                IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
            }
        });
    }

    /**
     * 条目被点击的次数
     */
    public int getClickTimes() {
        return clickTimes;
    }

    /**
     * 统计用的所属模块名，随文章页参数 belongModule 传出；默认空
     */
    protected String getBelongModule() {
        // An empty string is sent when a subclass does not override this.
        return "";
    }

    /**
     * 条目点击时、打开文章页之前调用；默认不做事
     */
    public void onItemClickEvent(SearchResult item) {
    }

    /**
     * 文章标签：每个标签名一个 item_tag_view
     */
    public static class TopTagAdapter extends TagAdapter<SearchResult.TopicTagList> {

        public TopTagAdapter(Context context, List<SearchResult.TopicTagList> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchResult.TopicTagList item) {
            // Inflated without attaching, and returned to the flow layout instead.
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, parent, false);
            view.setText(item.name);
            return view;
        }
    }
}
