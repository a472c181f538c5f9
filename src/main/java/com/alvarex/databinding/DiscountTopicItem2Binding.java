/*
 * Binds the discount_topic_item2 layout, exposing a LinearLayout root, three RecyclingImageViews
 * and three TextViews. inflate builds R.layout.discount_topic_item2 and hands the root to bind.
 * bind looks up the six children by id in field order and returns a binding only when every one is
 * found. On the first missing view it throws a NullPointerException that names the field, so a
 * caller either gets a fully populated binding or none.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.bitmap.util.RecyclingImageView;

import com.alvarex.R;

public final class DiscountTopicItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three image fields map to ids ending in _1, _2 and _3, one per field; bind checks them in
   * that numeric order.
   */
  @NonNull
  public final RecyclingImageView ivGoodsImage1;

  @NonNull
  public final RecyclingImageView ivGoodsImage2;

  @NonNull
  public final RecyclingImageView ivGoodsImage3;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvGoodsTittle;

  @NonNull
  public final TextView tvMonth;

  /**
   * Called only by bind once all six children are non-null.
   */
  private DiscountTopicItem2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView ivGoodsImage1, @NonNull RecyclingImageView ivGoodsImage2,
      @NonNull RecyclingImageView ivGoodsImage3, @NonNull TextView tvDay,
      @NonNull TextView tvGoodsTittle, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.ivGoodsImage1 = ivGoodsImage1;
    this.ivGoodsImage2 = ivGoodsImage2;
    this.ivGoodsImage3 = ivGoodsImage3;
    this.tvDay = tvDay;
    this.tvGoodsTittle = tvGoodsTittle;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountTopicItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountTopicItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.discount_topic_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static DiscountTopicItem2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // A failed lookup leaves the block with missingId naming that field. For example, if
    // iv_goods_image_1 and iv_goods_image_2 exist but iv_goods_image_3 does not, the message ends
    // in "ivGoodsImage3" and the text views are never searched.
    missingId: {
      missingId = "ivGoodsImage1";
      RecyclingImageView ivGoodsImage1 = rootView.findViewById(R.id.iv_goods_image_1);
      if (ivGoodsImage1 == null) {
        break missingId;
      }

      missingId = "ivGoodsImage2";
      RecyclingImageView ivGoodsImage2 = rootView.findViewById(R.id.iv_goods_image_2);
      if (ivGoodsImage2 == null) {
        break missingId;
      }

      missingId = "ivGoodsImage3";
      RecyclingImageView ivGoodsImage3 = rootView.findViewById(R.id.iv_goods_image_3);
      if (ivGoodsImage3 == null) {
        break missingId;
      }

      missingId = "tvDay";
      TextView tvDay = rootView.findViewById(R.id.tv_day);
      if (tvDay == null) {
        break missingId;
      }

      // The field and id keep the spelling tvGoodsTittle and tv_goods_tittle, and that exact
      // string is what the exception reports.
      missingId = "tvGoodsTittle";
      TextView tvGoodsTittle = rootView.findViewById(R.id.tv_goods_tittle);
      if (tvGoodsTittle == null) {
        break missingId;
      }

      missingId = "tvMonth";
      TextView tvMonth = rootView.findViewById(R.id.tv_month);
      if (tvMonth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DiscountTopicItem2Binding((LinearLayout) rootView, ivGoodsImage1, ivGoodsImage2,
          ivGoodsImage3, tvDay, tvGoodsTittle, tvMonth);
    }
    // Reports the Java field name, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
