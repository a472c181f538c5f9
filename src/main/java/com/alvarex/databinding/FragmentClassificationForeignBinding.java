/*
 * Binds the fragment_classification_foreign layout to its LinearLayout root and three required
 * children. inflate builds the tree and hands it to bind. bind checks ll_foreign_view, scrollview
 * and subscribe_main_fragment in that order, then returns a fully populated binding or throws,
 * naming the first one that is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class FragmentClassificationForeignBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llForeignView;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final LinearLayout subscribeMainFragment;

    /**
     * Only bind calls this, after it has confirmed that all three views exist.
     */
    private FragmentClassificationForeignBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout llForeignView, @NonNull ScrollView scrollview,
        @NonNull LinearLayout subscribeMainFragment) {
        this.rootView = rootView;
        this.llForeignView = llForeignView;
        this.scrollview = scrollview;
        this.subscribeMainFragment = subscribeMainFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassificationForeignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself. addView runs only when attaching is asked for,
     * and that needs a non-null parent. bind therefore always gets the layout's own root.
     */
    @NonNull
    public static FragmentClassificationForeignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_classification_foreign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassificationForeignBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is named in the exception.
        String missingId;
        // A failed lookup breaks here with missingId still naming that view; a full success
        // returns from inside the block and skips the throw.
        missingId: {
            missingId = "llForeignView";
            LinearLayout llForeignView = rootView.findViewById(R.id.ll_foreign_view);
            if (llForeignView == null) {
                break missingId;
            }

            missingId = "scrollview";
            ScrollView scrollview = rootView.findViewById(R.id.scrollview);
            if (scrollview == null) {
                break missingId;
            }

            missingId = "subscribeMainFragment";
            LinearLayout subscribeMainFragment = rootView.findViewById(R.id.subscribe_main_fragment);
            if (subscribeMainFragment == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException rather than
            // with the missing-view message.
            return new FragmentClassificationForeignBinding((LinearLayout) rootView, llForeignView,
                scrollview, subscribeMainFragment);
        }
        // Example: if scrollview is missing, the message ends in scrollview, and
        // subscribe_main_fragment is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
