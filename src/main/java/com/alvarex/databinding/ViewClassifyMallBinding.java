/*
 * Binds the two children of the view_classify_mall layout, an ImageView and a RecyclerView, to
 * typed final fields. inflate builds the tree from that layout and passes its root to bind. bind
 * finds appEmptyView first and rvContent second by ID, returning a binding that keeps the
 * FrameLayout root, or throwing a NullPointerException that names the first missing field.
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

public final class ViewClassifyMallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appEmptyView;

  @NonNull
  public final RecyclerView rvContent;

  private ViewClassifyMallBinding(@NonNull FrameLayout rootView, @NonNull ImageView appEmptyView,
      @NonNull RecyclerView rvContent) {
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
  public static ViewClassifyMallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-based layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassifyMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching waits for addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_classify_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassifyMallBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.app_empty_view;
      missingId = "appEmptyView";
      ImageView appEmptyView = rootView.findViewById(id);
      if (appEmptyView == null) {
        // A missing appEmptyView ends the block before rvContent is searched, so the message names
        // appEmptyView even if both are absent.
        break missingId;
      }

      id = R.id.rv_content;
      missingId = "rvContent";
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new ViewClassifyMallBinding((FrameLayout) rootView, appEmptyView, rvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
