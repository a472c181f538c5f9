/*
 * Binds the item_tag_view layout, whose root is a TextView, and exposes it as tvTag once the id
 * tv_tag is found from that root.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ItemTagViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTag;

    private ItemTagViewBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tag_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagViewBinding bind(@NonNull View rootView) {
        // A TextView has no children and findViewById checks the view it is called on, so a match
        // here is the root itself and tvTag equals getRoot.
        TextView tvTag = rootView.findViewById(R.id.tv_tag);
        if (tvTag == null) {
            // The message names the field, "tvTag", rather than the resource name tv_tag.
            throw new NullPointerException("Missing required view with ID: ".concat("tvTag"));
        }

        return new ItemTagViewBinding((TextView) rootView, tvTag);
    }
}
