/*
 * Binds the R.layout.ranking_list_fragment tree, holding eight required children of library,
 * project and framework types beside its LinearLayout root. inflate creates the tree and hands it
 * to bind. bind looks up the children one after another in field order and stops at the first
 * absent one; otherwise it passes all eight to the private constructor, so a built instance never
 * has a null field.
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

public final class RankingListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivMasker;

  @NonNull
  public final TabLayout rankingTabLayout;

  @NonNull
  public final ViewPager rankingViewPager;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ImageView sortIv;

  /**
   * Held as an ImageView, so the view under R.id.tv_tag must be an ImageView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ImageView tvTag;

  private RankingListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivMasker,
      @NonNull TabLayout rankingTabLayout, @NonNull ViewPager rankingViewPager,
      @NonNull TextView searchTv, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull ImageView sortIv, @NonNull ImageView tvTag) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivMasker = ivMasker;
    this.rankingTabLayout = rankingTabLayout;
    this.rankingViewPager = rankingViewPager;
    this.searchTv = searchTv;
    this.smartRefresh = smartRefresh;
    this.sortIv = sortIv;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, whatever the argument says, so the root is never
    // attached twice; attaching, when asked for, is the single addView call below.
    View root = inflater.inflate(R.layout.ranking_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingListFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      // Each findViewById searches rootView itself and its descendants and returns the first
      // match.
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        missingId = "appBarLayout";
        break missingId;
      }

      ImageView ivMasker = rootView.findViewById(R.id.iv_masker);
      if (ivMasker == null) {
        missingId = "ivMasker";
        break missingId;
      }

      TabLayout rankingTabLayout = rootView.findViewById(R.id.ranking_tab_layout);
      if (rankingTabLayout == null) {
        missingId = "rankingTabLayout";
        break missingId;
      }

      ViewPager rankingViewPager = rootView.findViewById(R.id.ranking_view_pager);
      if (rankingViewPager == null) {
        missingId = "rankingViewPager";
        break missingId;
      }

      TextView searchTv = rootView.findViewById(R.id.search_tv);
      if (searchTv == null) {
        missingId = "searchTv";
        break missingId;
      }

      // Worked case: if smartRefresh and tvTag are both absent, the five earlier views are found
      // and discarded, the break here skips the rest, and the message reads "Missing required view
      // with ID: smartRefresh".
      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        missingId = "smartRefresh";
        break missingId;
      }

      ImageView sortIv = rootView.findViewById(R.id.sort_iv);
      if (sortIv == null) {
        missingId = "sortIv";
        break missingId;
      }

      ImageView tvTag = rootView.findViewById(R.id.tv_tag);
      if (tvTag == null) {
        missingId = "tvTag";
        break missingId;
      }

      // Argument order must match the constructor's parameter order; ivMasker, sortIv and tvTag
      // share the ImageView type, so swapping them would still compile and bind the wrong views.
      return new RankingListFragmentBinding((LinearLayout) rootView, appBarLayout, ivMasker,
          rankingTabLayout, rankingViewPager, searchTv, smartRefresh, sortIv, tvTag);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
