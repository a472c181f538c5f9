/*
 * Binds the item_others_collect_layout layout. Its ConstraintLayout root and seven required
 * children, three ImageViews and four TextViews, end up in final fields. Inflation goes through
 * one of two inflate overloads into bind. Bind checks the children in a fixed order and fails on
 * the first one that is absent, so a returned instance always has every field set.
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

public final class ItemOthersCollectLayoutBinding implements ViewBinding {
    /**
     * Holds the view given to bind, typed so getRoot can return ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivShopCard;

    @NonNull
    public final ImageView ivUserFace;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPubDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private; bind is the only caller, and it passes views it has already found to be non-null.
     */
    private ItemOthersCollectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivShopCard, @NonNull ImageView ivUserFace, @NonNull TextView tvPrice,
            @NonNull TextView tvPubDate, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivShopCard = ivShopCard;
        this.ivUserFace = ivUserFace;
        this.tvPrice = tvPrice;
        this.tvPubDate = tvPubDate;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no container, so the root's layout attributes are not turned into
     * LayoutParams.
     */
    @NonNull
    public static ItemOthersCollectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOthersCollectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams for the root. Attaching stays false
        // so this call returns the root that bind expects.
        View root = inflater.inflate(R.layout.item_others_collect_layout, parent, false);
        // Requires a non-null parent when true; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOthersCollectLayoutBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a failed check they name the view that was
        // missing.
        int id;
        String name;
        missingId: {
            // The first lookup; ivCover is reported even when several IDs are missing, because the
            // checks run top to bottom and stop at the first failure.
            id = R.id.iv_cover;
            name = "ivCover";
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_shop_card;
            name = "ivShopCard";
            ImageView ivShopCard = rootView.findViewById(id);
            if (ivShopCard == null) {
                break missingId;
            }

            id = R.id.iv_user_face;
            name = "ivUserFace";
            ImageView ivUserFace = rootView.findViewById(id);
            if (ivUserFace == null) {
                break missingId;
            }

            id = R.id.tv_price;
            name = "tvPrice";
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_pub_date;
            name = "tvPubDate";
            TextView tvPubDate = rootView.findViewById(id);
            if (tvPubDate == null) {
                break missingId;
            }

            id = R.id.tv_title;
            name = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            name = "tvUserName";
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Needs a ConstraintLayout root; any other root type throws ClassCastException at this
            // cast.
            return new ItemOthersCollectLayoutBinding((ConstraintLayout) rootView, ivCover, ivShopCard, ivUserFace,
                    tvPrice, tvPubDate, tvTitle, tvUserName);
        }
        // For example, a root that has all IDs except tv_user_name passes six checks, breaks at
        // the seventh and reports tvUserName.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
