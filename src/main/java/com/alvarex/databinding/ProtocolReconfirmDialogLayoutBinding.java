/*
 * Binds the protocol_reconfirm_dialog_layout, a ConstraintLayout root with four TextViews. inflate
 * builds the tree and calls bind, which looks up the four children by ID in order and fails on the
 * first one missing. It uses the R.id constants tv_agree, tv_disagree and tv_title, which
 * ProtocolDialogLayoutBinding also uses. Each lookup searches only beneath the given root, so the
 * shared IDs do not clash.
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

public final class ProtocolReconfirmDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView topTitle;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvDisagree;

    @NonNull
    public final TextView tvTitle;

    private ProtocolReconfirmDialogLayoutBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull TextView topTitle,
                                                 @NonNull TextView tvAgree,
                                                 @NonNull TextView tvDisagree,
                                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.topTitle = topTitle;
        this.tvAgree = tvAgree;
        this.tvDisagree = tvDisagree;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProtocolReconfirmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProtocolReconfirmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflated unattached but with parent's layout params. addView then attaches the root only
        // on request, and throws if parent is null in that case.
        View root = inflater.inflate(R.layout.protocol_reconfirm_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProtocolReconfirmDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // The checks run in field order, topTitle first; each null result stores the field name
        // and breaks to the throw. Example: a root lacking top_title reports topTitle, even if the
        // other three IDs are missing too.
        missingId: {
            id = R.id.top_title;
            TextView topTitle = rootView.findViewById(id);
            if (topTitle == null) {
                missingId = "topTitle";
                break missingId;
            }

            id = R.id.tv_agree;
            TextView tvAgree = rootView.findViewById(id);
            if (tvAgree == null) {
                missingId = "tvAgree";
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

            // Built only when all four views exist; the cast additionally requires a
            // ConstraintLayout root.
            return new ProtocolReconfirmDialogLayoutBinding((ConstraintLayout) rootView, topTitle,
                    tvAgree, tvDisagree, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
