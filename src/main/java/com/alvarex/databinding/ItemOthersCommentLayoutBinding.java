/*
 * Binds the item_others_comment_layout layout to an object holding its ConstraintLayout root and
 * eight required children: three ImageViews and five TextViews. Callers obtain it from inflate,
 * which inflates and then calls bind, or by passing an inflated view straight to bind. Bind
 * resolves each child by ID in a fixed sequence, and the first absent ID ends binding with an
 * exception. A returned instance therefore has all of its fields non-null.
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

public final class ItemOthersCommentLayoutBinding implements ViewBinding {
    /**
     * The view bind received, kept with its ConstraintLayout type for getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivShopCard;

    @NonNull
    public final ImageView ivUserFace;

    /**
     * Holds the tv_comment_content view; its check comes fourth in bind, after the three
     * ImageViews.
     */
    @NonNull
    public final TextView tvCommentContent;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPubDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * Called only from bind once all eight lookups have passed; no further checks happen here.
     */
    private ItemOthersCommentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivShopCard, @NonNull ImageView ivUserFace, @NonNull TextView tvCommentContent,
            @NonNull TextView tvPrice, @NonNull TextView tvPubDate, @NonNull TextView tvTitle,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivShopCard = ivShopCard;
        this.ivUserFace = ivUserFace;
        this.tvCommentContent = tvCommentContent;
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
     * Delegates with a null parent and no attachment, so the root has no LayoutParams from any
     * container.
     */
    @NonNull
    public static ItemOthersCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOthersCommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached so the returned view is the layout root; the caller's flag is
        // applied by the explicit addView below.
        View root = inflater.inflate(R.layout.item_others_comment_layout, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOthersCommentLayoutBinding bind(@NonNull View rootView) {
        // Declared before the block so the throw, placed outside it, can read the last values
        // written.
        int id;
        String name;
        // Every break leaves this block and goes straight to the throw, skipping the constructor
        // call.
        missingId: {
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

            id = R.id.tv_comment_content;
            name = "tvCommentContent";
            TextView tvCommentContent = rootView.findViewById(id);
            if (tvCommentContent == null) {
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

            // Requires the root to be a ConstraintLayout; another type throws ClassCastException
            // here.
            return new ItemOthersCommentLayoutBinding((ConstraintLayout) rootView, ivCover, ivShopCard, ivUserFace,
                    tvCommentContent, tvPrice, tvPubDate, tvTitle, tvUserName);
        }
        // For instance, with tv_comment_content and tv_price both absent, the fourth check breaks
        // first, so the message ends with tvCommentContent and tvPrice is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
