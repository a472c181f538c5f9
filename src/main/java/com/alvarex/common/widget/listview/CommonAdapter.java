/*
 * Base adapter for list and grid views: getView takes a ListViewHolder for the single layout, new
 * or reused from convertView, hands it with the item to the subclass's bindView, and returns the
 * holder's root view.
 */
package com.alvarex.common.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 通用 Adapter：单一条目布局，子类在 {@link #bindView} 中绑定数据。
 * 数据列表直接引用调用方传入的 List。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(mContext, convertView, parent, mLayoutId);
        bindView(holder, position, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Called on every getView, reused rows included, so it must set every field that can differ
     * between items.
     */
    public abstract void bindView(ListViewHolder holder, int position, T data);
}
