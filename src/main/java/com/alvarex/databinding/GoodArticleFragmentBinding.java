/*
 * Exposes the good_article_fragment views through typed final fields on a LinearLayout root: an
 * app bar, a tab strip, a pager, a refresh container, two images and two texts. The inflate
 * overloads build the tree and pass its root to bind. bind fills eight locals in order and leaves
 * the labeled block on the first absent one, so the method throws with that name. Only a fully
 * resolved tree reaches the private constructor, so every public field is non-null for the
 * binding's lifetime.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.widget.tabLayout.TabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds R.layout.good_article_fragment, which combines the material AppBarLayout, the
 * cn.com.fentara TabLayout, the AndroidX ViewPager and SmartRefreshLayout.
 */
public final class GoodArticleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout articleAppBar;

  @NonNull
  public final TabLayout articleTabLayout;

  @NonNull
  public final ViewPager articleViewPager;

  @NonNull
  public final ImageView ivChannelSort;

  @NonNull
  public final ImageView ivMasker;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTag;

  private GoodArticleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout articleAppBar, @NonNull TabLayout articleTabLayout,
      @NonNull ViewPager articleViewPager, @NonNull ImageView ivChannelSort,
      @NonNull ImageView ivMasker, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvSearch, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.articleAppBar = articleAppBar;
    this.articleTabLayout = articleTabLayout;
    this.articleViewPager = articleViewPager;
    this.ivChannelSort = ivChannelSort;
    this.ivMasker = ivMasker;
    this.smartRefresh = smartRefresh;
    this.tvSearch = tvSearch;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. When requested, the resulting
    // root is attached by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.good_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodArticleFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "articleAppBar";
      // AppBarLayout is the material components class, so the element under article_app_bar must
      // be that class or a subclass.
      AppBarLayout articleAppBar = rootView.findViewById(R.id.article_app_bar);
      if (articleAppBar == null) {
        break missingId;
      }

      missingId = "articleTabLayout";
      // The type is the cn.com.fentara TabLayout from the imports, so a layout using another tab
      // class under this id fails the cast.
      TabLayout articleTabLayout = rootView.findViewById(R.id.article_tab_layout);
      if (articleTabLayout == null) {
        break missingId;
      }

      missingId = "articleViewPager";
      // The type is the AndroidX ViewPager, so any element under this id that is not a ViewPager
      // or subclass fails the assignment.
      ViewPager articleViewPager = rootView.findViewById(R.id.article_view_pager);
      if (articleViewPager == null) {
        break missingId;
      }

      missingId = "ivChannelSort";
      ImageView ivChannelSort = rootView.findViewById(R.id.iv_channel_sort);
      if (ivChannelSort == null) {
        break missingId;
      }

      missingId = "ivMasker";
      ImageView ivMasker = rootView.findViewById(R.id.iv_masker);
      if (ivMasker == null) {
        break missingId;
      }

      missingId = "smartRefresh";
      // SmartRefreshLayout is found like any other view. A missing smart_refresh is reported as
      // smartRefresh even if tv_search and tv_tag are also gone.
      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        break missingId;
      }

      missingId = "tvSearch";
      TextView tvSearch = rootView.findViewById(R.id.tv_search);
      if (tvSearch == null) {
        break missingId;
      }

      missingId = "tvTag";
      TextView tvTag = rootView.findViewById(R.id.tv_tag);
      if (tvTag == null) {
        break missingId;
      }

      // Casting rootView happens last, so a root that is not a LinearLayout passes every lookup
      // and then throws ClassCastException here.
      return new GoodArticleFragmentBinding((LinearLayout) rootView, articleAppBar,
          articleTabLayout, articleViewPager, ivChannelSort, ivMasker, smartRefresh, tvSearch,
          tvTag);
    }
    // The label holds a field name. For a missing iv_masker, the text is 'Missing required view
    // with ID: ivMasker'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
