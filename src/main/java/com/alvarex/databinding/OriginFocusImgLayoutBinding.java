/*
 * Binds the origin_focus_img_layout layout: a ConstraintLayout root holding an ImageView and a
 * TextView. Both inflate overloads go through bind, which finds focus_image and then tv_ad_label,
 * and constructs the instance only when both exist. getRoot returns the root for adding to a
 * container or setting as content.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class OriginFocusImgLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView focusImage;

  @NonNull
  public final TextView tvAdLabel;

  private OriginFocusImgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView focusImage, @NonNull TextView tvAdLabel) {
    this.rootView = rootView;
    this.focusImage = focusImage;
    this.tvAdLabel = tvAdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginFocusImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginFocusImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches, so root is always this
    // layout's top view. addView attaches it only on request, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.origin_focus_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginFocusImgLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.focus_image;
      ImageView focusImage = rootView.findViewById(id);
      if (focusImage == null) {
        name = "focusImage";
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = rootView.findViewById(id);
      if (tvAdLabel == null) {
        name = "tvAdLabel";
        break missingId;
      }

      return new OriginFocusImgLayoutBinding((ConstraintLayout) rootView, focusImage, tvAdLabel);
    }
    // name is set on every path into this throw. For example, a missing tv_ad_label gives the
    // message "Missing required view with ID: tvAdLabel".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
