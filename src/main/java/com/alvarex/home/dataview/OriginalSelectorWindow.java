/*
 * A drop-down popup that lists three fixed titles. Choosing one passes the title and its mapped id
 * to the registered listener and closes the window. The constructor reads two dimensions, then
 * builds the list with SelectorAdapter, then sizes the popup from the adapter count. The list
 * therefore has to exist before initWindow runs.
 */
package com.alvarex.home.dataview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvarex.R;

public class OriginalSelectorWindow implements AdapterView.OnItemClickListener {
    /**
     * These fields are static, so every instance and SelectorAdapter share whatever the most
     * recent constructor wrote. SelectorAdapter reads mDividerHeight directly.
     */
    private static int mDividerHeight = 0;
    private static int mSelectorItemSize = 0;
    private Context mContext;
    private ListView mSelectorList;
    private PopupWindow mWindow;
    private OnItemClickListener mListener;

    public OriginalSelectorWindow(Context c) {
        mContext = c;
        mDividerHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.margin10);
        mSelectorItemSize = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen40);
        initSelectorList();
        initWindow();
    }

    private void initSelectorList() {
        mSelectorList = new ListView(mContext);
        mSelectorList.setDivider(null);
        mSelectorList.setDividerHeight(0);
        mSelectorList.setSelector(android.R.color.transparent);
        mSelectorList.setAdapter(new SelectorAdapter(mContext, mSelectorItemSize));
        mSelectorList.setOnItemClickListener(this);
    }

    private void initWindow() {
        // The height covers each row plus its bottom margin. With 120 px rows and 30 px margins,
        // the popup is 3 × 150 = 450 px tall.
        mWindow = new PopupWindow(mSelectorList, mSelectorItemSize, mSelectorList.getAdapter().getCount() * (mSelectorItemSize
                + mDividerHeight));
        // The background, combined with focusable and outside-touchable, lets a touch outside the
        // popup dismiss it.
        mWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // The listener receives the row's title and the id from getItemId, so the first row
            // sends its title with id 3.
            mListener.onItemClick((CharSequence)parent.getAdapter().getItem(position), id);
        }
        mWindow.dismiss();
    }

    public void show(View v) {
        // Showing only while hidden prevents a second showAsDropDown call on a window that is
        // already open.
        if (!mWindow.isShowing()) {
            mWindow.showAsDropDown(v, 0, 0);
        }
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public static interface OnItemClickListener {
        void onItemClick(CharSequence str, long id);
    }

    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    public static class SelectorAdapter extends BaseAdapter {
        private static final String[] titles = {"晒物", "经验", "全部"};
        private Context mContext;
        private int mSize = 0;

        public SelectorAdapter(Context c, int size) {
            mContext = c;
            mSize = size;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions 0, 1 and 2 map to ids 3, 4 and 34. Any other position is returned
            // unchanged.
            switch (position) {
                case 0:
                    return 3;
                case 1:
                    return 4;
                case 2:
                    return 34;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout ll = null;
            TextView tv = null;
            // New rows wrap the TextView in a LinearLayout. Recycled rows reuse that wrapper and
            // its first child.
            if (convertView == null) {
                ll = new LinearLayout(mContext);
                tv = (TextView)View.inflate(mContext, R.layout.layout_home_original_selector,
                        null);
                tv.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
                // addView converts the AbsListView params into LinearLayout params, which is what
                // lets the following cast succeed. The bottom margin set there is the gap that the
                // popup height accounts for.
                ll.addView(tv);
                ((LinearLayout.LayoutParams)tv.getLayoutParams()).bottomMargin = mDividerHeight;
            } else {
                ll = (LinearLayout)convertView;
                tv = (TextView)ll.getChildAt(0);
            }

            tv.setText(titles[position]);
            return ll;
        }
    }
}
