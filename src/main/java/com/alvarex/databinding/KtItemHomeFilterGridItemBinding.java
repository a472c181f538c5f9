/*
 * Gives typed access to the views of the kt_item_home_filter_grid_item layout. Both inflate
 * methods build the tree from that layout and hand its root to bind. bind finds the single
 * required TextView and returns a binding that holds it and the root, or throws if it is missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeFilterGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gridItem;

  private KtItemHomeFilterGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gridItem) {
    this.rootView = rootView;
    this.gridItem = gridItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeFilterGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeFilterGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params for the root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.kt_item_home_filter_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeFilterGridItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.gridItem;
      missingId = "gridItem";
      TextView gridItem = rootView.findViewById(id);
      if (gridItem == null) {
        break missingId;
      }

      return new KtItemHomeFilterGridItemBinding((ConstraintLayout) rootView, gridItem);
    }
    // This is reached only through a break, so missingId names the view whose lookup returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
