/*
 * Binds the gift_list_activity layout, whose views are inflated straight into a caller-supplied
 * parent instead of under a root of their own. The only inflate overload requires that parent,
 * adds the layout's content to it, then calls bind on the parent, so the binding's root is the
 * container the caller owns. bind resolves eight views in order, wrapping the exception view in
 * its own binding, and throws naming the first one not found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

public final class GiftListActivityBinding implements ViewBinding {
  /**
   * Typed as View and set to whatever bind received. After inflate, this is the caller's parent,
   * not a node created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final Button btnCouponSelect;

  @NonNull
  public final AppExceptionViewLayoutBinding exceptionView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final PullToRefreshListView lvGiftList;

  @NonNull
  public final JuProgressBar pbBusinessLoading;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final TextView tvEmpty;

  private GiftListActivityBinding(@NonNull View rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull Button btnCouponSelect,
      @NonNull AppExceptionViewLayoutBinding exceptionView, @NonNull ImageView ivAppBack,
      @NonNull PullToRefreshListView lvGiftList, @NonNull JuProgressBar pbBusinessLoading,
      @NonNull TextView tvArticleTittle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.btnCouponSelect = btnCouponSelect;
    this.exceptionView = exceptionView;
    this.ivAppBack = ivAppBack;
    this.lvGiftList = lvGiftList;
    this.pbBusinessLoading = pbBusinessLoading;
    this.tvArticleTittle = tvArticleTittle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings in this package, there is no overload without a parent or with an
   * attach flag, so parent is required.
   */
  @NonNull
  public static GiftListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This check turns a null parent into an
    // immediate NullPointerException with the message 'parent', before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated content to parent, so nothing is added by hand
    // afterwards.
    inflater.inflate(R.layout.gift_list_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftListActivityBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "btnCouponSelect";
      Button btnCouponSelect = rootView.findViewById(R.id.btn_coupon_select);
      if (btnCouponSelect == null) {
        break missingId;
      }

      missingId = "exceptionView";
      View exceptionView = rootView.findViewById(R.id.exception_view);
      if (exceptionView == null) {
        break missingId;
      }
      // As in the other lookups, the nested binding is created before ivAppBack and the later
      // views are checked.
      AppExceptionViewLayoutBinding binding_exceptionView = AppExceptionViewLayoutBinding.bind(exceptionView);

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "lvGiftList";
      PullToRefreshListView lvGiftList = rootView.findViewById(R.id.lv_gift_list);
      if (lvGiftList == null) {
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

      // rootView is passed without a cast because the field is typed View, so any container type
      // works here.
      return new GiftListActivityBinding(rootView, articleTopLayout, btnCouponSelect,
          binding_exceptionView, ivAppBack, lvGiftList, pbBusinessLoading, tvArticleTittle, tvEmpty
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
