/*
 * Binds the item_tab_info layout, whose root is itself a TextView, and exposes it through
 * tvTabInfo after checking that the id tv_tab_info can be found from that root.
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

public final class ItemTabInfoBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTabInfo;

    private ItemTabInfoBinding(@NonNull TextView rootView, @NonNull TextView tvTabInfo) {
        this.rootView = rootView;
        this.tvTabInfo = tvTabInfo;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens in the addView below, and
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tab_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabInfoBinding bind(@NonNull View rootView) {
        // A TextView has no children, and findViewById also tests the view it is called on, so
        // this can only match the root itself; tvTabInfo and getRoot then return the same view.
        TextView tvTabInfo = rootView.findViewById(R.id.tv_tab_info);
        if (tvTabInfo == null) {
            // The message names the field, "tvTabInfo", not the resource name tv_tab_info.
            throw new NullPointerException("Missing required view with ID: ".concat("tvTabInfo"));
        }

        return new ItemTabInfoBinding((TextView) rootView, tvTabInfo);
    }
}
