/*
 * Adapter for the grid of menus not currently shown, binding each entry's name into the shared
 * item layout. New cells keep their TextView in a DataWrapper tag, so the layout is inflated and
 * searched only once per cell and recycled cells reuse that lookup. setData swaps the list without
 * notifying, so callers follow it with notifyDataSetChanged.
 */
package com.alvarex.columns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.main.NavigationService.NavigationMenu;

import java.util.List;

@SuppressLint("HandlerLeak")
public class GridViewMoreAdapter extends BaseAdapter{
    private List<NavigationMenu> data;
    private Context mContext;
    LayoutInflater layoutInflater;
    private final class DataWrapper{
        public TextView mTextView;

        public DataWrapper(TextView mTextView) {
            this.mTextView = mTextView;
        }
    }
    public GridViewMoreAdapter(Context mContext, List<NavigationMenu> mList){
        this.data = mList;
        this.mContext = mContext;
        layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setData(List<NavigationMenu> mList){
        this.data = mList;
    }
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the row id, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DataWrapper dataWrapper = null;
        TextView mTextView = null;
        // New cells are inflated without a parent and tagged; recycled cells already carry the tag
        // set in this branch.
        if(null == convertView){
            convertView = layoutInflater.inflate(R.layout.custom_columns_item, null);
            mTextView = (TextView)convertView.findViewById(R.id.gridview_item_txt);
            dataWrapper = new DataWrapper(mTextView);
            convertView.setTag(dataWrapper);
        }else{
            dataWrapper = (DataWrapper)convertView.getTag();
            mTextView = dataWrapper.mTextView;
        }
        // ColumnsMainActivity hands in its ColumnItem lists, PopupWindowManager lists of menus.
        Object item = data.get(position);
        final NavigationMenu mChannel = item instanceof ColumnItem ? ((ColumnItem) item).getNavigationMenu() : (NavigationMenu) item;
        mTextView.setText(mChannel.getName());
        return convertView;
    }

}
