/*
 * Binds the coupon_item layout, a RelativeLayout with two ImageViews and two TextViews, so code
 * showing one item can set those four views without its own lookups. inflate creates the tree and
 * passes it to bind, which checks all four ids before building the binding.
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

/**
 * The constructor is private, so only bind creates instances, and all four fields are non-null.
 */
public final class CouponItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCouponImage;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvCouponTitle;

  private CouponItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivCouponImage, @NonNull TextView tvCouponPrice,
      @NonNull TextView tvCouponTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivCouponImage = ivCouponImage;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponTitle = tvCouponTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params during inflation and attaches the top view separately, so
   * bind always receives the item's own RelativeLayout. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // Checked in the order iv_arrow_right, iv_coupon_image, tv_coupon_price, tv_coupon_title. If
      // the layout lacks both images, only ivArrowRight is reported.
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        missingId = "ivArrowRight";
        break missingId;
      }

      id = R.id.iv_coupon_image;
      ImageView ivCouponImage = rootView.findViewById(id);
      if (ivCouponImage == null) {
        missingId = "ivCouponImage";
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = rootView.findViewById(id);
      if (tvCouponPrice == null) {
        missingId = "tvCouponPrice";
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = rootView.findViewById(id);
      if (tvCouponTitle == null) {
        missingId = "tvCouponTitle";
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a top view of
      // another type.
      return new CouponItemBinding((RelativeLayout) rootView, ivArrowRight, ivCouponImage,
          tvCouponPrice, tvCouponTitle);
    }
    // The message carries the field name rather than the resource id, for example tvCouponTitle
    // and not tv_coupon_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
