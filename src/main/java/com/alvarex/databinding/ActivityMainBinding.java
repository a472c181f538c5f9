/*
 * Binds the activity_main layout to its RelativeLayout root and two required views, the indicator
 * and the viewpager. inflate creates the tree, and bind checks both IDs before building the
 * binding, so neither field is ever null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.widget.pageindicator.ViewPagerIndicator;

import com.alvarex.R;
import cn.com.fentara.android.common.widget.pageindicator.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerIndicator indicator, @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, not parent, so bind
    // searches the right tree. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    // indicator is checked first, so if both views are absent the message names "indicator"; if
    // only viewpager is absent it names "viewpager".
    missingId: {
      id = "indicator";
      ViewPagerIndicator indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = "viewpager";
      NoScrollViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, indicator, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
