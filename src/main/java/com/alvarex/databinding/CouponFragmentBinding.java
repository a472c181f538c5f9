/*
 * Binds the coupon_fragment layout: an empty-state TextView, a PullToRefreshListView and a
 * JuProgressBar under a FrameLayout top view. They are found once so fragment code can use them
 * without further lookups. inflate builds the tree and hands it to bind, which either returns a
 * complete binding or throws, naming the first view it could not find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

/**
 * Instances come only from bind, so all three public fields and the root are non-null.
 */
public final class CouponFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView couponEmpty;

  @NonNull
  public final PullToRefreshListView couponListview;

  @NonNull
  public final JuProgressBar loadingProgress;

  private CouponFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView couponEmpty,
      @NonNull PullToRefreshListView couponListview, @NonNull JuProgressBar loadingProgress) {
    this.rootView = rootView;
    this.couponEmpty = couponEmpty;
    this.couponListview = couponListview;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so it can supply layout params. The top view is attached
   * afterwards so that bind receives it rather than the parent. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static CouponFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponFragmentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // Checked in the order coupon_empty, coupon_listview, loading_progress. A layout missing the
      // last two reports only couponListview.
      id = R.id.coupon_empty;
      TextView couponEmpty = rootView.findViewById(id);
      if (couponEmpty == null) {
        missingId = "couponEmpty";
        break missingId;
      }

      id = R.id.coupon_listview;
      PullToRefreshListView couponListview = rootView.findViewById(id);
      if (couponListview == null) {
        missingId = "couponListview";
        break missingId;
      }

      id = R.id.loading_progress;
      JuProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        missingId = "loadingProgress";
        break missingId;
      }

      // The top view must be a FrameLayout, or this cast throws ClassCastException after all three
      // lookups have passed.
      return new CouponFragmentBinding((FrameLayout) rootView, couponEmpty, couponListview,
          loadingProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
