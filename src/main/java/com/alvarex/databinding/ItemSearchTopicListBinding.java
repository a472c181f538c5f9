/*
 * Holds typed references to the ten child views of the item_search_topic_list layout, whose root
 * is a ConstraintLayout. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated view straight to bind. bind finds every child by id before the
 * private constructor runs, so an instance exists only when all ten children were found. The
 * public fields are final and non-null from then on, and getRoot returns the same view that bind
 * received.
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
import com.alvarex.common.widget.flowlayout.TagFlowLayout;

public final class ItemSearchTopicListBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which is how the ViewBinding contract exposes
     * the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivGoBuy;

    /**
     * The element with id tagLayout must be a TagFlowLayout or a subclass, or the typed lookup in
     * bind fails with a ClassCastException.
     */
    @NonNull

    public final TagFlowLayout tagLayout;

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
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemSearchTopicListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
                                       @NonNull ImageView ivGoBuy, @NonNull TagFlowLayout tagLayout,
                                       @NonNull TextView tvCommentNum, @NonNull TextView tvMallNameDate,
                                       @NonNull TextView tvPrice, @NonNull TextView tvSupportNum,
                                       @NonNull TextView tvTitle, @NonNull View viewGoBuy, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivGoBuy = ivGoBuy;
        this.tagLayout = tagLayout;
        this.tvCommentNum = tvCommentNum;
        this.tvMallNameDate = tvMallNameDate;
        this.tvPrice = tvPrice;
        this.tvSupportNum = tvSupportNum;
        this.tvTitle = tvTitle;
        this.viewGoBuy = viewGoBuy;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchTopicListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the inflater has nothing to build layout params from and the
        // root's layout attributes are not applied until it is added somewhere with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchTopicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but
        // attachToRoot is always false here; any attaching is done by the addView below.
        View root = inflater.inflate(R.layout.item_search_topic_list, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so the root is already a child of parent when the lookups
        // happen.
        return bind(root);
    }

    /**
     * Throws NullPointerException if any of the ten ids is absent under rootView, and
     * ClassCastException if rootView is not a ConstraintLayout.
     */
    @NonNull
    public static ItemSearchTopicListBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingId;
        // A labelled block: each failed lookup breaks out with missingId still naming that view,
        // while a full run of successes returns from inside, so the throw after the block is
        // reached only on failure.
        missingId: {
            missingId = "ivCover";
            ImageView ivCover = rootView.findViewById(R.id.ivCover);
            if (ivCover == null) {
                break missingId;
            }

            missingId = "ivGoBuy";
            // The message uses the field name, not the resource name: a missing R.id.iv_go_buy is
            // reported as "Missing required view with ID: ivGoBuy".
            ImageView ivGoBuy = rootView.findViewById(R.id.iv_go_buy);
            if (ivGoBuy == null) {
                break missingId;
            }

            missingId = "tagLayout";
            TagFlowLayout tagLayout = rootView.findViewById(R.id.tagLayout);
            if (tagLayout == null) {
                break missingId;
            }

            missingId = "tvCommentNum";
            TextView tvCommentNum = rootView.findViewById(R.id.tvCommentNum);
            if (tvCommentNum == null) {
                break missingId;
            }

            missingId = "tvMallNameDate";
            TextView tvMallNameDate = rootView.findViewById(R.id.tvMallNameDate);
            if (tvMallNameDate == null) {
                break missingId;
            }

            missingId = "tvPrice";
            TextView tvPrice = rootView.findViewById(R.id.tvPrice);
            if (tvPrice == null) {
                break missingId;
            }

            missingId = "tvSupportNum";
            TextView tvSupportNum = rootView.findViewById(R.id.tvSupportNum);
            if (tvSupportNum == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            missingId = "viewGoBuy";
            View viewGoBuy = rootView.findViewById(R.id.view_go_buy);
            if (viewGoBuy == null) {
                break missingId;
            }

            missingId = "viewLine";
            View viewLine = rootView.findViewById(R.id.view_line);
            if (viewLine == null) {
                break missingId;
            }

            // The root cast is checked only here, so a wrong root type is reported after all ten
            // children were found.
            return new ItemSearchTopicListBinding((ConstraintLayout) rootView, ivCover, ivGoBuy, tagLayout,
                    tvCommentNum, tvMallNameDate, tvPrice, tvSupportNum, tvTitle, viewGoBuy, viewLine);
        }
        // If only tvPrice is absent, the first six lookups pass and the message reads "Missing
        // required view with ID: tvPrice".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
