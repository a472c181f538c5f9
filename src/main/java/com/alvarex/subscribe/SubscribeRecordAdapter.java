/*
 * Shows a list of subscription records, each as its keyword plus a line naming the chosen mall and
 * type. setSubscribeRecord supplies the records and, on the first call that has a Context, loads
 * the mall and type lists from the local config. getView then looks the names up in those lists by
 * id and hides the description line when neither name resolves.
 */
package com.alvarex.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvarex.R;

import java.util.ArrayList;

/**
 * 已订阅记录列表的适配器：每条显示订阅关键词，下面是订阅时选的商城和分类
 * （名称由 {@link SubscribeSelectItemService} 按 mallId/typeId 查出，没选或查不到的不显示）。
 */
public class SubscribeRecordAdapter extends BaseAdapter {

    private ArrayList<SubscribeRecord> records;
    private Context context;
    /**
     * These start as empty lists so findName can scan them before any Context arrives.
     */
    private ArrayList<SubscribeSelectItemService.SelectItem> malls = new ArrayList<SubscribeSelectItemService.SelectItem>();
    private ArrayList<SubscribeSelectItemService.SelectItem> types = new ArrayList<SubscribeSelectItemService.SelectItem>();

    /**
     * 直接引用传入的列表，改动后需调用notifyDataSetChanged；null 表示不显示记录
     */
    public void setSubscribeRecord(ArrayList<SubscribeRecord> records, Context context) {
        this.records = records;
        // 商城和分类名称只在第一次拿到 Context 时读取
        if (this.context == null && context != null) {
            this.context = context;
            malls = SubscribeSelectItemService.getSelectItem(context, "ebs");
            types = SubscribeSelectItemService.getSelectItem(context, "types");
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not reached for it.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the tag of a recycled row instead of searching the views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_record_item, parent, false);
            holder = new ViewHolder();
            holder.keyword = (TextView) convertView.findViewById(R.id.subscribe_record_keyword);
            holder.desc = (TextView) convertView.findViewById(R.id.subscribe_record_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubscribeRecord record = records.get(position);
        holder.keyword.setText(record.getKeyword());

        // 例如 “商城：某商城  分类：某分类”
        StringBuilder desc = new StringBuilder();
        String mallName = findName(malls, record.getMallId());
        if (!TextUtils.isEmpty(mallName)) {
            desc.append(parent.getContext().getString(R.string.subscribe_record_mall, mallName));
        }
        String typeName = findName(types, record.getTypeId());
        if (!TextUtils.isEmpty(typeName)) {
            // The two-space gap goes in only when a mall part already exists, so a type on its own
            // has no leading spaces.
            if (desc.length() > 0) {
                desc.append("  ");
            }
            desc.append(parent.getContext().getString(R.string.subscribe_record_type, typeName));
        }
        holder.desc.setText(desc);
        // For example, a record with mallId 0 and an unknown typeId leaves desc empty, and the row
        // hides the line.
        holder.desc.setVisibility(desc.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * id 为 0 表示没有选择
     */
    private static String findName(ArrayList<SubscribeSelectItemService.SelectItem> items, int id) {
        // Otherwise a linear scan returns the first item with a matching id; no match gives null,
        // which getView skips.
        if (id == 0) {
            return null;
        }
        for (SubscribeSelectItemService.SelectItem item : items) {
            if (item.getId() == id) {
                return item.getName();
            }
        }
        return null;
    }

    private static class ViewHolder {
        TextView keyword;
        TextView desc;
    }
}
