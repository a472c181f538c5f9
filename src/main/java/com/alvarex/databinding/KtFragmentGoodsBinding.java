/*
 * Gives typed, direct access to the views of the kt_fragment_goods layout, so callers do not
 * repeat id lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each required id beneath that root in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Three fields hold nested binding objects, each built by
 * handing an included sub-layout's root view to that class's own bind. Every reference is final
 * and is set once by the private constructor, which only bind calls.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.alvarex.kotlin.common.view.JCZStatusView;
import com.pc.lib.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtFragmentGoodsBinding implements ViewBinding {
  /**
   * Top element of the inflated layout, returned by getRoot. Unlike the child views it is private,
   * and it must be a ConstraintLayout because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout articleAppBar;

  /**
   * Holds a binding object made from the view with id banner_layout, not that view itself.
   * filterLayout and focusLayout follow the same pattern.
   */
  @NonNull
  public final KtItemHomeBannerBinding bannerLayout;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final KtItemHomeFilterBinding filterLayout;

  @NonNull
  public final ImageView flowUp;

  @NonNull
  public final KtItemHomeFocusBinding focusLayout;

  @NonNull
  public final BaseRecyclerView homeRecycler;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final JCZStatusView statusView;

  @NonNull
  public final ConstraintLayout topChildAppBarLayout;

  @NonNull
  public final TextView tvSearch;

  private KtFragmentGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout articleAppBar, @NonNull KtItemHomeBannerBinding bannerLayout,
      @NonNull FrameLayout filterContainer, @NonNull KtItemHomeFilterBinding filterLayout,
      @NonNull ImageView flowUp, @NonNull KtItemHomeFocusBinding focusLayout,
      @NonNull BaseRecyclerView homeRecycler, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull JCZStatusView statusView, @NonNull ConstraintLayout topChildAppBarLayout,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.articleAppBar = articleAppBar;
    this.bannerLayout = bannerLayout;
    this.filterContainer = filterContainer;
    this.filterLayout = filterLayout;
    this.flowUp = flowUp;
    this.focusLayout = focusLayout;
    this.homeRecycler = homeRecycler;
    this.smartRefresh = smartRefresh;
    this.statusView = statusView;
    this.topChildAppBarLayout = topChildAppBarLayout;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params, and the view is attached by hand
    // just below.
    View root = inflater.inflate(R.layout.kt_fragment_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the same order as the fields. If both flowUp and tvSearch were absent, the
   * message would name flowUp, because the search stops at the first null.
   */
  @NonNull
  public static KtFragmentGoodsBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    // A break anywhere inside this labeled block skips all later lookups and the constructor call,
    // and jumps to the throw after the block.
    missingId: {
      missingId = "articleAppBar";
      AppBarLayout articleAppBar = rootView.findViewById(R.id.article_appBar);
      if (articleAppBar == null) {
        break missingId;
      }

      missingId = "bannerLayout";
      // Read as a plain View because only the included layout's root is needed to build the nested
      // binding on the next line.
      View bannerLayout = rootView.findViewById(R.id.banner_layout);
      if (bannerLayout == null) {
        break missingId;
      }
      KtItemHomeBannerBinding binding_bannerLayout = KtItemHomeBannerBinding.bind(bannerLayout);

      missingId = "filterContainer";
      FrameLayout filterContainer = rootView.findViewById(R.id.filterContainer);
      if (filterContainer == null) {
        break missingId;
      }

      missingId = "filterLayout";
      View filterLayout = rootView.findViewById(R.id.filter_layout);
      if (filterLayout == null) {
        break missingId;
      }
      KtItemHomeFilterBinding binding_filterLayout = KtItemHomeFilterBinding.bind(filterLayout);

      missingId = "flowUp";
      ImageView flowUp = rootView.findViewById(R.id.flowUp);
      if (flowUp == null) {
        break missingId;
      }

      missingId = "focusLayout";
      View focusLayout = rootView.findViewById(R.id.focusLayout);
      if (focusLayout == null) {
        break missingId;
      }
      KtItemHomeFocusBinding binding_focusLayout = KtItemHomeFocusBinding.bind(focusLayout);

      missingId = "homeRecycler";
      BaseRecyclerView homeRecycler = rootView.findViewById(R.id.home_recycler);
      if (homeRecycler == null) {
        break missingId;
      }

      missingId = "smartRefresh";
      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smartRefresh);
      if (smartRefresh == null) {
        break missingId;
      }

      missingId = "statusView";
      JCZStatusView statusView = rootView.findViewById(R.id.status_view);
      if (statusView == null) {
        break missingId;
      }

      missingId = "topChildAppBarLayout";
      ConstraintLayout topChildAppBarLayout = rootView.findViewById(R.id.topChildAppBarLayout);
      if (topChildAppBarLayout == null) {
        break missingId;
      }

      missingId = "tvSearch";
      TextView tvSearch = rootView.findViewById(R.id.tv_search);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast raises ClassCastException if the
      // caller passed a root that is not a ConstraintLayout.
      return new KtFragmentGoodsBinding((ConstraintLayout) rootView, articleAppBar,
          binding_bannerLayout, filterContainer, binding_filterLayout, flowUp, binding_focusLayout,
          homeRecycler, smartRefresh, statusView, topChildAppBarLayout, tvSearch);
    }
    // Runs only after a break. For example, when status_view is absent it produces "Missing
    // required view with ID: statusView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
