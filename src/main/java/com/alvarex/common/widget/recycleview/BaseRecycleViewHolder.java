/*
 * Wraps a RecyclerView item view with a per-id cache of child views and with setters that return
 * the holder for chaining. The context is used only to convert corner radii from dp to pixels for
 * the image loader.
 */
package com.alvarex.common.widget.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.common.android.utils.DisplayUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

/**
 * {@link BaseRecycleViewAdapter} 的 ViewHolder：缓存子 View 的查找结果，并提供可链式调用的设值方法。
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public BaseRecycleViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * 按 id 取 itemView 中的子 View，每个 id 只查找一次
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id that finds nothing is stored as null and searched again next time.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    public BaseRecycleViewHolder setTextView(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * 圆角图片
     *
     * @param coverColor 圆角以外区域的填充色（-1 即白色）
     * @param radiusDp   圆角半径，单位 dp
     */
    public BaseRecycleViewHolder setCornerImageUrl(int viewId, String url, int coverColor, int radiusDp) {
        // The radius is converted to pixels before loading, and the id must resolve to an
        // ImageView.
        UniversalImageLoadTool.disPlayWithCorner(url, (ImageView) getView(viewId), coverColor,
                DisplayUtils.dip2px(mContext, radiusDp));
        return this;
    }

    /**
     * 圆形头像
     */
    public BaseRecycleViewHolder setHeaderImageUrl(int viewId, String url) {
        UniversalImageLoadTool.disPlayWithCircle(url, (ImageView) getView(viewId));
        return this;
    }

    public BaseRecycleViewHolder onClick(int viewId, View.OnClickListener listener) {
        // Replaces any listener set earlier on that view, which matters when a holder is reused
        // for another item.
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseRecycleViewHolder showView(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseRecycleViewHolder hideView(int viewId) {
        // GONE takes the view out of layout, so it uses no space until showView makes it VISIBLE
        // again.
        getView(viewId).setVisibility(View.GONE);
        return this;
    }
}
