/*
 * Binds the common_exchange_fragment layout: a FrameLayout root holding a pull-to-refresh list, a
 * progress bar and an empty-state text view. Both inflate methods inflate the layout and delegate
 * to bind, which resolves the three ids in order. bind throws on the first one missing and
 * otherwise returns an instance holding all three views with the root.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

/**
 * 布局资源文件：
 * common_exchange_fragment.xml
 */
public final class CommonExchangeFragmentBinding implements ViewBinding {
    /**
     * FrameLayout root returned by getRoot; bind's cast rejects a root of any other type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PullToRefreshListView listview;

    @NonNull
    public final JuProgressBar loadingProgress;

    @NonNull
    public final TextView tvEmptyView;

    /**
     * Private, so only bind, after all three lookups succeed, can create an instance.
     */
    private CommonExchangeFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull PullToRefreshListView listview, @NonNull JuProgressBar loadingProgress,
            @NonNull TextView tvEmptyView) {
        this.rootView = rootView;
        this.listview = listview;
        this.loadingProgress = loadingProgress;
        this.tvEmptyView = tvEmptyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, so inflate returns the
        // FrameLayout itself for bind.
        View root = inflater.inflate(R.layout.common_exchange_fragment, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonExchangeFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records the field name of the view that is missing.
        int id;
        String missingName;
        // Example: if loading_progress is missing, listview resolves and the break skips
        // tv_empty_view, so the exception names loadingProgress.
        missingId:
        {
            id = R.id.listview;
            PullToRefreshListView listview = rootView.findViewById(id);
            if (listview == null) {
                missingName = "listview";
                break missingId;
            }

            id = R.id.loading_progress;
            JuProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                missingName = "loadingProgress";
                break missingId;
            }

            id = R.id.tv_empty_view;
            TextView tvEmptyView = rootView.findViewById(id);
            if (tvEmptyView == null) {
                missingName = "tvEmptyView";
                break missingId;
            }

            // Runs only after all three views were found; a root that is not a FrameLayout fails
            // here with ClassCastException.
            return new CommonExchangeFragmentBinding((FrameLayout) rootView, listview,
                    loadingProgress, tvEmptyView);
        }
        // Reached only through a break, which has already set missingName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
