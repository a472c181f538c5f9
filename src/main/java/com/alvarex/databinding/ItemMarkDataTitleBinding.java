/*
 * Binds the item_mark_data_title layout, whose root is a TextView, and exposes that root plus a
 * tvMarkDate reference through the same inflate-then-bind path as the other item bindings.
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

public final class ItemMarkDataTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvMarkDate;

    /**
     * Reached only from bind; both arguments may be the same object, as explained at the lookup
     * below.
     */
    private ItemMarkDataTitleBinding(@NonNull TextView rootView, @NonNull TextView tvMarkDate) {
        this.rootView = rootView;
        this.tvMarkDate = tvMarkDate;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMarkDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMarkDataTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done separately so that inflate returns the TextView root itself.
        View root = inflater.inflate(R.layout.item_mark_data_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMarkDataTitleBinding bind(@NonNull View rootView) {
        int id;
        String name;
        missingId: {
            id = R.id.tv_mark_date;
            name = "tvMarkDate";
            // A TextView has no children, so this lookup succeeds only when the root itself
            // carries tv_mark_date; tvMarkDate and rootView are then the same view.
            TextView tvMarkDate = rootView.findViewById(id);
            if (tvMarkDate == null) {
                break missingId;
            }

            // If the passed view is a container with a descendant TextView under that ID, the
            // lookup passes but this cast throws ClassCastException.
            return new ItemMarkDataTitleBinding((TextView) rootView, tvMarkDate);
        }
        // Thrown when nothing under rootView has tv_mark_date; the message ends with tvMarkDate.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
