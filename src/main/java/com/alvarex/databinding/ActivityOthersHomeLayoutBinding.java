/*
 * Wraps the others-home layout in a typed holder of its LinearLayout root and ten child views. The
 * inflate overloads build the view tree and pass it to bind. bind looks each child up by resource
 * id, casts it to its field's type and hands all of them to the private constructor, so every
 * field is set once and none is null. A missing child makes bind throw before any holder exists,
 * and a child of an unexpected class fails at its cast with ClassCastException instead.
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
import com.alvarex.common.widget.UEView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityOthersHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivUserFace;

  @NonNull
  public final AppBarLayout othersHomeBar;

  @NonNull
  public final ViewPager othersHomePager;

  @NonNull
  public final SmartRefreshLayout othersHomeRefresh;

  @NonNull
  public final TabLayout othersHomeTab;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final UEView ueView;

  /**
   * Private so instances come only from bind. Arguments are positional, so swapping two same-typed
   * views in the call, such as tvLevel and tvScore, would still compile but wire the fields to the
   * wrong views.
   */
  private ActivityOthersHomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppBack,
      @NonNull ImageView ivUserFace, @NonNull AppBarLayout othersHomeBar,
      @NonNull ViewPager othersHomePager, @NonNull SmartRefreshLayout othersHomeRefresh,
      @NonNull TabLayout othersHomeTab, @NonNull TextView tvLevel, @NonNull TextView tvScore,
      @NonNull TextView tvUserName, @NonNull UEView ueView) {
    this.rootView = rootView;
    this.ivAppBack = ivAppBack;
    this.ivUserFace = ivUserFace;
    this.othersHomeBar = othersHomeBar;
    this.othersHomePager = othersHomePager;
    this.othersHomeRefresh = othersHomeRefresh;
    this.othersHomeTab = othersHomeTab;
    this.tvLevel = tvLevel;
    this.tvScore = tvScore;
    this.tvUserName = tvUserName;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOthersHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOthersHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root instead of parent, which
    // bind needs; passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.activity_others_home_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOthersHomeLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one aborts with its field name.
    String missingId;
    // A full pass reaches the return inside the block; any failed lookup leaves it through break
    // and falls to the throw below.
    missingId: {
      missingId = "ivAppBack";
      // findViewById also checks rootView itself, and if an id occurs more than once it returns
      // the first match in its depth-first search.
      ImageView ivAppBack = (ImageView) rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "ivUserFace";
      ImageView ivUserFace = (ImageView) rootView.findViewById(R.id.iv_user_face);
      if (ivUserFace == null) {
        break missingId;
      }

      missingId = "othersHomeBar";
      AppBarLayout othersHomeBar = (AppBarLayout) rootView.findViewById(R.id.others_home_bar);
      if (othersHomeBar == null) {
        break missingId;
      }

      missingId = "othersHomePager";
      ViewPager othersHomePager = (ViewPager) rootView.findViewById(R.id.others_home_pager);
      if (othersHomePager == null) {
        break missingId;
      }

      missingId = "othersHomeRefresh";
      SmartRefreshLayout othersHomeRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.others_home_refresh);
      if (othersHomeRefresh == null) {
        break missingId;
      }

      missingId = "othersHomeTab";
      TabLayout othersHomeTab = (TabLayout) rootView.findViewById(R.id.others_home_tab);
      if (othersHomeTab == null) {
        break missingId;
      }

      missingId = "tvLevel";
      TextView tvLevel = (TextView) rootView.findViewById(R.id.tv_level);
      if (tvLevel == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = (TextView) rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "ueView";
      UEView ueView = (UEView) rootView.findViewById(R.id.ueView);
      if (ueView == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; a root of any other type
      // throws ClassCastException here.
      return new ActivityOthersHomeLayoutBinding((LinearLayout) rootView, ivAppBack, ivUserFace,
          othersHomeBar, othersHomePager, othersHomeRefresh, othersHomeTab, tvLevel, tvScore,
          tvUserName, ueView);
    }
    // Example: with iv_user_face absent, missingId was last set to ivUserFace, giving "Missing
    // required view with ID: ivUserFace", which names the Java field rather than the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
