/*
 * Binds the kt_fragment_filter_pannel layout: a ConstraintLayout root holding a ConstraintLayout
 * named filterCardLayout, two TextViews named for commit and reset, four BaseRecyclerView lists
 * and a ConstraintLayout with id root. inflate builds the tree and hands it to bind, which finds
 * the eight ids in order and builds the instance only once all exist. The fields are final, so the
 * references stay fixed for the life of the binding.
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
import com.pc.lib.view.BaseRecyclerView;

public final class KtFragmentFilterPannelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout filterCardLayout;

    /**
     * Typed as TextView, so the layout element only needs to be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView filterCommitBtn;

    @NonNull
    public final TextView filterResetBtn;

    @NonNull
    public final BaseRecyclerView gridRecycler;

    /**
     * Set from the lookup of R.id.root, apart from rootView, which is the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BaseRecyclerView typeLeftRecycler;

    @NonNull
    public final BaseRecyclerView typeRightRecycler;

    /**
     * Has its own id, typeRightRecycler2, and is looked up separately from typeRightRecycler.
     */
    @NonNull
    public final BaseRecyclerView typeRightRecycler2;

    private KtFragmentFilterPannelBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ConstraintLayout filterCardLayout,
                                          @NonNull TextView filterCommitBtn, @NonNull TextView filterResetBtn,
                                          @NonNull BaseRecyclerView gridRecycler, @NonNull ConstraintLayout root,
                                          @NonNull BaseRecyclerView typeLeftRecycler,
                                          @NonNull BaseRecyclerView typeRightRecycler,
                                          @NonNull BaseRecyclerView typeRightRecycler2) {
        this.rootView = rootView;
        this.filterCardLayout = filterCardLayout;
        this.filterCommitBtn = filterCommitBtn;
        this.filterResetBtn = filterResetBtn;
        this.gridRecycler = gridRecycler;
        this.root = root;
        this.typeLeftRecycler = typeLeftRecycler;
        this.typeRightRecycler = typeRightRecycler;
        this.typeRightRecycler2 = typeRightRecycler2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtFragmentFilterPannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtFragmentFilterPannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.kt_fragment_filter_pannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtFragmentFilterPannelBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingId;
        missingId: {
            missingId = "filterCardLayout";
            ConstraintLayout filterCardLayout = rootView.findViewById(R.id.filterCardLayout);
            if (filterCardLayout == null) {
                break missingId;
            }

            missingId = "filterCommitBtn";
            TextView filterCommitBtn = rootView.findViewById(R.id.filterCommitBtn);
            if (filterCommitBtn == null) {
                break missingId;
            }

            missingId = "filterResetBtn";
            TextView filterResetBtn = rootView.findViewById(R.id.filterResetBtn);
            if (filterResetBtn == null) {
                break missingId;
            }

            missingId = "gridRecycler";
            // Each recycler id must belong to a BaseRecyclerView, or the typed assignment throws
            // ClassCastException.
            BaseRecyclerView gridRecycler = rootView.findViewById(R.id.gridRecycler);
            if (gridRecycler == null) {
                break missingId;
            }

            missingId = "root";
            ConstraintLayout root = rootView.findViewById(R.id.root);
            if (root == null) {
                break missingId;
            }

            missingId = "typeLeftRecycler";
            BaseRecyclerView typeLeftRecycler = rootView.findViewById(R.id.typeLeftRecycler);
            if (typeLeftRecycler == null) {
                break missingId;
            }

            missingId = "typeRightRecycler";
            BaseRecyclerView typeRightRecycler = rootView.findViewById(R.id.typeRightRecycler);
            if (typeRightRecycler == null) {
                break missingId;
            }

            missingId = "typeRightRecycler2";
            // The last lookup; passing it leads straight to the constructor call below.
            BaseRecyclerView typeRightRecycler2 = rootView.findViewById(R.id.typeRightRecycler2);
            if (typeRightRecycler2 == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all eight children were found.
            return new KtFragmentFilterPannelBinding((ConstraintLayout) rootView, filterCardLayout, filterCommitBtn,
                    filterResetBtn, gridRecycler, root, typeLeftRecycler, typeRightRecycler, typeRightRecycler2);
        }
        // For example, if only filterResetBtn is absent, the first two lookups pass and the
        // message reads "Missing required view with ID: filterResetBtn".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
