/*
 * Binds the item_search_origin_list layout to an object holding its ConstraintLayout root and
 * seven required children. Inflate creates the view tree and passes it to bind, or a caller may
 * bind an existing view. Bind looks up the children in a fixed order and throws at the first ID it
 * cannot find. A returned instance always holds every reference.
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

public final class ItemSearchOriginListBinding implements ViewBinding {
    /**
     * The same view bind received, stored with its ConstraintLayout type for getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final TextView tvTimeDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final View viewLine;

    /**
     * Private; bind calls it only after all seven lookups return non-null views.
     */
    private ItemSearchOriginListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
            @NonNull ImageView ivCover, @NonNull ImageView ivHeader, @NonNull TextView tvTimeDesc,
            @NonNull TextView tvTitle, @NonNull TextView tvUsername, @NonNull View viewLine) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivCover = ivCover;
        this.ivHeader = ivHeader;
        this.tvTimeDesc = tvTimeDesc;
        this.tvTitle = tvTitle;
        this.tvUsername = tvUsername;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the result detached.
     */
    @NonNull
    public static ItemSearchOriginListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchOriginListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides LayoutParams for the root. Attaching stays false so this call
        // returns the root rather than the parent.
        View root = inflater.inflate(R.layout.item_search_origin_list, parent, false);
        // When true, parent must be non-null; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchOriginListBinding bind(@NonNull View rootView) {
        // Kept current before each lookup so the exception can name whichever view was missing.
        int id;
        String name;
        missingId: {
            id = R.id.cl_content;
            name = "clContent";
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

            id = R.id.iv_header;
            name = "ivHeader";
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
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

            id = R.id.view_line;
            name = "viewLine";
            // Typed as plain View, so any view class under view_line passes this check.
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; a root of another type throws ClassCastException
            // here.
            return new ItemSearchOriginListBinding((ConstraintLayout) rootView, clContent, ivCover, ivHeader,
                    tvTimeDesc, tvTitle, tvUsername, viewLine);
        }
        // Reached only via break. For example, a root missing only view_line passes six checks and
        // reports viewLine.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
