/*
 * Row holder that caches child views by id and offers setters that each return this, so a bind
 * callback can chain calls such as holder.setText(...).setOnClick(...). Every setter finds its
 * view through getView, which searches the row once per id and reuses the result when the recycled
 * row is bound again.
 */
package cn.com.fentara.android.common.widget.recyclerView;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

/**
 * A class stand for a itemView in recyclerView
 * just like ListView's ViewHolder
 */

public class CommonViewHolder extends RecyclerView.ViewHolder {

    // use to storage view in itemView of recyclerView
    private SparseArray<View> viewSparseArray = new SparseArray();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        // A missing id is stored as null, which SparseArray.get cannot tell apart from absent, so
        // it is searched again on every call.
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {

            ((TextView) view).setText(text);
            // Empty or null text hides the view with INVISIBLE, keeping its space, unlike
            // setVisibility(id, false), which uses GONE.
            view.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        }
        return this;
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on anything else.
     */
    public CommonViewHolder setTextColor(int viewId, String color) {
        View view = getView(viewId);
        if (view instanceof TextView) {

            ((TextView) view).setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, String color) {
        View view = getView(viewId);
        if (view != null) {

            view.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int view) {
        // No null check here, as in setOnClick and setSelected: an id absent from the row throws
        // NullPointerException.
        this.getView(viewId).setVisibility(view);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, boolean visible) {
        if (visible) {
            this.getView(viewId).setVisibility(View.VISIBLE);
        } else
            this.getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public CommonViewHolder loadImage(int viewId, String uri) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            UniversalImageLoadTool.disPlay(uri, (ImageView) view);
        }
        return this;
    }

    public CommonViewHolder loadImageResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            // Sets the background, not the image source.
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public CommonViewHolder setOnClick(int viewId, View.OnClickListener onClickListener) {

        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    public CommonViewHolder setOnItemClick(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }

    public CommonViewHolder setSelected(int viewId, boolean isSelected) {
        View view = getView(viewId);
        view.setSelected(isSelected);
        return this;
    }

}
