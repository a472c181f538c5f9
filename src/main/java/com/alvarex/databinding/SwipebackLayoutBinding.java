/*
 * Binds the swipe-back layout, whose root and only looked-up child are both SwipeBackLayout
 * instances.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.widget.SwipeBackLayout.SwipeBackLayout;

import com.alvarex.R;

@SuppressWarnings("all")
public final class SwipebackLayoutBinding implements ViewBinding {

  @NonNull
  private final SwipeBackLayout rootView;

  /**
   * Found by R.id.swipe. Because findViewById checks rootView itself first, this is the root when
   * the root has that ID, and otherwise a descendant.
   */
  @NonNull
  public final SwipeBackLayout swipe;

  private SwipebackLayoutBinding(@NonNull SwipeBackLayout rootView,
      @NonNull SwipeBackLayout swipe) {
    this.rootView = rootView;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipebackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipebackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached but with parent's layout params, then attached via addView
    // only on request; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.swipeback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipebackLayoutBinding bind(@NonNull View rootView) {
    SwipeBackLayout swipe = rootView.findViewById(R.id.swipe);
    if (swipe == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("swipe"));
    }

    // Cast after the lookup; a root that is not a SwipeBackLayout throws ClassCastException.
    return new SwipebackLayoutBinding((SwipeBackLayout) rootView, swipe);
  }
}
