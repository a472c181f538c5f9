/*
 * Wraps the inflated shop_activity_list_activity layout in an object with typed, final references
 * to its RelativeLayout root and six required children, including a pull-to-refresh list and a
 * progress bar. Both inflate overloads end in bind, which finds each child by id. Only when all
 * six are present does bind build the binding; otherwise it throws a NullPointerException naming
 * the first missing field.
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

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

/**
 * Every field is non-null, since the private constructor is called only from bind after all checks
 * pass.
 */
public final class ShopActivityListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  /**
   * The only list view in the layout; bind hands it over as found and sets no adapter or listener.
   */
  @NonNull
  public final PullToRefreshListView lvShopActivity;

  @NonNull
  public final JuProgressBar pbBusinessLoading;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final TextView tvEmpty;

  private ShopActivityListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull PullToRefreshListView lvShopActivity, @NonNull JuProgressBar pbBusinessLoading,
      @NonNull TextView tvArticleTittle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.lvShopActivity = lvShopActivity;
    this.pbBusinessLoading = pbBusinessLoading;
    this.tvArticleTittle = tvArticleTittle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopActivityListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopActivityListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root. parent is used
    // only for layout params, and it must be non-null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.shop_activity_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the six children in field order. For example, if pb_business_loading is missing, the
   * first three lookups succeed, missingId is "pbBusinessLoading", and the exception reads
   * "Missing required view with ID: pbBusinessLoading". A view of the wrong class under a known id
   * fails with ClassCastException on assignment instead.
   */
  @NonNull
  public static ShopActivityListActivityBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "lvShopActivity";
      PullToRefreshListView lvShopActivity = rootView.findViewById(R.id.lv_shop_activity);
      if (lvShopActivity == null) {
        break missingId;
      }

      missingId = "pbBusinessLoading";
      JuProgressBar pbBusinessLoading = rootView.findViewById(R.id.pb_business_loading);
      if (pbBusinessLoading == null) {
        break missingId;
      }

      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(R.id.tv_article_tittle);
      if (tvArticleTittle == null) {
        break missingId;
      }

      missingId = "tvEmpty";
      TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; otherwise it fails here after every lookup
      // has already succeeded.
      return new ShopActivityListActivityBinding((RelativeLayout) rootView, articleTopLayout,
          ivAppBack, lvShopActivity, pbBusinessLoading, tvArticleTittle, tvEmpty);
    }
    // Reached only by a break, so missingId names the field whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
