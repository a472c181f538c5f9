/*
 * Binds a highlight layout: a nested LinearLayout and five SquareImageViews under a LinearLayout
 * root. Callers inflate a new tree, with or without attaching it to a parent, or bind an existing
 * one. bind searches for the six children in a fixed order and returns a binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.SquareImageView;

import com.alvarex.R;

public final class LayoutHomeHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById also matches the view it is called on, so highlight may be the root itself if the
   * root carries this ID.
   */
  @NonNull
  public final LinearLayout highlight;

  @NonNull
  public final SquareImageView image1;

  @NonNull
  public final SquareImageView image2;

  @NonNull
  public final SquareImageView image3;

  @NonNull
  public final SquareImageView image4;

  @NonNull
  public final SquareImageView specialImage;

  private LayoutHomeHighlightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout highlight, @NonNull SquareImageView image1,
      @NonNull SquareImageView image2, @NonNull SquareImageView image3,
      @NonNull SquareImageView image4, @NonNull SquareImageView specialImage) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.specialImage = specialImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only parent's layout params are used here; the explicit
    // addView below performs the attach.
    View root = inflater.inflate(R.layout.layout_home_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHighlightBinding bind(@NonNull View rootView) {
    String missingId;
    // The order is highlight, image1 through image4, then specialImage; if image3 is missing, the
    // message ends with "image3" and image4 and specialImage are skipped.
    missingId: {
      missingId = "highlight";
      LinearLayout highlight = rootView.findViewById(R.id.highlight);
      if (highlight == null) {
        break missingId;
      }
      missingId = "image1";
      SquareImageView image1 = rootView.findViewById(R.id.image1);
      if (image1 == null) {
        break missingId;
      }
      missingId = "image2";
      SquareImageView image2 = rootView.findViewById(R.id.image2);
      if (image2 == null) {
        break missingId;
      }
      missingId = "image3";
      SquareImageView image3 = rootView.findViewById(R.id.image3);
      if (image3 == null) {
        break missingId;
      }
      missingId = "image4";
      SquareImageView image4 = rootView.findViewById(R.id.image4);
      if (image4 == null) {
        break missingId;
      }
      missingId = "specialImage";
      // This resource ID is camelCase, unlike the rest, so it matches the field name exactly.
      SquareImageView specialImage = rootView.findViewById(R.id.specialImage);
      if (specialImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new LayoutHomeHighlightBinding((LinearLayout) rootView, highlight, image1, image2,
          image3, image4, specialImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
