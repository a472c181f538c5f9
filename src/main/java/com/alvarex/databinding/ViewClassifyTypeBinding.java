/*
 * Inflates or wraps the view_classify_type layout and exposes its FrameLayout root, an empty-state
 * ImageView and a RecyclerView as final fields. Both inflate overloads lead to bind, which looks
 * up each required child by ID and throws if one is absent, so a built instance holds non-null
 * views.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ViewClassifyTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appEmptyView;

  @NonNull
  public final RecyclerView rvContent;

  private ViewClassifyTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView appEmptyView, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.appEmptyView = appEmptyView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassifyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassifyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater take layout params from the parent
    // without attaching it; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_classify_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassifyTypeBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    // Each lookup first records its field name, so a break out of the labeled block reports
    // exactly which view was missing.
    missingId: {
      missingId = "appEmptyView";
      ImageView appEmptyView = rootView.findViewById(R.id.app_empty_view);
      if (appEmptyView == null) {
        break missingId;
      }

      missingId = "rvContent";
      RecyclerView rvContent = rootView.findViewById(R.id.rv_content);
      if (rvContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails here with
      // ClassCastException.
      return new ViewClassifyTypeBinding((FrameLayout) rootView, appEmptyView, rvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
