/*
 * Binds the fragment_classification layout to its LinearLayout root and eleven required child
 * views. Both inflate overloads build the view tree and pass it to bind, which is the only place
 * instances are made. bind looks up each view by ID in a fixed order and either returns a binding
 * with every field set or throws, naming the first view it could not find. The public final fields
 * are filled once, so callers read the views without looking them up again.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;
import com.alvarex.common.widget.ExpandGridView;
import com.alvarex.common.widget.flowlayout.FlowLayout;

public final class FragmentClassificationBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot; bind casts whatever view it is given to
     * LinearLayout to fill it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final LinearLayout leftLinear;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final JuProgressBar loadingProgress;

    @NonNull
    public final PullToRefreshListView mumuOneListView;

    @NonNull
    public final ExpandGridView mumuTwoListView;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final TextView searchEdittext;

    @NonNull
    public final ImageView searchImage;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final LinearLayout subscribeMainFragment;

    /**
     * Private, so bind is the only caller, and bind rejects every null lookup first, so each field
     * set here is non-null.
     */
    private FragmentClassificationBinding(@NonNull LinearLayout rootView,
        @NonNull FlowLayout flowLayout, @NonNull LinearLayout leftLinear,
        @NonNull LinearLayout llContent, @NonNull JuProgressBar loadingProgress,
        @NonNull PullToRefreshListView mumuOneListView, @NonNull ExpandGridView mumuTwoListView,
        @NonNull ScrollView scrollview, @NonNull TextView searchEdittext,
        @NonNull ImageView searchImage, @NonNull RelativeLayout searchLayout,
        @NonNull LinearLayout subscribeMainFragment) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.leftLinear = leftLinear;
        this.llContent = llContent;
        this.loadingProgress = loadingProgress;
        this.mumuOneListView = mumuOneListView;
        this.mumuTwoListView = mumuTwoListView;
        this.scrollview = scrollview;
        this.searchEdittext = searchEdittext;
        this.searchImage = searchImage;
        this.searchLayout = searchLayout;
        this.subscribeMainFragment = subscribeMainFragment;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no container supplies layout params for the root and the
     * view is left detached.
     */
    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed as false and attaching is done by hand, so bind always
     * receives the inflated layout root and not the parent. When attachToParent is true, parent
     * must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassificationBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is named in the exception.
        String missingId;
        // Every failed lookup breaks out to the throw below, while full success returns from
        // inside the block, so the throw runs only when a view is missing.
        missingId: {
            // The name is set before each lookup so that, on break, it still names the view just
            // searched for. It is the field name, not the resource ID: a missing left_linear is
            // reported as leftLinear.
            missingId = "flowLayout";
            FlowLayout flowLayout = rootView.findViewById(R.id.flowLayout);
            if (flowLayout == null) {
                break missingId;
            }

            missingId = "leftLinear";
            LinearLayout leftLinear = rootView.findViewById(R.id.left_linear);
            if (leftLinear == null) {
                break missingId;
            }

            missingId = "llContent";
            LinearLayout llContent = rootView.findViewById(R.id.ll_content);
            if (llContent == null) {
                break missingId;
            }

            missingId = "loadingProgress";
            JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
            if (loadingProgress == null) {
                break missingId;
            }

            missingId = "mumuOneListView";
            PullToRefreshListView mumuOneListView = rootView.findViewById(R.id.mumu_one_listView);
            if (mumuOneListView == null) {
                break missingId;
            }

            missingId = "mumuTwoListView";
            ExpandGridView mumuTwoListView = rootView.findViewById(R.id.mumu_two_listView);
            if (mumuTwoListView == null) {
                break missingId;
            }

            missingId = "scrollview";
            ScrollView scrollview = rootView.findViewById(R.id.scrollview);
            if (scrollview == null) {
                break missingId;
            }

            missingId = "searchEdittext";
            TextView searchEdittext = rootView.findViewById(R.id.search_edittext);
            if (searchEdittext == null) {
                break missingId;
            }

            missingId = "searchImage";
            ImageView searchImage = rootView.findViewById(R.id.search_image);
            if (searchImage == null) {
                break missingId;
            }

            missingId = "searchLayout";
            RelativeLayout searchLayout = rootView.findViewById(R.id.search_layout);
            if (searchLayout == null) {
                break missingId;
            }

            missingId = "subscribeMainFragment";
            LinearLayout subscribeMainFragment = rootView.findViewById(R.id.subscribe_main_fragment);
            if (subscribeMainFragment == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-view error if the root view is not
            // a LinearLayout.
            return new FragmentClassificationBinding((LinearLayout) rootView, flowLayout, leftLinear,
                llContent, loadingProgress, mumuOneListView, mumuTwoListView, scrollview,
                searchEdittext, searchImage, searchLayout, subscribeMainFragment);
        }
        // Example: if search_image is absent and the eight views before it were found, the message
        // ends in searchImage, and search_layout and subscribe_main_fragment are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
