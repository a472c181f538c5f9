/*
 * Binds the item_others_orgin_layout layout to an object holding its ConstraintLayout root and
 * five required children: two ImageViews and three TextViews. Inflate produces the view tree and
 * hands it to bind. Bind checks the IDs one after another and aborts on the first missing one, so
 * every instance it returns has all fields set.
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

public final class ItemOthersOrginLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivUserFace;

    @NonNull
    public final TextView tvPubDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * Only bind constructs instances, and only after finding all five views.
     */
    private ItemOthersOrginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivUserFace, @NonNull TextView tvPubDate, @NonNull TextView tvTitle,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivUserFace = ivUserFace;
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
     * Produces a detached root; the root's layout attributes are not resolved because there is no
     * parent.
     */
    @NonNull
    public static ItemOthersOrginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOthersOrginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done explicitly below, so this call always returns the layout root that
        // bind casts.
        View root = inflater.inflate(R.layout.item_others_orgin_layout, parent, false);
        // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOthersOrginLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup so a failed check leaves them pointing at the missing view.
        int id;
        String name;
        missingId: {
            id = R.id.iv_cover;
            name = "ivCover";
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_user_face;
            name = "ivUserFace";
            ImageView ivUserFace = rootView.findViewById(id);
            if (ivUserFace == null) {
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

            // A non-ConstraintLayout root throws ClassCastException here, after all child lookups
            // succeed.
            return new ItemOthersOrginLayoutBinding((ConstraintLayout) rootView, ivCover, ivUserFace, tvPubDate,
                    tvTitle, tvUserName);
        }
        // Only the first missing view is named. For example, a root lacking iv_user_face and
        // tv_title reports ivUserFace, because the second check breaks before tv_title is looked
        // up.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
