/*
 * Binds the ecommerce_activity_item layout, holding its RelativeLayout root, one ImageView and one
 * TextView. inflate creates R.layout.ecommerce_activity_item and delegates to bind. bind finds
 * iv_activity_image, then tv_activity_title, and either returns a binding with both set or throws
 * a NullPointerException naming the missing field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class EcommerceActivityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain ImageView, found by R.id.iv_activity_image and guaranteed non-null once the binding
   * exists.
   */
  @NonNull
  public final ImageView ivActivityImage;

  @NonNull
  public final TextView tvActivityTitle;

  private EcommerceActivityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivActivityImage, @NonNull TextView tvActivityTitle) {
    this.rootView = rootView;
    this.ivActivityImage = ivActivityImage;
    this.tvActivityTitle = tvActivityTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcommerceActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller must
    // attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcommerceActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.ecommerce_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcommerceActivityItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // The image is checked first. If both views are missing, the message names ivActivityImage and
    // the title lookup never runs.
    missingId: {
      missingId = "ivActivityImage";
      ImageView ivActivityImage = rootView.findViewById(R.id.iv_activity_image);
      if (ivActivityImage == null) {
        break missingId;
      }

      missingId = "tvActivityTitle";
      TextView tvActivityTitle = rootView.findViewById(R.id.tv_activity_title);
      if (tvActivityTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast, after both
      // lookups have succeeded.
      return new EcommerceActivityItemBinding((RelativeLayout) rootView, ivActivityImage,
          tvActivityTitle);
    }
    // Produces, for example, "Missing required view with ID: tvActivityTitle" when only the text
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
