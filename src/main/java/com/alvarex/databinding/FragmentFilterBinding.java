/*
 * Binds the fragment_filter layout to its LinearLayout root and ten required views: two Buttons,
 * two ExpandGridViews, two TextViews, three LinearLayouts and one untyped View. The inflate
 * overloads build the tree and pass it to bind, which is the only route to an instance. bind looks
 * up the views in a fixed order and throws as soon as one is missing, so a returned binding always
 * has all ten fields set.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.ExpandGridView;

public final class FragmentFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btCommit;

    @NonNull
    public final Button btReset;

    @NonNull
    public final ExpandGridView foreignMall;

    /**
     * Typed as plain View, so any widget with the fra_left ID satisfies bind.
     */
    @NonNull
    public final View fraLeft;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final ExpandGridView nativeMall;

    /**
     * Both load-more fields are typed as LinearLayout, so bind requires the matching IDs to be
     * LinearLayouts; any other type would fail on assignment from findViewById with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout tvLoadMore1;

    @NonNull
    public final LinearLayout tvLoadMore2;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    /**
     * Private; bind is the only caller and has already rejected every null lookup.
     */
    private FragmentFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btCommit,
        @NonNull Button btReset, @NonNull ExpandGridView foreignMall, @NonNull View fraLeft,
        @NonNull LinearLayout ll, @NonNull ExpandGridView nativeMall,
        @NonNull LinearLayout tvLoadMore1, @NonNull LinearLayout tvLoadMore2,
        @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.btCommit = btCommit;
        this.btReset = btReset;
        this.foreignMall = foreignMall;
        this.fraLeft = fraLeft;
        this.ll = ll;
        this.nativeMall = nativeMall;
        this.tvLoadMore1 = tvLoadMore1;
        this.tvLoadMore2 = tvLoadMore2;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    /**
     * Returns the root narrowed to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params for the root, and the view
     * stays detached.
     */
    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed as false, so bind sees the inflated root and not the parent.
     * Passing attachToParent as true with a null parent makes addView throw a
     * NullPointerException.
     */
    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is named in the exception.
        String missingId;
        // A failed lookup breaks to the throw below, with missingId set to that view; a full
        // success returns from inside the block.
        missingId: {
            missingId = "btCommit";
            Button btCommit = rootView.findViewById(R.id.bt_commit);
            if (btCommit == null) {
                break missingId;
            }

            missingId = "btReset";
            Button btReset = rootView.findViewById(R.id.bt_reset);
            if (btReset == null) {
                break missingId;
            }

            missingId = "foreignMall";
            ExpandGridView foreignMall = rootView.findViewById(R.id.foreign_mall);
            if (foreignMall == null) {
                break missingId;
            }

            // findViewById searches rootView and all its descendants, so fra_left may sit at any
            // depth below the root.
            missingId = "fraLeft";
            View fraLeft = rootView.findViewById(R.id.fra_left);
            if (fraLeft == null) {
                break missingId;
            }

            missingId = "ll";
            LinearLayout ll = rootView.findViewById(R.id.ll);
            if (ll == null) {
                break missingId;
            }

            missingId = "nativeMall";
            ExpandGridView nativeMall = rootView.findViewById(R.id.native_mall);
            if (nativeMall == null) {
                break missingId;
            }

            missingId = "tvLoadMore1";
            LinearLayout tvLoadMore1 = rootView.findViewById(R.id.tv_load_more1);
            if (tvLoadMore1 == null) {
                break missingId;
            }

            missingId = "tvLoadMore2";
            LinearLayout tvLoadMore2 = rootView.findViewById(R.id.tv_load_more2);
            if (tvLoadMore2 == null) {
                break missingId;
            }

            // Reported names are field names, not resource IDs: a missing tv_title_1 is reported
            // as tvTitle1.
            missingId = "tvTitle1";
            TextView tvTitle1 = rootView.findViewById(R.id.tv_title_1);
            if (tvTitle1 == null) {
                break missingId;
            }

            missingId = "tvTitle2";
            TextView tvTitle2 = rootView.findViewById(R.id.tv_title_2);
            if (tvTitle2 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a LinearLayout.
            return new FragmentFilterBinding((LinearLayout) rootView, btCommit, btReset, foreignMall,
                fraLeft, ll, nativeMall, tvLoadMore1, tvLoadMore2, tvTitle1, tvTitle2);
        }
        // Example: if bt_reset is missing, only bt_commit has been found, the message ends in
        // btReset, and the remaining eight lookups are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
