/*
 * Binds the protocol_dialog_layout, a ConstraintLayout root with four TextViews. inflate creates
 * the tree from the layout resource, and bind looks up the four children by ID in field order.
 * Each instance is built from a root that bind checked, so none of its fields is null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ProtocolDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDisagree;

    @NonNull
    public final TextView tvTitle;

    private ProtocolDialogLayoutBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView tvAgree,
                                        @NonNull TextView tvContent,
                                        @NonNull TextView tvDisagree,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvContent = tvContent;
        this.tvDisagree = tvDisagree;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout handed to bind, not a copy or a new view.
        return rootView;
    }

    @NonNull
    public static ProtocolDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProtocolDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is inflated without attaching; when attachToParent is true, it is then added
        // with addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.protocol_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProtocolDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // A null result from any lookup records that field's name and jumps past the return to the
        // throw. Example: if tv_agree is present but tv_content is absent, the message names
        // tvContent.
        missingId: {
            id = R.id.tv_agree;
            TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                missingId = "tvAgree";
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                missingId = "tvContent";
                break missingId;
            }

            id = R.id.tv_disagree;
            TextView tvDisagree = rootView.findViewById(id);
            if (tvDisagree == null) {
                missingId = "tvDisagree";
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                missingId = "tvTitle";
                break missingId;
            }

            // All four children were found; the root must also be a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new ProtocolDialogLayoutBinding((ConstraintLayout) rootView, tvAgree, tvContent,
                    tvDisagree, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
