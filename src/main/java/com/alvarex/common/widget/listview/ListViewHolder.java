/*
 * Inflates one list row and stores itself as that row's tag, so a recycled convertView yields the
 * same holder with its cached child views; each id is looked up once and later calls read the
 * SparseArray.
 */
package com.alvarex.common.widget.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView 条目的 ViewHolder：作为 convertView 的 tag 保存，缓存子 View 的查找结果。
 */
public class ListViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent only for layout params, without attaching; the adapter returns
        // the view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建条目，否则取回其 tag 中的 ViewHolder
     */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutId);
        }
        // The cast holds only for a convertView this class created, since only its constructor
        // sets the tag.
        return (ListViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A lookup that found nothing is cached as null and is searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ListViewHolder setTextView(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
