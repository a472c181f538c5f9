/*
 * Wraps one inflated item_mark_data_news view tree in an object whose final fields hold its
 * ConstraintLayout root and eleven required child views, so callers reach them without repeated
 * lookups. Both inflate overloads end in bind, and a caller holding an already inflated view can
 * call bind directly. Bind looks up each child by resource ID in a fixed order. It either returns
 * a fully populated instance or throws before any instance exists, so a constructed binding never
 * holds a null field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ItemMarkDataNewsBinding implements ViewBinding {
    /**
     * The same object that bind received, kept as ConstraintLayout so getRoot can return that
     * narrower type instead of plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivGoBuy;

    @NonNull
    public final ImageView ivItemSelected;

    @NonNull
    public final TextView tvCommentNum;

    @NonNull
    public final TextView tvMallNameDate;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSupportNum;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewGoBuy;

    @NonNull
    public final View viewHLine;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded; it stores the
     * references without checking them again.
     */
    private ItemMarkDataNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
            @NonNull ImageView ivCover, @NonNull ImageView ivGoBuy, @NonNull ImageView ivItemSelected,
            @NonNull TextView tvCommentNum, @NonNull TextView tvMallNameDate, @NonNull TextView tvPrice,
            @NonNull TextView tvSupportNum, @NonNull TextView tvTitle, @NonNull View viewGoBuy,
            @NonNull View viewHLine) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivCover = ivCover;
        this.ivGoBuy = ivGoBuy;
        this.ivItemSelected = ivItemSelected;
        this.tvCommentNum = tvCommentNum;
        this.tvMallNameDate = tvMallNameDate;
        this.tvPrice = tvPrice;
        this.tvSupportNum = tvSupportNum;
        this.tvTitle = tvTitle;
        this.viewGoBuy = viewGoBuy;
        this.viewHLine = viewHLine;
    }

    /**
     * Returns the top of the inflated tree, the view a caller attaches to a container when it did
     * not ask inflate to attach it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_* attributes have no container type to become LayoutParams
     * for, and nothing is attached.
     */
    @NonNull
    public static ItemMarkDataNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarkDataNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout attributes become LayoutParams for that
        // parent. Attaching is left false here and done below, so that inflate returns the
        // inflated root rather than the parent, and bind receives the right view.
        View root = inflater.inflate(R.layout.item_mark_data_news, parent, false);
        // A true flag needs a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarkDataNewsBinding bind(@NonNull View rootView) {
        // id and name are set before each lookup so that, once a lookup fails and control leaves
        // the labeled block, they still describe the missing view.
        int id;
        String name;
        // Each break skips the return at the end of this block and lands on the throw; only a pass
        // through every check reaches the constructor.
        missingId: {
            id = R.id.cl_content;
            name = "clContent";
            // findViewById checks rootView itself and then its descendants, returning the first
            // view with a matching ID, or null.
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            name = "ivCover";
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_go_buy;
            name = "ivGoBuy";
            ImageView ivGoBuy = rootView.findViewById(id);
            if (ivGoBuy == null) {
                break missingId;
            }

            id = R.id.iv_item_selected;
            name = "ivItemSelected";
            ImageView ivItemSelected = rootView.findViewById(id);
            if (ivItemSelected == null) {
                break missingId;
            }

            id = R.id.tv_comment_num;
            name = "tvCommentNum";
            TextView tvCommentNum = rootView.findViewById(id);
            if (tvCommentNum == null) {
                break missingId;
            }

            id = R.id.tv_mall_name_date;
            name = "tvMallNameDate";
            TextView tvMallNameDate = rootView.findViewById(id);
            if (tvMallNameDate == null) {
                break missingId;
            }

            id = R.id.tv_price;
            name = "tvPrice";
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_support_num;
            name = "tvSupportNum";
            TextView tvSupportNum = rootView.findViewById(id);
            if (tvSupportNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            name = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_go_buy;
            name = "viewGoBuy";
            View viewGoBuy = rootView.findViewById(id);
            if (viewGoBuy == null) {
                break missingId;
            }

            id = R.id.view_h_line;
            name = "viewHLine";
            View viewHLine = rootView.findViewById(id);
            if (viewHLine == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; a root of
            // another type throws ClassCastException here, after all eleven children were found.
            return new ItemMarkDataNewsBinding((ConstraintLayout) rootView, clContent, ivCover, ivGoBuy,
                    ivItemSelected, tvCommentNum, tvMallNameDate, tvPrice, tvSupportNum, tvTitle, viewGoBuy,
                    viewHLine);
        }
        // The message carries the field name, not the numeric ID. For example, a root holding
        // cl_content and iv_cover but lacking iv_go_buy breaks at the third check and reports
        // ivGoBuy. Later views are never checked, so only the first missing one is named.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
