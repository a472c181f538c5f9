/*
 * Wraps the layout_home_original_selector layout, whose root is a single TextView with no child
 * lookups. bind only checks the root for null and casts it, so getRoot returns that TextView.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class LayoutHomeOriginalSelectorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutHomeOriginalSelectorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeOriginalSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeOriginalSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView itself comes back; passing attachToParent as true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_original_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeOriginalSelectorBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so the null case is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutHomeOriginalSelectorBinding((TextView) rootView);
  }
}
