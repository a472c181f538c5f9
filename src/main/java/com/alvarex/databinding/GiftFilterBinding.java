/*
 * Binds the gift_filter layout: a FrameLayout holding a pull-to-refresh grid, an empty-state
 * image, a loading bar and an included exception view. inflate creates the view tree and hands it
 * to bind. bind resolves the four views in field order and either builds the binding or throws,
 * naming the first view it could not find. The exception view is exposed as its own
 * AppExceptionViewLayoutBinding rather than a raw View, so callers reach its children through that
 * nested object.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshGridView;

import com.alvarex.R;

public final class GiftFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppExceptionViewLayoutBinding exceptionView;

  @NonNull
  public final ImageView giftFilterEmpty;

  @NonNull
  public final PullToRefreshGridView gvGiftFilter;

  @NonNull
  public final JuProgressBar pbBusinessLoading;

  private GiftFilterBinding(@NonNull FrameLayout rootView,
      @NonNull AppExceptionViewLayoutBinding exceptionView,
      @NonNull ImageView giftFilterEmpty, @NonNull PullToRefreshGridView gvGiftFilter,
      @NonNull JuProgressBar pbBusinessLoading) {
    this.rootView = rootView;
    this.exceptionView = exceptionView;
    this.giftFilterEmpty = giftFilterEmpty;
    this.gvGiftFilter = gvGiftFilter;
    this.pbBusinessLoading = pbBusinessLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind even when it is attached, so the binding always wraps the
    // layout's own FrameLayout and never parent.
    View root = inflater.inflate(R.layout.gift_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftFilterBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "exceptionView";
      View exceptionView = rootView.findViewById(R.id.exception_view);
      if (exceptionView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the image, grid and bar
      // lookups, so anything it throws comes ahead of those checks.
      AppExceptionViewLayoutBinding binding_exceptionView = AppExceptionViewLayoutBinding.bind(exceptionView);

      missingId = "giftFilterEmpty";
      ImageView giftFilterEmpty = rootView.findViewById(R.id.gift_filter_empty);
      if (giftFilterEmpty == null) {
        break missingId;
      }

      missingId = "gvGiftFilter";
      PullToRefreshGridView gvGiftFilter = rootView.findViewById(R.id.gv_gift_filter);
      if (gvGiftFilter == null) {
        break missingId;
      }

      missingId = "pbBusinessLoading";
      JuProgressBar pbBusinessLoading = rootView.findViewById(R.id.pb_business_loading);
      if (pbBusinessLoading == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a FrameLayout
      // throws ClassCastException here instead of the NullPointerException below.
      return new GiftFilterBinding((FrameLayout) rootView, binding_exceptionView, giftFilterEmpty,
          gvGiftFilter, pbBusinessLoading);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
