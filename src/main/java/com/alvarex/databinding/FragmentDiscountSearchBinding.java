/*
 * Binds the fragment_discount_search layout to its ConstraintLayout root and three required views:
 * a FilterBar, a RefreshRecyclerView and a UEView. inflate builds the tree and passes it to bind.
 * bind finds filterBar, rv_content and ueView in that order, and either returns a binding with all
 * three set or throws, naming the first one missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.FilterBar;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.refresh.RefreshRecyclerView;

public final class FragmentDiscountSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FilterBar filterBar;

    @NonNull
    public final RefreshRecyclerView rvContent;

    @NonNull
    public final UEView ueView;

    /**
     * Private; bind calls it only after every lookup has succeeded, so no field is null.
     */
    private FragmentDiscountSearchBinding(@NonNull ConstraintLayout rootView,
        @NonNull FilterBar filterBar, @NonNull RefreshRecyclerView rvContent,
        @NonNull UEView ueView) {
        this.rootView = rootView;
        this.filterBar = filterBar;
        this.rvContent = rvContent;
        this.ueView = ueView;
    }

    /**
     * Returns the root typed as ConstraintLayout, unlike the LinearLayout roots of the other
     * bindings here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscountSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent without attaching lets it supply the root's layout params. Attaching happens
     * only through addView, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static FragmentDiscountSearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discount_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscountSearchBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is named in the exception.
        String missingId;
        // A failed lookup jumps past the return to the throw, with missingId holding that view's
        // name.
        missingId: {
            missingId = "filterBar";
            FilterBar filterBar = rootView.findViewById(R.id.filterBar);
            if (filterBar == null) {
                break missingId;
            }

            missingId = "rvContent";
            RefreshRecyclerView rvContent = rootView.findViewById(R.id.rv_content);
            if (rvContent == null) {
                break missingId;
            }

            missingId = "ueView";
            UEView ueView = rootView.findViewById(R.id.ueView);
            if (ueView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here instead.
            return new FragmentDiscountSearchBinding((ConstraintLayout) rootView, filterBar,
                rvContent, ueView);
        }
        // Example: if rv_content is absent, the message ends in rvContent, and ueView is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
