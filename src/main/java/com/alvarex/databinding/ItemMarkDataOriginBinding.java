/*
 * Binds the item_mark_data_origin layout: inflate creates the view tree, and bind collects nine
 * required children and the ConstraintLayout root into final fields. The order of lookups in bind
 * decides which missing view the failure message names. Success returns an instance with every
 * field set; any absent ID aborts with an exception before construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Instances are immutable holders of view references; they do not keep the inflater or the parent.
 */
public final class ItemMarkDataOriginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * Typed as Guideline, so the generic findViewById result is checked against that class when
     * bind assigns it. A view of another class under guideline2 throws ClassCastException during
     * binding rather than later.
     */
    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivItemSelected;

    @NonNull
    public final TextView tvTimeDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final View viewHLine;

    /**
     * Only bind calls this, so every argument has already been found non-null.
     */
    private ItemMarkDataOriginBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
            @NonNull Guideline guideline2, @NonNull ImageView ivCover, @NonNull ImageView ivHeader,
            @NonNull ImageView ivItemSelected, @NonNull TextView tvTimeDesc, @NonNull TextView tvTitle,
            @NonNull TextView tvUsername, @NonNull View viewHLine) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.guideline2 = guideline2;
        this.ivCover = ivCover;
        this.ivHeader = ivHeader;
        this.ivItemSelected = ivItemSelected;
        this.tvTimeDesc = tvTimeDesc;
        this.tvTitle = tvTitle;
        this.tvUsername = tvUsername;
        this.viewHLine = viewHLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from any container and stays
     * detached.
     */
    @NonNull
    public static ItemMarkDataOriginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarkDataOriginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is kept out of this call, so the returned view is the layout's own root; a
        // true flag here would return the parent instead and break the cast in bind.
        View root = inflater.inflate(R.layout.item_mark_data_origin, parent, false);
        // Passing true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarkDataOriginBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw after it can still read the name of the last
        // lookup attempted.
        int id;
        String name;
        missingId: {
            id = R.id.cl_content;
            name = "clContent";
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.guideline2;
            name = "guideline2";
            // Looked up by resource ID alone; a match anywhere under rootView satisfies the check.
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            name = "ivCover";
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_header;
            name = "ivHeader";
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.iv_item_selected;
            name = "ivItemSelected";
            ImageView ivItemSelected = rootView.findViewById(id);
            if (ivItemSelected == null) {
                break missingId;
            }

            id = R.id.tv_time_desc;
            name = "tvTimeDesc";
            TextView tvTimeDesc = rootView.findViewById(id);
            if (tvTimeDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            name = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_username;
            name = "tvUsername";
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.view_h_line;
            name = "viewHLine";
            View viewHLine = rootView.findViewById(id);
            if (viewHLine == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException even though every child was found.
            return new ItemMarkDataOriginBinding((ConstraintLayout) rootView, clContent, guideline2, ivCover,
                    ivHeader, ivItemSelected, tvTimeDesc, tvTitle, tvUsername, viewHLine);
        }
        // Reached only through a break. If guideline2 is the only absent ID, the first check
        // passes, the second breaks, and the message ends with guideline2.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
