/*
 * Maps the physical_fragment_item layout onto a holder with a RelativeLayout root, one ImageView
 * and three TextViews. inflate builds the tree and delegates to bind. bind also works on a view
 * inflated elsewhere, provided that view is a RelativeLayout containing all four IDs. Lookups run
 * in field order, and the first one that is absent ends binding with an exception.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class PhysicalFragmentItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivExchangePic;

    @NonNull
    public final TextView tvExchangeDes;

    @NonNull
    public final TextView tvExchangeStatus;

    @NonNull
    public final TextView tvExchangeTime;

    private PhysicalFragmentItemBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ImageView ivExchangePic,
                                        @NonNull TextView tvExchangeDes,
                                        @NonNull TextView tvExchangeStatus,
                                        @NonNull TextView tvExchangeTime) {
        this.rootView = rootView;
        this.ivExchangePic = ivExchangePic;
        this.tvExchangeDes = tvExchangeDes;
        this.tvExchangeStatus = tvExchangeStatus;
        this.tvExchangeTime = tvExchangeTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into layout
     * params, and nothing is attached.
     */
    @NonNull
    public static PhysicalFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhysicalFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is always false here. The optional attach happens on the next line through
        // addView, which throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.physical_fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhysicalFragmentItemBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // Each null lookup sets missingId and breaks to the throw after the block, so a binding is
        // only built when all four views exist. Example: if only tv_exchange_status is absent, the
        // pic and des lookups succeed and the message names tvExchangeStatus.
        missingId: {
            id = R.id.iv_exchange_pic;
            ImageView ivExchangePic = rootView.findViewById(id);
            if (ivExchangePic == null) {
                missingId = "ivExchangePic";
                break missingId;
            }

            id = R.id.tv_exchange_des;
            TextView tvExchangeDes = rootView.findViewById(id);
            if (tvExchangeDes == null) {
                missingId = "tvExchangeDes";
                break missingId;
            }

            id = R.id.tv_exchange_status;
            TextView tvExchangeStatus = rootView.findViewById(id);
            if (tvExchangeStatus == null) {
                missingId = "tvExchangeStatus";
                break missingId;
            }

            id = R.id.tv_exchange_time;
            TextView tvExchangeTime = rootView.findViewById(id);
            if (tvExchangeTime == null) {
                missingId = "tvExchangeTime";
                break missingId;
            }

            // The root must itself be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new PhysicalFragmentItemBinding((RelativeLayout) rootView, ivExchangePic,
                    tvExchangeDes, tvExchangeStatus, tvExchangeTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
