/*
 * Binds the discount_adposition_item layout, exposing its LinearLayout root and a single
 * RecyclingImageView found by R.id.iv_adPosition_image. inflate builds the tree and hands the root
 * to bind. bind fails with a NullPointerException naming ivAdPositionImage if that view is absent,
 * and otherwise returns a binding whose getRoot yields the root.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.R;

public final class DiscountAdpositionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root by id; bind guarantees it is non-null once the binding exists.
   */
  @NonNull
  public final RecyclingImageView ivAdPositionImage;

  private DiscountAdpositionItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView ivAdPositionImage) {
    this.rootView = rootView;
    this.ivAdPositionImage = ivAdPositionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountAdpositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountAdpositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done below, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discount_adposition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountAdpositionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // With only one lookup, the break can only ever leave missingId as "ivAdPositionImage".
    missingId: {
      missingId = "ivAdPositionImage";
      RecyclingImageView ivAdPositionImage = rootView.findViewById(R.id.iv_adPosition_image);
      if (ivAdPositionImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DiscountAdpositionItemBinding((LinearLayout) rootView, ivAdPositionImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
