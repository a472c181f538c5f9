/*
 * Binds the two children of the view_classify_tag layout, an ImageView and a WrapGridView, to
 * typed final fields. inflate builds the tree from that layout and hands its root to bind. bind
 * resolves appEmptyView and then gvContent by ID, returning a binding with the FrameLayout root
 * when both exist. Otherwise it throws a NullPointerException naming the first missing field.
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

import com.alvarex.R;
import com.alvarex.common.widget.listview.WrapGridView;

public final class ViewClassifyTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appEmptyView;

  @NonNull
  public final WrapGridView gvContent;

  private ViewClassifyTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView appEmptyView,
      @NonNull WrapGridView gvContent) {
    this.rootView = rootView;
    this.appEmptyView = appEmptyView;
    this.gvContent = gvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, returning a detached root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only sizes the root's params for that container;
    // attachToParent true then adds it, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_classify_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassifyTagBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.app_empty_view;
      missingId = "appEmptyView";
      ImageView appEmptyView = rootView.findViewById(id);
      if (appEmptyView == null) {
        break missingId;
      }

      id = R.id.gv_content;
      missingId = "gvContent";
      // The generic lookup checks the type on assignment, so a view with this ID that is not a
      // WrapGridView throws ClassCastException.
      WrapGridView gvContent = rootView.findViewById(id);
      if (gvContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ViewClassifyTagBinding((FrameLayout) rootView, appEmptyView, gvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
