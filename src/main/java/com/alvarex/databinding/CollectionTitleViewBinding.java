/*
 * Binds the collection_title_view layout's TabPageIndicator and ViewPager under a LinearLayout
 * root. Callers either inflate the layout or pass an existing tree to bind. Either way, bind
 * resolves page_tab, then viewpager, and only then builds the binding, so both fields are set on
 * every instance.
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

public final class CollectionTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabPageIndicator pageTab;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private CollectionTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TabPageIndicator pageTab, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pageTab = pageTab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. With attachToRoot false the inflater returns the
    // new root, which is attached below when asked.
    View root = inflater.inflate(R.layout.collection_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionTitleViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      TabPageIndicator pageTab = rootView.findViewById(R.id.page_tab);
      if (pageTab == null) {
        missingId = "pageTab";
        break missingId;
      }
      ViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        missingId = "viewpager";
        break missingId;
      }
      return new CollectionTitleViewBinding((LinearLayout) rootView, pageTab, viewpager);
    }
    // Example: a tree with viewpager but no page_tab stops at the first check, and the message
    // ends in pageTab.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
