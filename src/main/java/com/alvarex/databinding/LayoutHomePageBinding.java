/*
 * Gives typed access to the views of the layout_home_page layout, whose root is a HomePageView.
 * inflate produces the tree and delegates to bind, which resolves twelve children by ID one after
 * another. It stops at the first missing view with a NullPointerException that names it. On
 * success the binding holds the root and final references to all twelve views, each typed as its
 * field, including custom pagers, an indicator and a circle view.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.android.common.widget.pageindicator.NoScrollViewPager;
import cn.com.fentara.android.common.widget.pageindicator.ViewPagerIndicator;

import com.alvarex.R;
import com.alvarex.home.HomePageView;
import com.alvarex.home.ImageViewPager;

public final class LayoutHomePageBinding implements ViewBinding {
  /**
   * The root is the custom HomePageView, so getRoot returns that type directly and callers need no
   * cast.
   */
  @NonNull
  private final HomePageView rootView;

  @NonNull
  public final ImageView buttonSearch;

  /**
   * focusGallery and viewpager are custom pager classes; bind assigns the found views to these
   * types, so the layout must use them under these IDs.
   */
  @NonNull
  public final ImageViewPager focusGallery;

  @NonNull
  public final FocuseCircleView focusPoint;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RelativeLayout refresh;

  @NonNull
  public final View refreshBackground;

  @NonNull
  public final TextView selector;

  @NonNull
  public final RelativeLayout statusBar;

  @NonNull
  public final ImageView title;

  @NonNull
  public final NoScrollViewPager viewpager;

  @NonNull
  public final ImageView xlistviewHeaderImage;

  private LayoutHomePageBinding(@NonNull HomePageView rootView, @NonNull ImageView buttonSearch,
      @NonNull ImageViewPager focusGallery, @NonNull FocuseCircleView focusPoint,
      @NonNull ViewPagerIndicator indicator, @NonNull LinearLayout layoutTop,
      @NonNull RelativeLayout refresh, @NonNull View refreshBackground, @NonNull TextView selector,
      @NonNull RelativeLayout statusBar, @NonNull ImageView title,
      @NonNull NoScrollViewPager viewpager, @NonNull ImageView xlistviewHeaderImage) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.focusGallery = focusGallery;
    this.focusPoint = focusPoint;
    this.indicator = indicator;
    this.layoutTop = layoutTop;
    this.refresh = refresh;
    this.refreshBackground = refreshBackground;
    this.selector = selector;
    this.statusBar = statusBar;
    this.title = title;
    this.viewpager = viewpager;
    this.xlistviewHeaderImage = xlistviewHeaderImage;
  }

  @Override
  @NonNull
  public HomePageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is built standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root; addView attaches it only when
    // attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomePageBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The twelve lookups run in field order, and each sets id and missingName first. A break from
    // any of them therefore leaves the name of the view that was not found: e.g. focusPoint, if
    // button_search and focus_gallery resolved but focus_point did not.
    missingId: {
      id = R.id.button_search;
      missingName = "buttonSearch";
      ImageView buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.focus_gallery;
      missingName = "focusGallery";
      ImageViewPager focusGallery = rootView.findViewById(id);
      if (focusGallery == null) {
        break missingId;
      }

      id = R.id.focus_point;
      missingName = "focusPoint";
      FocuseCircleView focusPoint = rootView.findViewById(id);
      if (focusPoint == null) {
        break missingId;
      }

      id = R.id.indicator;
      missingName = "indicator";
      ViewPagerIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_top;
      missingName = "layoutTop";
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      missingName = "refresh";
      RelativeLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_background;
      missingName = "refreshBackground";
      View refreshBackground = rootView.findViewById(id);
      if (refreshBackground == null) {
        break missingId;
      }

      id = R.id.selector;
      missingName = "selector";
      TextView selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.status_bar;
      missingName = "statusBar";
      RelativeLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // title uses an ID from com.pc.lib.R, not com.alvarex.R, and is typed as an ImageView in
      // this binding.
      id = com.pc.lib.R.id.title;
      missingName = "title";
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      missingName = "viewpager";
      NoScrollViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.xlistview_header_image;
      missingName = "xlistviewHeaderImage";
      ImageView xlistviewHeaderImage = rootView.findViewById(id);
      if (xlistviewHeaderImage == null) {
        break missingId;
      }

      // All twelve views were found; the cast requires the bound root to be a HomePageView.
      return new LayoutHomePageBinding((HomePageView) rootView, buttonSearch, focusGallery,
          focusPoint, indicator, layoutTop, refresh, refreshBackground, selector, statusBar, title,
          viewpager, xlistviewHeaderImage);
    }
    // Only reached through a break; the message uses the field name, such as xlistviewHeaderImage,
    // not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
