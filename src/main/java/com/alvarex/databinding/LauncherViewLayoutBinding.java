/*
 * Binds a layout that pairs a RelativeLayout child with a ViewPager under a RelativeLayout root.
 * Both inflate paths funnel into bind, which resolves the two children before it builds the
 * binding, so a partially filled instance never exists.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.R;

public final class LauncherViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlEnterMain;

  @NonNull
  public final ViewPager viewpager;

  private LauncherViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlEnterMain, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.rlEnterMain = rlEnterMain;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and, when requested, added to parent afterwards; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.launcher_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherViewLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // If rl_enter_main is missing, the message names "rlEnterMain" and viewpager is never searched
    // for, because the break skips the rest of the block.
    missingId: {
      missingId = "rlEnterMain";
      RelativeLayout rlEnterMain = rootView.findViewById(R.id.rl_enter_main);
      if (rlEnterMain == null) {
        break missingId;
      }
      missingId = "viewpager";
      ViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, or this cast throws ClassCastException after
      // both lookups have succeeded.
      return new LauncherViewLayoutBinding((RelativeLayout) rootView, rlEnterMain, viewpager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
