/*
 * Maps the gift_item layout, a coupon card rooted in a LinearLayout, onto eleven typed view
 * fields. bind performs one findViewById per field, in the order the fields are declared, and
 * continues only while each lookup returns non-null. The first miss ends the labeled block, and
 * the method throws with that field's name. The constructor stores the results unchanged, and
 * getRoot returns the LinearLayout passed to bind, so the binding holds references into one
 * existing tree.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class GiftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUseCoupon;

  /**
   * Declared as plain View, so any element type under this id is accepted.
   */
  @NonNull
  public final View divierLine;

  @NonNull
  public final ImageView ivCouponExpiredTag;

  /**
   * Although named like the image fields, this field and the three after it are TextView. The
   * elements under their ids must be TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivCouponLimit;

  @NonNull
  public final TextView ivCouponName;

  @NonNull
  public final TextView ivCouponNum;

  @NonNull
  public final TextView ivCouponPwd;

  @NonNull
  public final ImageView ivGiftMall;

  @NonNull
  public final LinearLayout llGiftItem;

  @NonNull
  public final RelativeLayout rlGiftItemTop;

  @NonNull
  public final TextView tvGiftExpiry;

  private GiftItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUseCoupon,
      @NonNull View divierLine, @NonNull ImageView ivCouponExpiredTag,
      @NonNull TextView ivCouponLimit, @NonNull TextView ivCouponName, @NonNull TextView ivCouponNum,
      @NonNull TextView ivCouponPwd, @NonNull ImageView ivGiftMall,
      @NonNull LinearLayout llGiftItem, @NonNull RelativeLayout rlGiftItemTop,
      @NonNull TextView tvGiftExpiry) {
    this.rootView = rootView;
    this.btnUseCoupon = btnUseCoupon;
    this.divierLine = divierLine;
    this.ivCouponExpiredTag = ivCouponExpiredTag;
    this.ivCouponLimit = ivCouponLimit;
    this.ivCouponName = ivCouponName;
    this.ivCouponNum = ivCouponNum;
    this.ivCouponPwd = ivCouponPwd;
    this.ivGiftMall = ivGiftMall;
    this.llGiftItem = llGiftItem;
    this.rlGiftItemTop = rlGiftItemTop;
    this.tvGiftExpiry = tvGiftExpiry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params unless attachToParent is true, in which case parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    // With several views absent, the report names only the earliest in this sequence. If both
    // btn_use_coupon and tv_gift_expiry are missing, the message names btnUseCoupon.
    missingId: {
      missingId = "btnUseCoupon";
      TextView btnUseCoupon = rootView.findViewById(R.id.btn_use_coupon);
      if (btnUseCoupon == null) {
        break missingId;
      }

      missingId = "divierLine";
      View divierLine = rootView.findViewById(R.id.divierLine);
      if (divierLine == null) {
        break missingId;
      }

      missingId = "ivCouponExpiredTag";
      ImageView ivCouponExpiredTag = rootView.findViewById(R.id.iv_coupon_expired_tag);
      if (ivCouponExpiredTag == null) {
        break missingId;
      }

      missingId = "ivCouponLimit";
      TextView ivCouponLimit = rootView.findViewById(R.id.iv_coupon_limit);
      if (ivCouponLimit == null) {
        break missingId;
      }

      missingId = "ivCouponName";
      TextView ivCouponName = rootView.findViewById(R.id.iv_coupon_name);
      if (ivCouponName == null) {
        break missingId;
      }

      missingId = "ivCouponNum";
      TextView ivCouponNum = rootView.findViewById(R.id.iv_coupon_num);
      if (ivCouponNum == null) {
        break missingId;
      }

      missingId = "ivCouponPwd";
      TextView ivCouponPwd = rootView.findViewById(R.id.iv_coupon_pwd);
      if (ivCouponPwd == null) {
        break missingId;
      }

      missingId = "ivGiftMall";
      ImageView ivGiftMall = rootView.findViewById(R.id.iv_gift_mall);
      if (ivGiftMall == null) {
        break missingId;
      }

      missingId = "llGiftItem";
      LinearLayout llGiftItem = rootView.findViewById(R.id.ll_gift_item);
      if (llGiftItem == null) {
        break missingId;
      }

      missingId = "rlGiftItemTop";
      RelativeLayout rlGiftItemTop = rootView.findViewById(R.id.rl_gift_item_top);
      if (rlGiftItemTop == null) {
        break missingId;
      }

      missingId = "tvGiftExpiry";
      TextView tvGiftExpiry = rootView.findViewById(R.id.tv_gift_expiry);
      if (tvGiftExpiry == null) {
        break missingId;
      }

      // All eleven locals are non-null here. The cast to LinearLayout is the last check and throws
      // ClassCastException if the layout root is another type.
      return new GiftItemBinding((LinearLayout) rootView, btnUseCoupon, divierLine,
          ivCouponExpiredTag, ivCouponLimit, ivCouponName, ivCouponNum, ivCouponPwd, ivGiftMall,
          llGiftItem, rlGiftItemTop, tvGiftExpiry);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
