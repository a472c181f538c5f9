/*
 * Supplies rows for a favorites list. It keeps an in-memory list of entries and builds one of
 * three row views, chosen by the section id fixed at construction. Each row gets its entry through
 * the shared item-view interface. The owner fills the list with setData for the first page,
 * appends later pages with addData (which skips entries already held) and deletes single rows with
 * remove. The owner must call notifyDataSetChanged itself after each change.
 */
package com.alvarex.collection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvarex.home.HomeData;
import com.alvarex.home.itemview.DiscoverView;
import com.alvarex.home.itemview.ItemView;
import com.alvarex.home.itemview.OriginalView;
import com.alvarex.home.itemview.ProductView;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdatpter extends BaseAdapter {
    /**
     * Row view type codes; they must stay within 0 to getViewTypeCount() minus one, which is 0 to
     * 2 here, or the list's view recycling breaks.
     */
    private static final int NORMAL_VIEW = 0;
    private static final int DISCOVER_VIEW = 1;
    private static final int ORIGINAL_VIEW = 2;
    /**
     * Backing rows; getCount, getItem and remove index into this list directly, so positions are
     * raw data indexes without any header offset.
     */
    private List<HomeData.DataEntity> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Section id that picks the row layout for every position; only 2 and 34 are special-cased.
     */
    private int sectionId;

    public CollectionListAdatpter(Context mContext, int mSectionId) {
        super();
        this.mContext = mContext;
        this.sectionId = mSectionId;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        // A view is built by type only when none is recycled; a recycled view is reused as it is
        // and refilled with the current entry, which works because every row class implements
        // ItemView.
        if (contentView == null) {
            switch (getItemViewType(position)) {
                case NORMAL_VIEW:
                    contentView = new ProductView(mContext);
                    break;
                case DISCOVER_VIEW:
                    contentView = new DiscoverView(mContext);
                    break;
                case ORIGINAL_VIEW:
                    contentView = new OriginalView(mContext);
                    break;
                default:
                    contentView = new ProductView(mContext);
                    break;
            }
        }
        ((ItemView) contentView).setData(getItem(position));
        return contentView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on sectionId, never on position, so all rows of one adapter share
        // a layout; section 34 gives ORIGINAL_VIEW, while section 0 falls back to NORMAL_VIEW.
        if (sectionId == 2) {
            return DISCOVER_VIEW;
        } else if (sectionId == 34) {
            return ORIGINAL_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getCount()
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItem(int)
     */
    @Override
    public HomeData.DataEntity getItem(int position) {
        return mData.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(CollectionResultData resultData) {
        // A null list leaves the current rows untouched rather than clearing them.
        if (resultData.getData() != null) {
            mData.clear();
            mData.addAll(resultData.getData());
        }
    }

    public void addData(CollectionResultData resultData) {
        if (resultData.getData() != null) {
            removeRepeat(resultData.getData());
        }
    }

    public void remove(int position) {
        mData.remove(position);
    }

    /**
     * Appends each incoming entry not already present, keeping server order. contains relies on
     * the entry type's equals, so that method decides what counts as a repeat. Each entry is
     * checked by a linear scan of the current rows.
     */
    private void removeRepeat(List<HomeData.DataEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            HomeData.DataEntity entity = list.get(i);
            if (!mData.contains(entity)) {
                mData.add(entity);
            }
        }
    }
}
