/*
 * Binds the discount_coupon_item layout: a LinearLayout root, a RecyclingImageView for the coupon
 * image, two TextViews, and the LinearLayout and RelativeLayout containers around them. inflate
 * creates R.layout.discount_coupon_item and passes the root to bind. bind resolves the five
 * children by id in alphabetical field order and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing field, leaving callers to
 * use getRoot and the public fields once they hold a binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.R;

public final class DiscountCouponItemBinding implements ViewBinding {
  /**
   * Set from the view given to bind after casting to LinearLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclingImageView ivCouponImage;

  @NonNull
  public final LinearLayout llFindMore;

  @NonNull
  public final RelativeLayout rlCouponItem;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvCouponTitle;

  /**
   * Reached only from bind after all five lookups succeed, so every public field is non-null.
   */
  private DiscountCouponItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView ivCouponImage, @NonNull LinearLayout llFindMore,
      @NonNull RelativeLayout rlCouponItem, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvCouponTitle) {
    this.rootView = rootView;
    this.ivCouponImage = ivCouponImage;
    this.llFindMore = llFindMore;
    this.rlCouponItem = rlCouponItem;
    this.tvCouponInfo = tvCouponInfo;
    this.tvCouponTitle = tvCouponTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root has no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to derive layout params without attaching. When attachToParent is true,
    // parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.discount_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root remains in parent.
    return bind(root);
  }

  @NonNull
  public static DiscountCouponItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // Each lookup sets missingId first and breaks out on null. If R.id.ll_find_more and
    // R.id.tv_coupon_info are both absent, only "llFindMore" is reported, because that check comes
    // earlier and stops the sequence.
    missingId: {
      missingId = "ivCouponImage";
      RecyclingImageView ivCouponImage = rootView.findViewById(R.id.iv_coupon_image);
      if (ivCouponImage == null) {
        break missingId;
      }

      missingId = "llFindMore";
      LinearLayout llFindMore = rootView.findViewById(R.id.ll_find_more);
      if (llFindMore == null) {
        break missingId;
      }

      missingId = "rlCouponItem";
      RelativeLayout rlCouponItem = rootView.findViewById(R.id.rl_coupon_item);
      if (rlCouponItem == null) {
        break missingId;
      }

      missingId = "tvCouponInfo";
      TextView tvCouponInfo = rootView.findViewById(R.id.tv_coupon_info);
      if (tvCouponInfo == null) {
        break missingId;
      }

      // The last check: passing it is the only route to the return below.
      missingId = "tvCouponTitle";
      TextView tvCouponTitle = rootView.findViewById(R.id.tv_coupon_title);
      if (tvCouponTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children have
      // been found.
      return new DiscountCouponItemBinding((LinearLayout) rootView, ivCouponImage, llFindMore,
          rlCouponItem, tvCouponInfo, tvCouponTitle);
    }
    // The message carries the field name, such as "tvCouponTitle", not the resource id
    // tv_coupon_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
