/*
 * Lists system notices, each row showing a formatted creation time and the notice text. setData
 * stores the caller's list, and getView binds rows through a ViewHolder cached as the row's tag.
 */
package com.alvarex.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;

import com.alvarex.R;
import com.alvarex.model.SystemNotice;

import java.util.ArrayList;

/**
 * 系统通知adapter
 * */
public class SystemNoticeAdapter extends BaseAdapter{
    private ArrayList<SystemNotice> systemNotices;
    private Context context;



    public SystemNoticeAdapter(Context context) {
        this.context = context;

    }

    public void setData(ArrayList<SystemNotice> systemNotices) {
        // Keeps the caller's list itself, so edits to it appear after notifyDataSetChanged; null
        // makes getCount return 0.
        this.systemNotices = systemNotices;
    }

    @Override
    public int getCount() {
        return systemNotices == null ? 0 : systemNotices.size();
    }

    @Override
    public Object getItem(int position) {
        if (systemNotices != null && systemNotices.get(position) != null) {
            return systemNotices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its two text views looked up; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.system_notice_item, null);
            holder.createTime = (TextView) convertView.findViewById(R.id.system_notice_date);
            holder.content = (TextView) convertView.findViewById(R.id.system_notice_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null element would throw here when its creation time is read, so the list must hold no
        // nulls.
        final SystemNotice notice = systemNotices.get(position);
        // The current clock is passed alongside the notice's creation time for TimeUtils to
        // format.
        String createTimes = TimeUtils.getMessageCreateTime(System.currentTimeMillis(), notice.getCreateTime());
        holder.createTime.setText(createTimes);
        holder.content.setText(notice.getContent());
        return convertView;
    }


    class ViewHolder {
        TextView createTime;
        TextView content;
    }
}
