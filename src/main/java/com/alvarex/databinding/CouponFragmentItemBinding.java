/*
 * Binds the coupon_fragment_item layout, a LinearLayout containing the text fields, image views
 * and containers of one item. Callers either inflate a new tree or bind an existing one, then fill
 * the eleven public fields directly. bind searches the tree for each id in a fixed order and
 * builds the binding only when all eleven are found. Otherwise it throws a NullPointerException
 * naming the first view that is absent.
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

/**
 * The constructor is private, so every binding comes from bind and holds no null field.
 */
public final class CouponFragmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so only View methods such as setVisibility apply to it without a
   * cast.
   */
  @NonNull
  public final View divierLine;

  @NonNull
  public final ImageView ivCouponExpiredTag;

  /**
   * Declared as a TextView despite its prefix, as are ivCouponName, ivCouponNum and ivCouponPwd.
   * Only ivCouponExpiredTag and ivGiftMall are ImageViews, so rely on the field types when setting
   * content.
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

  @NonNull
  public final TextView tvSyCount;

  /**
   * Stores the eleven views as bind found them, with no checks of its own.
   */
  private CouponFragmentItemBinding(@NonNull LinearLayout rootView, @NonNull View divierLine,
      @NonNull ImageView ivCouponExpiredTag, @NonNull TextView ivCouponLimit,
      @NonNull TextView ivCouponName, @NonNull TextView ivCouponNum, @NonNull TextView ivCouponPwd,
      @NonNull ImageView ivGiftMall, @NonNull LinearLayout llGiftItem,
      @NonNull RelativeLayout rlGiftItemTop, @NonNull TextView tvGiftExpiry,
      @NonNull TextView tvSyCount) {
    this.rootView = rootView;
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
    this.tvSyCount = tvSyCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the result is the item's own top view and not the parent. The
   * parent is added afterwards only when attachToParent is true, and in that case it must be
   * non-null.
   */
  @NonNull
  public static CouponFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only within the given tree, so it works on a view that already exists. Calling it
   * again on the same view repeats all eleven lookups and returns a new binding over the same
   * views.
   */
  @NonNull
  public static CouponFragmentItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // The lookups run in field order. If rl_gift_item_top and tv_sy_count are both absent, the
      // message names rlGiftItemTop, which comes earlier.
      id = R.id.divierLine;
      View divierLine = rootView.findViewById(id);
      if (divierLine == null) {
        missingId = "divierLine";
        break missingId;
      }

      id = R.id.iv_coupon_expired_tag;
      ImageView ivCouponExpiredTag = rootView.findViewById(id);
      if (ivCouponExpiredTag == null) {
        missingId = "ivCouponExpiredTag";
        break missingId;
      }

      id = R.id.iv_coupon_limit;
      TextView ivCouponLimit = rootView.findViewById(id);
      if (ivCouponLimit == null) {
        missingId = "ivCouponLimit";
        break missingId;
      }

      id = R.id.iv_coupon_name;
      TextView ivCouponName = rootView.findViewById(id);
      if (ivCouponName == null) {
        missingId = "ivCouponName";
        break missingId;
      }

      id = R.id.iv_coupon_num;
      TextView ivCouponNum = rootView.findViewById(id);
      if (ivCouponNum == null) {
        missingId = "ivCouponNum";
        break missingId;
      }

      id = R.id.iv_coupon_pwd;
      TextView ivCouponPwd = rootView.findViewById(id);
      if (ivCouponPwd == null) {
        missingId = "ivCouponPwd";
        break missingId;
      }

      id = R.id.iv_gift_mall;
      ImageView ivGiftMall = rootView.findViewById(id);
      if (ivGiftMall == null) {
        missingId = "ivGiftMall";
        break missingId;
      }

      id = R.id.ll_gift_item;
      LinearLayout llGiftItem = rootView.findViewById(id);
      if (llGiftItem == null) {
        missingId = "llGiftItem";
        break missingId;
      }

      id = R.id.rl_gift_item_top;
      RelativeLayout rlGiftItemTop = rootView.findViewById(id);
      if (rlGiftItemTop == null) {
        missingId = "rlGiftItemTop";
        break missingId;
      }

      id = R.id.tv_gift_expiry;
      TextView tvGiftExpiry = rootView.findViewById(id);
      if (tvGiftExpiry == null) {
        missingId = "tvGiftExpiry";
        break missingId;
      }

      id = R.id.tv_sy_count;
      TextView tvSyCount = rootView.findViewById(id);
      if (tvSyCount == null) {
        missingId = "tvSyCount";
        break missingId;
      }

      // The top view must be a LinearLayout. Any other type fails this cast with
      // ClassCastException, and that happens only after all eleven lookups have succeeded.
      return new CouponFragmentItemBinding((LinearLayout) rootView, divierLine, ivCouponExpiredTag,
          ivCouponLimit, ivCouponName, ivCouponNum, ivCouponPwd, ivGiftMall, llGiftItem,
          rlGiftItemTop, tvGiftExpiry, tvSyCount);
    }
    // missingId is always set when this line runs, because only a break leaves the block without
    // returning.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
