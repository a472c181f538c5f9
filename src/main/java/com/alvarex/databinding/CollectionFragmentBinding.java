/*
 * Binds a text view and a JuProgressBar from the collection_fragment layout under a FrameLayout
 * root. Inflating delegates to bind, which resolves collecion_empty and then loading_progress. It
 * constructs the binding only when both lookups return a view; otherwise it throws a
 * NullPointerException naming the first missing field.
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

public final class CollectionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView collecionEmpty;

  @NonNull
  public final JuProgressBar loadingProgress;

  private CollectionFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView collecionEmpty,
      @NonNull JuProgressBar loadingProgress) {
    this.rootView = rootView;
    this.collecionEmpty = collecionEmpty;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is inflated without a parent and never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      TextView collecionEmpty = rootView.findViewById(R.id.collecion_empty);
      if (collecionEmpty == null) {
        missingId = "collecionEmpty";
        break missingId;
      }
      // findViewById's generic result is cast at this assignment, so a view of another class under
      // loading_progress fails here with ClassCastException.
      JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        missingId = "loadingProgress";
        break missingId;
      }
      return new CollectionFragmentBinding((FrameLayout) rootView, collecionEmpty, loadingProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
