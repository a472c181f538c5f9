/*
 * List adapter for one result tab, showing topic objects in a single row style chosen by the tab's
 * section id. setData replaces the list with a response's topics, and addData appends more,
 * dropping any item already held. Neither method calls notifyDataSetChanged.
 */
package com.alvarex.search;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvarex.home.itemview.DiscoverView;
import com.alvarex.home.itemview.ItemView;
import com.alvarex.home.itemview.OriginalView;
import com.alvarex.home.itemview.ProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果列表Adapter
 */
@Deprecated
public class SearchResultAdapterOld extends BaseAdapter {
    private static final int NORMAL_VIEW = 0;
    private static final int DISCOVER_VIEW = 1;
    private static final int ORIGINAL_VIEW = 2;

    private Context mContext;
    private List<Object> mData = new ArrayList<>();
    private int sectionId;

    public SearchResultAdapterOld(Context context, int oriSectionId) {
        mContext = context;
        sectionId = oriSectionId;
    }

    @Override
    public int getCount() {
        Log.i("cww", "mData_size==" + mData.size());
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView as is, because every row of one adapter has the same view type. Each view
     * is cast to ItemView and filled with its item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case NORMAL_VIEW:
                    convertView = new ProductView(mContext);
                    break;
                case DISCOVER_VIEW:
                    convertView = new DiscoverView(mContext);
                    break;
                case ORIGINAL_VIEW:
                    convertView = new OriginalView(mContext);
                    break;
                default:
                    convertView = new ProductView(mContext);
            }
        }
        ((ItemView) convertView).setData(getItem(position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Section 2 uses DiscoverView and section 34 uses OriginalView. Every other id, for
        // example 0 or 1, uses ProductView.
        if (sectionId == 2) {
            return DISCOVER_VIEW;
        } else if (sectionId == 34) {
            return ORIGINAL_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Declares all three types even though each instance uses only one.
        return 3;
    }

    /**
     * Clears and refills in place. A response without data leaves the list empty.
     */
    public void setData(SearchResultData result) {
        if (mData != null) {
            mData.clear();
        }
        if (result.getData() != null) {
            mData.addAll(result.getData().getTopics());
        }
    }

    /***
     * 加载更多
     */
    public void addData(SearchResultData result) {
        if (result.getData() != null) {

            removeRepeat(result.getData().getTopics());
        }
    }

    /**
     * Appends only objects not found by equals in mData. Items added earlier in the same loop
     * count as held, so a batch [a, b, a] against an empty list adds just a and b. Each check
     * scans the whole list.
     */
    private void removeRepeat(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (!mData.contains(object)) {
                mData.add(object);
            }
        }
    }
}
