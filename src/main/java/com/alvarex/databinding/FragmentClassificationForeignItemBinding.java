/*
 * Binds the fragment_classification_foreign_item layout to its LinearLayout root, an
 * ExpandGridView, a title TextView and the subscribe_main_fragment LinearLayout. The inflate
 * overloads pass the new tree to bind. bind checks girdView, subscribe_main_fragment and tv_title
 * in that order, and returns a binding only once all three are found; otherwise it throws.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.ExpandGridView;

public final class FragmentClassificationForeignItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandGridView girdView;

    @NonNull
    public final LinearLayout subscribeMainFragment;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; every argument is non-null because bind checks each lookup before calling it.
     */
    private FragmentClassificationForeignItemBinding(@NonNull LinearLayout rootView,
        @NonNull ExpandGridView girdView, @NonNull LinearLayout subscribeMainFragment,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.girdView = girdView;
        this.subscribeMainFragment = subscribeMainFragment;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassificationForeignItemBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached, and addView is called only when attachToParent is true.
     * In that case a null parent causes a NullPointerException before bind runs.
     */
    @NonNull
    public static FragmentClassificationForeignItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_classification_foreign_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassificationForeignItemBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is named in the exception.
        String missingId;
        missingId: {
            // For this first check the reported name matches the resource ID. For tv_title the
            // message says tvTitle, because it names the field.
            missingId = "girdView";
            ExpandGridView girdView = rootView.findViewById(R.id.girdView);
            if (girdView == null) {
                break missingId;
            }

            missingId = "subscribeMainFragment";
            LinearLayout subscribeMainFragment = rootView.findViewById(R.id.subscribe_main_fragment);
            if (subscribeMainFragment == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even when all three
            // children were found.
            return new FragmentClassificationForeignItemBinding((LinearLayout) rootView, girdView,
                subscribeMainFragment, tvTitle);
        }
        // Example: a layout that lacks only tv_title passes the first two checks and fails here
        // with a message ending in tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
