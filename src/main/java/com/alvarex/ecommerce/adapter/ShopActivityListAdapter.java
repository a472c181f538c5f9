/*
 * List adapter for e-commerce activities: each row inflates the item layout once, caches its image
 * and title views in a holder stored as the row's tag, then fills title and cover for the
 * position. Covers load through the supplied ImageFetcher, or through UniversalImageLoadTool with
 * a default thumbnail when none was given. The list is set separately and may be null.
 */
package com.alvarex.ecommerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.model.EcommerceActivies;

import java.util.List;

/**
 * 电商活动列表适配器：每项一张活动封面和标题（ecommerce_activity_item）。
 * 给了 ImageFetcher 时用它加载封面，否则用 UniversalImageLoadTool。
 */
public class ShopActivityListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Optional; null selects the UniversalImageLoadTool path in getView.
     */
    private ImageFetcher imageFetcher;

    private List<EcommerceActivies> activities;

    /**
     * Adapter without a fetcher, so covers load through UniversalImageLoadTool.
     */
    public ShopActivityListAdapter(Context context) {
        this(context, null);
    }

    public ShopActivityListAdapter(Context context, ImageFetcher imageFetcher) {
        layoutInflater = LayoutInflater.from(context);
        this.imageFetcher = imageFetcher;
    }

    /**
     * 直接引用传入的列表，改动后需调用notifyDataSetChanged；null视为空
     */
    public void setActivities(List<EcommerceActivies> activities) {
        this.activities = activities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before data is set.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate without attaching to the parent, since the list view
        // attaches it itself, then cache the child lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ecommerce_activity_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_activity_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_activity_title);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the cached views and skip findViewById.
            holder = (ViewHolder) convertView.getTag();
        }

        EcommerceActivies activity = activities.get(position);
        holder.title.setText(activity.getTitle());
        // 加载封面
        if (imageFetcher != null) {
            imageFetcher.loadImage(activity.getCover(), holder.image);
        } else {
            // The default thumbnail drawable is passed along with the cover URL.
            UniversalImageLoadTool.disPlay(activity.getCover(), holder.image, R.drawable.app_thumb_default_280x140);
        }
        return convertView;
    }

    /**
     * Holds one row's child views so recycling avoids repeated lookups.
     */
    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
