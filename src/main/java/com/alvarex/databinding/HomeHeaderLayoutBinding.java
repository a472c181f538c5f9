/*
 * Binds R.layout.home_header_layout by inflating it straight into a caller-supplied parent, where
 * the other bindings inflate a detached root first. The children land inside that parent, so bind
 * runs its six lookups on the parent and stores the parent itself as the root, with no cast. Only
 * a two-argument inflate exists, so this layout is always built into an existing parent. bind also
 * accepts any view that already contains the six ids.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.android.common.widget.tabLayout.TabLayout;

import com.alvarex.R;
import com.alvarex.home.ImageViewPager;
import com.alvarex.home.index.HomeEntryLayout;

public final class HomeHeaderLayoutBinding implements ViewBinding {
  /**
   * Plain View, because the root is whatever parent the caller passed in rather than a node the
   * layout defines; getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageViewPager focusGallery;

  @NonNull
  public final FocuseCircleView focusPoint;

  @NonNull
  public final HomeEntryLayout homeEntryLayout;

  @NonNull
  public final ImageView ivChannelSort;

  @NonNull
  public final ImageView ivMasker;

  @NonNull
  public final TabLayout tabLayout;

  private HomeHeaderLayoutBinding(@NonNull View rootView, @NonNull ImageViewPager focusGallery,
      @NonNull FocuseCircleView focusPoint, @NonNull HomeEntryLayout homeEntryLayout,
      @NonNull ImageView ivChannelSort, @NonNull ImageView ivMasker,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.focusGallery = focusGallery;
    this.focusPoint = focusPoint;
    this.homeEntryLayout = homeEntryLayout;
    this.ivChannelSort = ivChannelSort;
    this.ivMasker = ivMasker;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast with a message
    // naming the argument before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to the non-null parent, so its return value
    // is not needed. The lookups below then search the whole parent, including any children it
    // held before.
    inflater.inflate(R.layout.home_header_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeHeaderLayoutBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      ImageViewPager focusGallery = rootView.findViewById(R.id.focus_gallery);
      if (focusGallery == null) {
        id = "focusGallery";
        break missingId;
      }

      FocuseCircleView focusPoint = rootView.findViewById(R.id.focus_point);
      if (focusPoint == null) {
        id = "focusPoint";
        break missingId;
      }

      HomeEntryLayout homeEntryLayout = rootView.findViewById(R.id.home_entry_layout);
      if (homeEntryLayout == null) {
        id = "homeEntryLayout";
        break missingId;
      }

      ImageView ivChannelSort = rootView.findViewById(R.id.iv_channel_sort);
      if (ivChannelSort == null) {
        id = "ivChannelSort";
        break missingId;
      }

      ImageView ivMasker = rootView.findViewById(R.id.iv_masker);
      if (ivMasker == null) {
        id = "ivMasker";
        break missingId;
      }

      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        id = "tabLayout";
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root, unlike the casts in
      // the other bind methods.
      return new HomeHeaderLayoutBinding(rootView, focusGallery, focusPoint, homeEntryLayout,
          ivChannelSort, ivMasker, tabLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
