/*
 * Keeps a row of tab layouts in step with a ViewPager and recolors the selected tab. Each tab
 * holds a title text at child 0 and a count text at child 1. Tab clicks and page changes both go
 * through setCurrentItem, which remembers the last index so it can restore that tab's colors
 * before highlighting the new one. setViewPager must be called before setCurrentItem or
 * setOnPageChangeListener, because both use the pager.
 */
package com.alvarex.collection;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvarex.R;

/**
 * Description:增加自定义标题后的tabLine
 */
public class CollectionTabIndicator implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private int childCount = 5;
    /**
     * The value -1 means no tab is selected yet; setSelected ignores it because it falls outside
     * 0..childCount-1.
     */
    private int lastSelectedPosition = -1;
    private ViewPager viewPager;
    private LinearLayout[] childLayouts;
    private Context mContext;

    public CollectionTabIndicator(LinearLayout tabContainer, Context context) {
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(this);
    }

    public void setCurrentItem(int position) {
        if (position != lastSelectedPosition) {
            setSelected(lastSelectedPosition, false);
            setSelected(position, true);
            lastSelectedPosition = position;
        }
        // This runs even when the position is unchanged, so the pager is moved to match on every
        // call.
        viewPager.setCurrentItem(position);
    }

    /**
     * Replaces the indicator's own pager listener with a wrapper that updates the tabs and then
     * notifies the given listener. Only page selection is passed on; scroll events are not.
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                CollectionTabIndicator.this.setCurrentItem(position);
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void setTitle(int position, int count) {
        TextView indicator = (TextView) childLayouts[position].getChildAt(1);
        // Counts above 999 are capped, so 1500 shows "(999+)". A negative count leaves the text as
        // it was.
        if (count >= 0 && count <= 999) {
            indicator.setText("(" + count + ")");
        }else if(count > 999){
            indicator.setText("(999+)");
        }
    }

    private void setSelected(int position, boolean select) {
        if (position >= 0 && position <= childCount - 1) {
            TextView titleTextView =  (TextView) childLayouts[position].getChildAt(0);
            TextView countTextView =  (TextView) childLayouts[position].getChildAt(1);
            if (select) {
                titleTextView.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                countTextView.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            } else {
                childLayouts[position].setBackgroundColor(0xFFFFFF);
                titleTextView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
                countTextView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finds the tab index by matching the clicked view's id; a view that matches no tab is
        // ignored.
        for (int i = 0; i < childCount; i++) {
            if (childLayouts[i].getId() == id) {
                setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
