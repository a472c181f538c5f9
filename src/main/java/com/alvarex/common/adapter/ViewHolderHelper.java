/*
 * Caches a list row's inflated layout and its child views so that adapters can bind data through
 * chained setters. A new holder inflates the layout and stores itself as the root view's tag. When
 * a recycled row comes back, the holder is read from that tag instead of inflating again. Each
 * setter looks up its child once through retrieveView, applies the change and returns the holder
 * for chaining.
 */
package com.alvarex.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.common.ImageUtil;

public class ViewHolderHelper {
    /**
     * Child views keyed by id, filled lazily by retrieveView, so a found view costs one
     * findViewById per holder.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    /**
     * Position given at creation, or -1 from the four-argument factory. It is not updated when the
     * row is reused for another item.
     */
    private int mPosition;
    public int mLayoutResId;

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutResId, int position) {
        mContext = context;
        mViews = new SparseArray<>();
        mLayoutResId = layoutResId;
        mPosition = position;
        // With attachToRoot false, the adapter attaches the row itself, while parent still
        // supplies the layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The tag links the root view to this holder so that getViewHolderHelper can recover it
        // when the view is recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolderHelper getViewHolderHelper(Context context, View convertView, ViewGroup parent, int layoutResId) {
        return getViewHolderHelper(context, convertView, parent, layoutResId, -1);
    }

    /**
     * With a non-null convertView, layoutResId and position are ignored and the holder on its tag
     * is returned, so the old layout and position are kept. A convertView not inflated here has no
     * holder tag, and the cast returns null or throws.
     */
    public static ViewHolderHelper getViewHolderHelper(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        ViewHolderHelper holder = null;
        if (convertView == null) {
            holder = new ViewHolderHelper(context, parent, layoutResId, position);
        } else {
            holder = (ViewHolderHelper) convertView.getTag();
        }
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        return retrieveView(viewId);
    }

    /**
     * The cast is unchecked, so the type the caller assigns to decides T. Requesting, for example,
     * an ImageView for a TextView id throws ClassCastException at the caller. A null result is
     * stored but ignored on the next call, so a missing id is searched for again.
     */
    protected <T extends View> T retrieveView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, String value) {
        TextView textView = retrieveView(viewId);
        textView.setText(value);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, String color) {
        TextView view = retrieveView(viewId);
        // Color.parseColor accepts forms such as "#RRGGBB" or a known color name, and throws
        // IllegalArgumentException on anything else.
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    public ViewHolderHelper setCompoundDrawables(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView textView = retrieveView(viewId);
        // setCompoundDrawables draws each drawable within its existing bounds, so drawables must
        // have setBounds called first or they will not show.
        textView.setCompoundDrawables(left, top, right, bottom);
        return this;
    }

    public ViewHolderHelper setTag(int viewId, Object tag) {
        View view = retrieveView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * View.setTag(int, Object) requires key to be an application resource id and throws
     * IllegalArgumentException otherwise.
     */
    public ViewHolderHelper setTag(int viewId, int key, Object tag) {
        View view = retrieveView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public ViewHolderHelper setBackgroundColor(int viewId, String color) {
        View view = retrieveView(viewId);
        view.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public ViewHolderHelper setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolderHelper setLayoutParams(int viewId, ViewGroup.LayoutParams para) {
        View view = retrieveView(viewId);
        view.setLayoutParams(para);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        retrieveView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolderHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = retrieveView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolderHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = retrieveView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int res) {
        ImageView imageView = retrieveView(viewId);
        imageView.setImageResource(res);
        return this;
    }

    public ViewHolderHelper setImageViewScale(int viewId, float width_scale, float height_scale) {
        ImageView imageView = retrieveView(viewId);
        ImageUtil.setImageViewScale(imageView, width_scale, height_scale);
        return this;
    }

    public ViewHolderHelper setImageViewScale(int viewId, float width_scale, float height_scale, int width, int width_change) {
        ImageView imageView = retrieveView(viewId);
        // Unlike the three-argument overload, this one passes the holder's context on to ImageUtil
        // as well.
        ImageUtil.setImageViewScale(mContext, imageView, width_scale, height_scale, width, width_change);
        return this;
    }

    public ViewHolderHelper loadImagebyUniversalImageLoader(int viewId, String url, int defaultIcon) {
        ImageView imageView = retrieveView(viewId);
        UniversalImageLoadTool.disPlay(url, imageView, defaultIcon);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
