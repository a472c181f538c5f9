/*
 * Binds the tipoff fragment layout, which holds a progress bar, an image and a pull-to-refresh
 * list view under a FrameLayout root. inflate builds the tree and passes it to bind. bind checks
 * the three IDs in order and either returns the binding or throws a NullPointerException naming
 * the first field it could not find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

@SuppressWarnings("all")
public final class TipoffFragmentBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final ImageView tipoffEmpty;

  @NonNull
  public final PullToRefreshListView tipoffListview;

  private TipoffFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull JuProgressBar loadingProgress, @NonNull ImageView tipoffEmpty,
      @NonNull PullToRefreshListView tipoffListview) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.tipoffEmpty = tipoffEmpty;
    this.tipoffListview = tipoffListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipoffFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipoffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The addView below does the
    // attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.tipoff_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipoffFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // loading_progress, tipoff_empty and tipoff_listview are tried in that order, so if only the
    // list view is missing, the message ends in "tipoffListview".
    missingId: {
      missingName = "loadingProgress";
      id = R.id.loading_progress;
      JuProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      missingName = "tipoffEmpty";
      id = R.id.tipoff_empty;
      ImageView tipoffEmpty = rootView.findViewById(id);
      if (tipoffEmpty == null) {
        break missingId;
      }

      missingName = "tipoffListview";
      id = R.id.tipoff_listview;
      PullToRefreshListView tipoffListview = rootView.findViewById(id);
      if (tipoffListview == null) {
        break missingId;
      }

      // Reached only when all three views are found; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new TipoffFragmentBinding((FrameLayout) rootView, loadingProgress, tipoffEmpty,
          tipoffListview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
