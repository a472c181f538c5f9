/*
 * Binds the topic entries to list rows, each row showing only the entry's cover image. The list is
 * handed in by reference through `setHotSpecials`, so the owner changes it and then calls
 * `notifyDataSetChanged` to refresh the rows. Rows are reused through a view holder that keeps the
 * image view.
 */
package com.alvarex.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.topic.TopicListActivity;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TopicListActivity.Result.DataEntity> hotSpecials;

    public TopicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to it
     * are what the rows render.
     */
    public void setHotSpecials(List<TopicListActivity.Result.DataEntity> hotSpecials) {
        this.hotSpecials = hotSpecials;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps `getItem` from being called before any data
        // arrives.
        return hotSpecials == null ? 0 : hotSpecials.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSpecials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and scaling happen only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.topic_list_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_special_topic);
            // The image size is set once per inflated row, so recycled rows keep the size they
            // were given at creation.
            ImageUtil.setImageViewScale(context, holder.image, 600.0F, 300.0F, 20, 20);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicListActivity.Result.DataEntity dataEntity = (TopicListActivity.Result.DataEntity) getItem(position);
        // Every bind loads the cover again, because a recycled row may still show an earlier
        // entry's image; the `app_thumb_default_600x300` drawable is passed as the default image.
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(dataEntity.getCover(), 2, true), holder.image, R.drawable.app_thumb_default_600x300);
        return convertView;
    }

    static class ViewHolder {
        private ImageView image;
    }
}
