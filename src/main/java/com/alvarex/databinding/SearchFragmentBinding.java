/*
 * Binds the search_fragment layout, rooted at a FrameLayout, to a holder for a JuProgressBar and a
 * TextView. Every inflate call ends in bind, which looks up the two children in a fixed order. It
 * builds the holder only when both lookups succeed; otherwise it throws an exception naming the
 * first missing field.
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

import com.alvarex.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final TextView searchEmpty;

  private SearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull JuProgressBar loadingProgress, @NonNull TextView searchEmpty) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.searchEmpty = searchEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps one path through bind
    // for both cases. The caller must pass a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "loadingProgress";
      // If this lookup fails, search_empty is never looked up, and the message names
      // loadingProgress even when both views are absent.
      JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        break missingId;
      }

      missingId = "searchEmpty";
      TextView searchEmpty = rootView.findViewById(R.id.search_empty);
      if (searchEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, after both lookups
      // have already succeeded.
      return new SearchFragmentBinding((FrameLayout) rootView, loadingProgress, searchEmpty);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
