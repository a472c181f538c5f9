/*
 * Turns a per-item ListAdapter into rows for the inherited list. setAdapter wraps the caller's
 * adapter in a RowAdapter that groups numColumns items per row and relays the adapter's data
 * changes, and only the wrapper goes to the superclass. Each row cell is a FrameLayout tagged with
 * its item position. The cell click and long-click listeners read that tag and call the item
 * listeners stored here, which are kept here rather than given to the superclass.
 */
package cn.com.fentara.android.common.widget.refreshlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alvarex.R;

/**
 * 网格排列的下拉刷新列表：每行放 numColumns 个数据项，其余（头部、刷新、加载更多）同 PullToRefreshListView。
 * 点击回调的 position 是数据项在 adapter 中的位置（不含头部），getAdapter() 返回设置进来的 adapter。
 */
public class PullToRefreshGridView extends PullToRefreshListView {
    private int mNumColumns = 1;
    private ListAdapter mAdapter;
    private RowAdapter mRowAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemLongClickListener mItemLongClickListener;

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumColumns(int numColumns) {
        // Values below 1 become 1, so 0 gives one column. The row adapter is then told to refresh
        // so rows are recounted and rebuilt with the new cell count.
        mNumColumns = Math.max(1, numColumns);
        if (mRowAdapter != null) {
            mRowAdapter.notifyDataSetChanged();
        }
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    @Override
    public boolean isGridView() {
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper unregisters from its data adapter before being dropped, so it stops
        // relaying changes.
        if (mRowAdapter != null) {
            mRowAdapter.release();
        }
        mAdapter = adapter;
        // A null adapter passes null to the superclass and drops the wrapper.
        mRowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(mRowAdapter);
    }

    /**
     * 返回调用方设置的 adapter（按数据项，而不是按行）
     */
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    private final View.OnClickListener mCellClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the item position; -1 marks the hidden empty cells of a short last
            // row.
            int position = (Integer) v.getTag();
            if (mItemClickListener != null && mAdapter != null) {
                // The reported view is the item view inside the cell rather than the cell, and the
                // parent is this list.
                View child = ((ViewGroup) v).getChildAt(0);
                mItemClickListener.onItemClick(PullToRefreshGridView.this, child, position, mAdapter.getItemId(position));
            }
        }
    };

    private final View.OnLongClickListener mCellLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = (Integer) v.getTag();
            if (mItemLongClickListener != null && mAdapter != null) {
                View child = ((ViewGroup) v).getChildAt(0);
                return mItemLongClickListener.onItemLongClick(PullToRefreshGridView.this, child, position, mAdapter.getItemId(position));
            }
            // Returning false leaves the long press unconsumed when no listener or adapter is set.
            return false;
        }
    };

    /**
     * 把数据 adapter 按列数包装成行：每行是一个横向 LinearLayout，每格一个 FrameLayout 放数据项的视图。
     */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Relays changes of the data adapter to this row adapter, so the list redraws when items
         * change.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, with one item on the last
            // row, and 0 items give 0 rows.
            return (adapter.getCount() + mNumColumns - 1) / mNumColumns;
        }

        @Override
        public Object getItem(int row) {
            // A row's item is the first data item on that row.
            return adapter.getItem(row * mNumColumns);
        }

        @Override
        public long getItemId(int row) {
            // Ids are just row indexes and so are declared unstable.
            return row;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView;
            // A recycled row is kept only if it has as many cells as the current column count, so
            // a column change forces new rows.
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == mNumColumns) {
                rowView = (LinearLayout) convertView;
            } else {
                rowView = new LinearLayout(parent.getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < mNumColumns; i++) {
                    FrameLayout cell = new FrameLayout(parent.getContext());
                    cell.setOnClickListener(mCellClick);
                    cell.setOnLongClickListener(mCellLongClick);
                    rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            }
            int count = adapter.getCount();
            for (int i = 0; i < mNumColumns; i++) {
                FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
                // For example, with 3 columns, row 2 holds items 6, 7 and 8.
                int position = row * mNumColumns + i;
                if (position >= count) {
                    // 最后一行不满时空出
                    cell.setVisibility(View.INVISIBLE);
                    cell.setTag(-1);
                    continue;
                }
                cell.setVisibility(View.VISIBLE);
                cell.setTag(position);
                int type = adapter.getItemViewType(position);
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                // 只复用同类型的视图
                Object oldType = old == null ? null : old.getTag(R.id.pull_grid_view_type);
                // The type is read back from the tag set below on the previous item view. A
                // missing or different type passes null, so the data adapter builds a new view.
                View reuse = (oldType instanceof Integer && (Integer) oldType == type) ? old : null;
                View child = adapter.getView(position, reuse, cell);
                child.setTag(R.id.pull_grid_view_type, type);
                // The cell's child is replaced only when the data adapter returned a different
                // view from the one already there.
                if (child != old) {
                    cell.removeAllViews();
                    cell.addView(child);
                }
            }
            return rowView;
        }
    }
}
