/*
 * Wraps the progress bar layout, whose root view is itself the ProgressBar, so the binding holds
 * just that one view and has no child fields to look up.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class LayoutProgressbarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LayoutProgressbarBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressbarBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there are no child lookups that would fail on a null
    // root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ProgressBar or a subclass, else this cast throws ClassCastException.
    return new LayoutProgressbarBinding((ProgressBar) rootView);
  }
}
