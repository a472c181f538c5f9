/*
 * Collects the views of the kt_fragment_home layout into one object. inflate loads the layout and
 * delegates to bind, which looks up fifteen-minus-one required ids under the root and stores each
 * one, or throws as soon as one lookup returns null. The banner and filter entries are wrapped in
 * their own binding classes by calling those classes' bind on the included view. The field set
 * matches the goods-screen binding, plus coordinator, footer, logo and root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.alvarex.kotlin.common.view.JCZFooter;
import com.alvarex.kotlin.common.view.JCZStatusView;
import com.pc.lib.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtFragmentHomeBinding implements ViewBinding {
  /**
   * Private handle on the layout's top element; exposed only through getRoot and required to be a
   * ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout articleAppBar;

  @NonNull
  public final KtItemHomeBannerBinding bannerLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final KtItemHomeFilterBinding filterLayout;

  @NonNull
  public final ImageView flowUp;

  @NonNull
  public final JCZFooter footer;

  @NonNull
  public final BaseRecyclerView homeRecycler;

  @NonNull
  public final ImageView logo;

  /**
   * Distinct from the private rootView: it is found by R.id.root. Because findViewById also tests
   * the view it is called on, this may be the same object as rootView when the top element carries
   * that id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final JCZStatusView statusView;

  @NonNull
  public final ConstraintLayout topChildAppBarLayout;

  @NonNull
  public final TextView tvSearch;

  private KtFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout articleAppBar, @NonNull KtItemHomeBannerBinding bannerLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout filterContainer,
      @NonNull KtItemHomeFilterBinding filterLayout, @NonNull ImageView flowUp,
      @NonNull JCZFooter footer, @NonNull BaseRecyclerView homeRecycler, @NonNull ImageView logo,
      @NonNull ConstraintLayout root, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull JCZStatusView statusView, @NonNull ConstraintLayout topChildAppBarLayout,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.articleAppBar = articleAppBar;
    this.bannerLayout = bannerLayout;
    this.coordinator = coordinator;
    this.filterContainer = filterContainer;
    this.filterLayout = filterLayout;
    this.flowUp = flowUp;
    this.footer = footer;
    this.homeRecycler = homeRecycler;
    this.logo = logo;
    this.root = root;
    this.smartRefresh = smartRefresh;
    this.statusView = statusView;
    this.topChildAppBarLayout = topChildAppBarLayout;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns the very view passed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root receives no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static KtFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the inflated root instead of the parent. If
    // attachToParent is true, the root is added to parent afterwards with the params generated
    // from it.
    View root = inflater.inflate(R.layout.kt_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtFragmentHomeBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    // Each failed check breaks out of this labeled block, so control falls straight to the throw
    // with missingId holding the last name assigned.
    missingId: {
      missingId = "articleAppBar";
      AppBarLayout articleAppBar = rootView.findViewById(R.id.article_appBar);
      if (articleAppBar == null) {
        break missingId;
      }

      missingId = "bannerLayout";
      View bannerLayout = rootView.findViewById(R.id.banner_layout);
      if (bannerLayout == null) {
        break missingId;
      }
      // The banner's nested binding is built before the remaining lookups run. Its bind is
      // therefore invoked even if a later id such as coordinator turns out to be missing.
      KtItemHomeBannerBinding binding_bannerLayout = KtItemHomeBannerBinding.bind(bannerLayout);

      missingId = "coordinator";
      CoordinatorLayout coordinator = rootView.findViewById(R.id.coordinator);
      if (coordinator == null) {
        break missingId;
      }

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

      missingId = "footer";
      JCZFooter footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      missingId = "homeRecycler";
      BaseRecyclerView homeRecycler = rootView.findViewById(R.id.home_recycler);
      if (homeRecycler == null) {
        break missingId;
      }

      missingId = "logo";
      ImageView logo = rootView.findViewById(R.id.logo);
      if (logo == null) {
        break missingId;
      }

      missingId = "root";
      ConstraintLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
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

      // Only reached when all fourteen lookups returned non-null. The cast fails with
      // ClassCastException for a root of any other type.
      return new KtFragmentHomeBinding((ConstraintLayout) rootView, articleAppBar,
          binding_bannerLayout, coordinator, filterContainer, binding_filterLayout, flowUp, footer,
          homeRecycler, logo, root, smartRefresh, statusView, topChildAppBarLayout, tvSearch);
    }
    // The message ends with the field name, not the resource id name. For example, a missing
    // home_recycler yields "…ID: homeRecycler".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
