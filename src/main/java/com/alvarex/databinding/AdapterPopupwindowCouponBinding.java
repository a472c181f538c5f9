/*
 * Binds the adapter_popupwindow_coupon layout: it pairs the RelativeLayout root with the two
 * TextView views at tv_coupon_info and tv_operation. The inflate overloads create the tree and
 * pass it to bind. bind checks both IDs and throws naming the first one it cannot find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AdapterPopupwindowCouponBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvOperation;

  /**
   * Only bind calls this, once both text views are known to be non-null.
   */
  private AdapterPopupwindowCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCouponInfo, @NonNull TextView tvOperation) {
    this.rootView = rootView;
    this.tvCouponInfo = tvCouponInfo;
    this.tvOperation = tvOperation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPopupwindowCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPopupwindowCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated RelativeLayout, which bind casts.
    // Manual attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_popupwindow_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPopupwindowCouponBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // tv_coupon_info is checked first, so if both views are missing the message names
    // tvCouponInfo.
    missingId: {
      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = rootView.findViewById(id);
      if (tvCouponInfo == null) {
        missingName = "tvCouponInfo";
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = rootView.findViewById(id);
      if (tvOperation == null) {
        missingName = "tvOperation";
        break missingId;
      }

      // The cast throws if the root is not a RelativeLayout.
      return new AdapterPopupwindowCouponBinding((RelativeLayout) rootView, tvCouponInfo,
          tvOperation);
    }
    // Missing tv_operation alone gives "Missing required view with ID: tvOperation".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
