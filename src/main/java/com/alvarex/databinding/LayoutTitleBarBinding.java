/*
 * Maps the layout_title_bar layout to three typed fields under a ConstraintLayout root: a
 * FrameLayout container, a back ImageView and a title TextView. Callers get an instance from
 * inflate, which inflates the layout and delegates to bind, or call bind directly on a view tree
 * that already exists. bind checks the children in field order and returns only once all three are
 * found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so callers can add child views to it through the ViewGroup methods.
   */
  @NonNull
  public final FrameLayout flRightContent;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvAppTitle;

  private LayoutTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRightContent, @NonNull ImageView ivAppBack,
      @NonNull TextView tvAppTitle) {
    this.rootView = rootView;
    this.flRightContent = flRightContent;
    this.ivAppBack = ivAppBack;
    this.tvAppTitle = tvAppTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.fl_right_content;
      FrameLayout flRightContent = rootView.findViewById(id);
      if (flRightContent == null) {
        name = "flRightContent";
        break missingId;
      }

      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        name = "ivAppBack";
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        name = "tvAppTitle";
        break missingId;
      }

      return new LayoutTitleBarBinding((ConstraintLayout) rootView, flRightContent, ivAppBack,
          tvAppTitle);
    }
    // Reached only through a break, so name is always assigned. For example, if iv_app_back is
    // absent the message reads "Missing required view with ID: ivAppBack", which is the field name
    // and not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
