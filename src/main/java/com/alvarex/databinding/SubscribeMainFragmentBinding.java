/*
 * Binds the subscribe main fragment layout: a tab page indicator, a nested LinearLayout and a
 * ViewPager, held with the LinearLayout root. inflate produces the tree and hands it to bind. bind
 * resolves the three IDs in order and throws a NullPointerException naming the first field not
 * found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;

@SuppressWarnings("all")
public final class SubscribeMainFragmentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabPageIndicator subscribeIndicator;

  /**
   * Looked up by its own ID, subscribe_main_fragment. findViewById also matches rootView itself,
   * so this may be the same object as the root if the root carries that ID.
   */
  @NonNull
  public final LinearLayout subscribeMainFragment;

  @NonNull
  public final ViewPager subscribePager;

  private SubscribeMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabPageIndicator subscribeIndicator,
      @NonNull LinearLayout subscribeMainFragment, @NonNull ViewPager subscribePager) {
    this.rootView = rootView;
    this.subscribeIndicator = subscribeIndicator;
    this.subscribeMainFragment = subscribeMainFragment;
    this.subscribePager = subscribePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens through addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.subscribe_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeMainFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // Example: with the pager missing, the first two lookups succeed, the third sets missingName
    // to "subscribePager" and breaks, and that name ends the exception message.
    missingId: {
      missingName = "subscribeIndicator";
      id = R.id.subscribe_indicator;
      TabPageIndicator subscribeIndicator = rootView.findViewById(id);
      if (subscribeIndicator == null) {
        break missingId;
      }

      missingName = "subscribeMainFragment";
      id = R.id.subscribe_main_fragment;
      LinearLayout subscribeMainFragment = rootView.findViewById(id);
      if (subscribeMainFragment == null) {
        break missingId;
      }

      missingName = "subscribePager";
      id = R.id.subscribe_pager;
      ViewPager subscribePager = rootView.findViewById(id);
      if (subscribePager == null) {
        break missingId;
      }

      return new SubscribeMainFragmentBinding((LinearLayout) rootView, subscribeIndicator,
          subscribeMainFragment, subscribePager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
