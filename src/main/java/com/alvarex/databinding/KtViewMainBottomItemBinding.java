/*
 * Binds an item layout's two image views and its ConstraintLayout root. inflate builds the tree
 * and calls bind. bind searches for each view in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding always has both fields set.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtViewMainBottomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView point;

  private KtViewMainBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView point) {
    this.rootView = rootView;
    this.image = image;
    this.point = point;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtViewMainBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtViewMainBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_view_main_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtViewMainBottomItemBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to a view's name before that view is searched for, so a break jumps
    // straight to the throw with that name; for example, if image exists but point does not, the
    // message ends with "point".
    missingId: {
      missingId = "image";
      // This ID is read from the com.pc.lib R class, not from this package's R as point is below.
      ImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }
      missingId = "point";
      ImageView point = rootView.findViewById(R.id.point);
      if (point == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top of the inflated tree is not a
      // ConstraintLayout.
      return new KtViewMainBottomItemBinding((ConstraintLayout) rootView, image, point);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
