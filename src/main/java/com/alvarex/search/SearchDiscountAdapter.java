/*
 * Binds Topic objects to rows of the discount_topic_item layout, reusing recycled rows through a
 * DiscountViewHolder kept as each row's tag. setTopics only swaps the list reference, so the
 * caller must call notifyDataSetChanged afterward. Each row shows title, price, mall name, a
 * publication time relative to AlvarexBrowser.serverTime, a tag icon, and a cover loaded through
 * the shared ImageFetcher.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.RecyclingImageView;
import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.AlvarexBrowser;
import com.alvarex.R;
import com.alvarex.model.Topic;

import java.util.List;

public class SearchDiscountAdapter extends BaseAdapter {
    private Context context = null;
    private List<Topic> topics;
    private ImageFetcher imageFetcher ;
    public SearchDiscountAdapter(Context context,ImageFetcher imageFetcher){
        this.context=context;
        this.imageFetcher = imageFetcher;
    }
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }
    @Override
    public int getCount() {
        // A null list, as before setTopics is called, shows no rows.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discount_topic_item,null);
            holder = new DiscountViewHolder(convertView);
            convertView.setTag(holder);
            
        }else {
            holder = (DiscountViewHolder)convertView.getTag();
        }
        Topic topic = topics.get(position);
        holder.mTvGoodsTitle.setText(topic.getTitle());
        holder.mTvGoodsPrice.setText(topic.getPrice());
        holder.mTvGoodsMallName.setText(topic.getMallName());
        holder.mTvPubDate.setText(TimeUtils.getTime(AlvarexBrowser.serverTime, topic.getPubDate()));
        // Reset to visible first because a recycled row may still have the tag hidden from an
        // earlier topic.
        holder.mIvGoodsTag.setVisibility(View.VISIBLE);
        // Coupon takes precedence: a topic with hasCoupon 1 shows the coupon tag even when its
        // overdue status is 1; only a topic with neither hides the tag.
        if (1 == topic.getHasCoupon()) {
            holder.mIvGoodsTag.setImageResource(R.drawable.ic_coupon_tag);
        }else {
            if (1 == topic.getOverdueStatus()) {
                holder.mIvGoodsTag.setImageResource(R.drawable.ic_sold_out_tag);
            }else {
                holder.mIvGoodsTag.setVisibility(View.GONE);
            }
        }
        // Runs on every bind, recycled or not, so the image view is pointed at the current topic's
        // cover.
        imageFetcher.loadImage(topic.getCover(), holder.mIvGoodsImage);
        return convertView;
    }

    /**
     * Caches the six child views so each row looks them up once, when inflated.
     */
    static class DiscountViewHolder {
        public RecyclingImageView mIvGoodsImage;
        public TextView mTvGoodsMallName;
        public ImageView mIvGoodsTag;
        public TextView mTvGoodsPrice;
        public TextView mTvGoodsTitle;
        public TextView mTvPubDate;
        public DiscountViewHolder(View convertView){
            mIvGoodsImage = (RecyclingImageView) convertView.findViewById(R.id.iv_goods_image);
            mIvGoodsTag = (ImageView) convertView.findViewById(R.id.iv_goods_tag);
            mTvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
            mTvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            mTvPubDate = (TextView) convertView.findViewById(R.id.tv_goods_pub_date);
            mTvGoodsMallName = (TextView) convertView.findViewById(R.id.tv_goods_mall_name);
        }
    }
}
