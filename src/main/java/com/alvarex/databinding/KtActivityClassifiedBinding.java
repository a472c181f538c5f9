/*
 * Binds the kt_activity_classified layout: a ConstraintLayout root holding three BaseRecyclerView
 * lists, a ConstraintLayout with id root and an included title bar. bind looks up the five ids in
 * order, and for the title bar it wraps the found view in a TitilebarWhiteViewBinding, so callers
 * reach its children through topLayout. An instance is built only after every lookup succeeds.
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
import com.pc.lib.view.BaseRecyclerView;

public final class KtActivityClassifiedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BaseRecyclerView classifiedLeftRecycler;

    @NonNull
    public final BaseRecyclerView classifiedRight1Recycler;

    @NonNull
    public final BaseRecyclerView classifiedRight2Recycler;

    /**
     * Set from the lookup of R.id.root, apart from rootView, which is the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds a nested binding rather than a view, so the title bar's children are reached through
     * this field's own members.
     */
    @NonNull
    public final TitilebarWhiteViewBinding topLayout;

    private KtActivityClassifiedBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull BaseRecyclerView classifiedLeftRecycler,
                                        @NonNull BaseRecyclerView classifiedRight1Recycler,
                                        @NonNull BaseRecyclerView classifiedRight2Recycler,
                                        @NonNull ConstraintLayout root, @NonNull TitilebarWhiteViewBinding topLayout) {
        this.rootView = rootView;
        this.classifiedLeftRecycler = classifiedLeftRecycler;
        this.classifiedRight1Recycler = classifiedRight1Recycler;
        this.classifiedRight2Recycler = classifiedRight2Recycler;
        this.root = root;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtActivityClassifiedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtActivityClassifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.kt_activity_classified, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtActivityClassifiedBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingId;
        missingId: {
            missingId = "classifiedLeftRecycler";
            BaseRecyclerView classifiedLeftRecycler = rootView.findViewById(R.id.classifiedLeftRecycler);
            if (classifiedLeftRecycler == null) {
                break missingId;
            }

            missingId = "classifiedRight1Recycler";
            BaseRecyclerView classifiedRight1Recycler = rootView.findViewById(R.id.classifiedRight1Recycler);
            if (classifiedRight1Recycler == null) {
                break missingId;
            }

            missingId = "classifiedRight2Recycler";
            BaseRecyclerView classifiedRight2Recycler = rootView.findViewById(R.id.classifiedRight2Recycler);
            if (classifiedRight2Recycler == null) {
                break missingId;
            }

            missingId = "root";
            // The element with id root must be a ConstraintLayout, or this typed assignment throws
            // ClassCastException.
            ConstraintLayout root = rootView.findViewById(R.id.root);
            if (root == null) {
                break missingId;
            }

            missingId = "topLayout";
            // Looked up as a plain View because only its presence is checked here; any typing of
            // its contents is left to the nested bind.
            View topLayout = rootView.findViewById(R.id.topLayout);
            if (topLayout == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind never receives null; it runs
            // before this binding is built.
            TitilebarWhiteViewBinding binding_topLayout = TitilebarWhiteViewBinding.bind(topLayout);

            // rootView is cast to ConstraintLayout only here, after all five lookups and the
            // nested bind.
            return new KtActivityClassifiedBinding((ConstraintLayout) rootView, classifiedLeftRecycler,
                    classifiedRight1Recycler, classifiedRight2Recycler, root, binding_topLayout);
        }
        // For example, a layout without the recycler classifiedRight2Recycler gives "Missing
        // required view with ID: classifiedRight2Recycler".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
