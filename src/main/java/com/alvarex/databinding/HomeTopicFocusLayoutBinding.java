/*
 * Binds R.layout.home_topic_focus_layout, a ConstraintLayout root holding an ImageViewPager and a
 * FocuseCircleView. Both inflate overloads end in bind, which finds focus_gallery and then
 * focus_point, and only then constructs the holder. These two ids are shared with
 * HomeHeaderLayoutBinding, so the same field names appear in both classes but point into different
 * trees.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.FocuseCircleView;

import com.alvarex.R;
import com.alvarex.home.ImageViewPager;

public final class HomeTopicFocusLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewPager focusGallery;

  @NonNull
  public final FocuseCircleView focusPoint;

  private HomeTopicFocusLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewPager focusGallery, @NonNull FocuseCircleView focusPoint) {
    this.rootView = rootView;
    this.focusGallery = focusGallery;
    this.focusPoint = focusPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopicFocusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopicFocusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only. The addView below attaches it, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.home_topic_focus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopicFocusLayoutBinding bind(@NonNull View rootView) {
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after
      // both children were found.
      return new HomeTopicFocusLayoutBinding((ConstraintLayout) rootView, focusGallery, focusPoint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
