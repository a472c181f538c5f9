/*
 * Binds a ListView or GridView to one item layout. getView asks getViewHolderHelper for a helper
 * built on convertView and mLayoutId, hands it with the item to the subclass's convert, and
 * returns the helper's root view. getCount treats a null list as empty, so getItem and convert are
 * reached only while a list is set.
 */
package com.alvarex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用 Adapter：单一条目布局，条目用 {@link ViewHolderHelper} 复用，
 * 子类在 {@link #convert} 中绑定数据。数据列表直接引用调用方传入的 List。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * 换成新的数据列表并刷新
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setDatas reads as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed in so a recycled row can be reused, which means convert must
        // rebind every view it touches rather than assume a fresh row.
        ViewHolderHelper helper = ViewHolderHelper.getViewHolderHelper(mContext, convertView, parent, mLayoutId, position);
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    protected abstract void convert(ViewHolderHelper helper, T item, int position);
}
