/*
 * Gives typed access to the views of the layout_home_normal_item layout, eight children under a
 * RelativeLayout root. inflate creates the tree and defers to bind, which resolves each child by
 * ID in a fixed order. bind either throws on the first missing child or returns a binding whose
 * final fields hold every found view. getRoot returns the same root that was bound, for use as the
 * item's top-level view.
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

public final class LayoutHomeNormalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * divider is held as a plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView gotoSee;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final TextView mall;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView time;

  private LayoutHomeNormalItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView gotoSee, @NonNull ImageView ivCoupon, @NonNull TextView mall,
      @NonNull ImageView productImage, @NonNull TextView productPrice,
      @NonNull TextView productTitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.divider = divider;
    this.gotoSee = gotoSee;
    this.ivCoupon = ivCoupon;
    this.mall = mall;
    this.productImage = productImage;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a standalone tree with no parent to attach to or take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately below, so it
    // happens only when asked, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeNormalItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The labeled block lets any failed lookup skip straight to the throw; missingName carries the
    // field name rather than the resource name, e.g. gotoSee for the goto_see ID.
    missingId: {
      id = R.id.divider;
      missingName = "divider";
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.goto_see;
      missingName = "gotoSee";
      ImageView gotoSee = rootView.findViewById(id);
      if (gotoSee == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      missingName = "ivCoupon";
      ImageView ivCoupon = rootView.findViewById(id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.mall;
      missingName = "mall";
      TextView mall = rootView.findViewById(id);
      if (mall == null) {
        break missingId;
      }

      id = R.id.product_image;
      missingName = "productImage";
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_price;
      missingName = "productPrice";
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_title;
      missingName = "productTitle";
      TextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.time;
      missingName = "time";
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new LayoutHomeNormalItemBinding((RelativeLayout) rootView, divider, gotoSee, ivCoupon,
          mall, productImage, productPrice, productTitle, time);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
