/*
 * Wraps the push_list_headview layout: a LinearLayout root with one TextView and one ImageView.
 * inflate creates the view tree and passes its root to bind. bind finds the two children by ID and
 * returns a holder exposing them.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class PushListHeadviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentSubscriptionRemark;

    @NonNull
    public final ImageView ivPushOpen;

    private PushListHeadviewBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView contentSubscriptionRemark,
                                    @NonNull ImageView ivPushOpen) {
        this.rootView = rootView;
        this.contentSubscriptionRemark = contentSubscriptionRemark;
        this.ivPushOpen = ivPushOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushListHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushListHeadviewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields correct layout params without attaching;
        // addView then attaches the root only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.push_list_headview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushListHeadviewBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // The TextView is checked before the ImageView. A null result breaks out of the block with
        // the field name stored, so the return below runs only when both are present.
        missingId: {
            id = R.id.content_subscription_remark;
            TextView contentSubscriptionRemark = rootView.findViewById(id);
            if (contentSubscriptionRemark == null) {
                missingId = "contentSubscriptionRemark";
                break missingId;
            }

            id = R.id.iv_push_open;
            ImageView ivPushOpen = rootView.findViewById(id);
            if (ivPushOpen == null) {
                missingId = "ivPushOpen";
                break missingId;
            }

            return new PushListHeadviewBinding((LinearLayout) rootView, contentSubscriptionRemark,
                    ivPushOpen);
        }
        // For example, a tree without R.id.iv_push_open throws "Missing required view with ID:
        // ivPushOpen".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
