/*
 * Feeds a grid of shop activities, each cell showing an activity's title and its cover image,
 * which is loaded through the shared ImageFetcher. The caller sets the list with setActivies and
 * should then call getSingle, because getCount and getView read the parity that getSingle stores
 * rather than computing it themselves. Together they show at most six items and, below six, drop
 * the last item of an odd list so an even number remains.
 */
package com.alvarex.plaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.common.android.utils.ImageUtils;

import com.alvarex.R;
import com.alvarex.model.EcommerceActivies;

import java.util.List;

/**
 * 购物广场活动适配器.
 * 
 */
public class ShopActivityGridAdapter extends BaseAdapter {

    
    private LayoutInflater layoutInflater;

    private ImageFetcher imageFetcher;
    
    private List<EcommerceActivies> activies;
    
    /**
     * Parity of the list size (0 or 1) as of the last getSingle call; stays 0 until then and is
     * not refreshed by setActivies.
     */
    private int single = 0;
    
    public ShopActivityGridAdapter(Context context, ImageFetcher imageFetcher){
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageFetcher = imageFetcher;
    }
    
    public void setActivies(List<EcommerceActivies> activies) {
        this.activies = activies;
    }

    public int getSingle() {
        // Needs a list to have been set; 5 items give 5%2 = 1, 6 items give 0.
        this.single = this.activies.size()%2;
        return single;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(activies != null && activies.size() > 0){
            // 如果数据大于6个，显示6个
            if(activies.size() > 6) {
                count = 6;
            }else if(activies.size() < 6) {
                // 如果数据少于6个，取偶数
                count = activies.size();
                // Example: 5 items with single 1 give a count of 4, so every grid row is full.
                if(single > 0) {
                    count = activies.size() - single;
                }
            }else {
                count = activies.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return activies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // For an odd list of 5, index 4 meets 4+1 >= 5 and gets no view. For 7 items, positions
        // only reach 5 because the count is capped at 6, and 5+1 < 7, so nothing is skipped.
        if(single > 0 && position+single >= activies.size()) {
            return null;
        }
        ViewHolder holder = null;
        // Inflates the cell once and keeps its views in a ViewHolder tag, so recycled cells skip
        // the findViewById lookups.
        if(null == convertView) {
            convertView = layoutInflater.inflate(R.layout.ecommerce_activity_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_activity_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_activity_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        EcommerceActivies activitie = this.activies.get(position);
        holder.title.setText(activitie.getTitle());
        // 加载图片
        String imageUrl = activitie.getCover();
        // The cover URL is passed to ImageUtils with the "_90x90" argument before the fetcher
        // loads it into the cell.
        imageUrl = ImageUtils.getTargetImage(imageUrl, "_90x90");
        imageFetcher.loadImage(imageUrl, holder.image);
        
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
