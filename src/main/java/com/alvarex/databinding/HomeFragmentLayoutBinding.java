/*
 * Binds R.layout.home_fragment_layout to five typed fields under a LinearLayout root: an
 * AppBarLayout, an ImageView, a SmartRefreshLayout, a TextView and a ViewPager. inflate builds the
 * tree and hands the root to bind. bind checks the five ids in declaration order and passes what
 * it found, with the cast root, to the private constructor. The binding keeps no other state, but
 * its references keep the whole view tree reachable for as long as the binding itself is held.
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

import com.google.android.material.appbar.AppBarLayout;
import com.alvarex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivClassic;

  /**
   * Declared as SmartRefreshLayout, so the view with id smart_refresh must be that class or a
   * subclass. A different class passes the null check in bind but fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  private HomeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivClassic,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivClassic = ivClassic;
    this.smartRefresh = smartRefresh;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so the same bind call serves both cases. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.home_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = "appBarLayout";
        break missingId;
      }

      ImageView ivClassic = rootView.findViewById(R.id.iv_classic);
      if (ivClassic == null) {
        id = "ivClassic";
        break missingId;
      }

      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        id = "smartRefresh";
        break missingId;
      }

      TextView tvSearch = rootView.findViewById(R.id.tv_search);
      if (tvSearch == null) {
        id = "tvSearch";
        break missingId;
      }

      // This id is spelled viewPager in camel case, unlike the snake_case ids above, so the layout
      // must keep that exact spelling for the lookup to succeed.
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        id = "viewPager";
        break missingId;
      }

      return new HomeFragmentLayoutBinding((LinearLayout) rootView, appBarLayout, ivClassic,
          smartRefresh, tvSearch, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
