/*
 * Binds a list of score records to list rows, reusing each inflated row through a holder kept in
 * the row's tag. Each row shows the formatted creation time, the reason, and the type name with a
 * signed amount, and the first position gets a different icon. The adapter keeps the caller's list
 * reference, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.alvarex.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.R;

import java.util.List;

public class ScoreRecordAdapter extends BaseAdapter {

    private List<ScoreRecordItem> dataList;
    private Context context;

    public ScoreRecordAdapter() {

    }

    public ScoreRecordAdapter(Context context, List<ScoreRecordItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The no-argument constructor leaves the list null, and that case reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The list must be non-null here, which holds whenever getCount returned more than zero.
        ScoreRecordItem item = dataList.get(position);
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.score_record_item, null);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_score_time);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_score_info);
            TextView tvRecord = (TextView) convertView.findViewById(R.id.tv_score_get_and_pay);
            ImageView ivRecordList = (ImageView) convertView.findViewById(R.id.iv_record_list);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = tvTime;
            viewHolder.tvContent = tvContent;
            viewHolder.tvRecord = tvRecord;
            viewHolder.ivRecordList = ivRecordList;
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTime.setText(TimeUtils.Stamp2Time(item.getCreateAt()));
        viewHolder.tvContent.setText(item.getReason());
        // A zero or positive amount needs an explicit plus, for example 5 gives the type name then
        // "+5". A negative number already prints its own minus, so -3 gives the type name then
        // "-3".
        if (item.getMoney() >= 0) {
            viewHolder.tvRecord.setText(item.getTypeName() + "+" + item.getMoney());
        } else {
            viewHolder.tvRecord.setText(item.getTypeName() + item.getMoney());
        }

        // Only the first (latest) record gets the highlighted icon
        if (position == 0) {
            viewHolder.ivRecordList.setImageResource(R.drawable.record_list_icon);
        } else {
            // Both branches must set an image, because a recycled row may still show the first
            // row's icon.
            viewHolder.ivRecordList.setImageResource(R.drawable.record_list_icon_none);
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView tvTime;
        public TextView tvContent;
        public TextView tvRecord;
        public ImageView ivRecordList;
    }
}
