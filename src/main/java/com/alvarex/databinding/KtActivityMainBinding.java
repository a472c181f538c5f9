/*
 * Binds the kt_activity_main layout: a ConstraintLayout root holding a BaseViewPager, a
 * MainBottomIndicator, a FrameLayout, two plain views and a ConstraintLayout with id root. inflate
 * builds the tree and hands it to bind, which finds the six ids in declaration order and builds
 * the instance only when all exist. The binding only keeps references; it does not connect the
 * pager and the indicator or set up any other view.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.kotlin.app.main.view.MainBottomIndicator;
import cn.com.pc.framwork.android.widget.BaseViewPager;

public final class KtActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View coverBottom;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View line;

    @NonNull
    public final MainBottomIndicator mainBottomIndicator;

    @NonNull
    public final BaseViewPager mainViewPager;

    /**
     * Set from the lookup of R.id.root, apart from rootView, which is the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    private KtActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View coverBottom,
                                  @NonNull FrameLayout frameLayout, @NonNull View line,
                                  @NonNull MainBottomIndicator mainBottomIndicator,
                                  @NonNull BaseViewPager mainViewPager, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.coverBottom = coverBottom;
        this.frameLayout = frameLayout;
        this.line = line;
        this.mainBottomIndicator = mainBottomIndicator;
        this.mainViewPager = mainViewPager;
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent needs a non-null parent
        // for the addView below.
        View root = inflater.inflate(R.layout.kt_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtActivityMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingId;
        missingId: {
            missingId = "coverBottom";
            View coverBottom = rootView.findViewById(R.id.coverBottom);
            if (coverBottom == null) {
                break missingId;
            }

            missingId = "frameLayout";
            FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout);
            if (frameLayout == null) {
                break missingId;
            }

            missingId = "line";
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            missingId = "mainBottomIndicator";
            // The element with this id must be a MainBottomIndicator or subclass, or the typed
            // assignment throws ClassCastException.
            MainBottomIndicator mainBottomIndicator = rootView.findViewById(R.id.mainBottomIndicator);
            if (mainBottomIndicator == null) {
                break missingId;
            }

            missingId = "mainViewPager";
            // Likewise, mainViewPager must be a BaseViewPager for this assignment to succeed.
            BaseViewPager mainViewPager = rootView.findViewById(R.id.mainViewPager);
            if (mainViewPager == null) {
                break missingId;
            }

            missingId = "root";
            ConstraintLayout root = rootView.findViewById(R.id.root);
            if (root == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, so a wrong root type shows up after
            // all six lookups pass.
            return new KtActivityMainBinding((ConstraintLayout) rootView, coverBottom, frameLayout, line,
                    mainBottomIndicator, mainViewPager, root);
        }
        // For example, if coverBottom is present but frameLayout is not, the message reads
        // "Missing required view with ID: frameLayout".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
