/*
 * Wraps a layout whose top element is a ConstraintLayout and exposes one view inside it, found by
 * the root ID. Both inflate overloads build the view tree and pass it to bind. bind looks up that
 * child, throws if it is absent, and casts the top of the tree to ConstraintLayout.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtViewMainBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  private KtViewMainBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtViewMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtViewMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params for the new root; addView below
    // does the attaching, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.kt_view_main_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtViewMainBottomBinding bind(@NonNull View rootView) {
    // findViewById also matches the view it is called on, so root may be the same object as
    // rootView when the top element carries this ID.
    ConstraintLayout root = rootView.findViewById(R.id.root);
    if (root == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("root"));
    }

    return new KtViewMainBottomBinding((ConstraintLayout) rootView, root);
  }
}
