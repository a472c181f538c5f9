/*
 * Binds the big-photo layout: a back button, a save button, a paging photo viewer and a
 * current-page label under a ConstraintLayout root. Both inflate overloads end in bind, which
 * looks up the four views in order and either builds the binding or throws an exception naming the
 * first view it could not find.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.HackyViewPager;

import com.alvarex.R;

public final class ActivityBigPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivSavePhoto;

  @NonNull
  public final HackyViewPager photoViewPager;

  @NonNull
  public final TextView tvCurrentPage;

  private ActivityBigPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppBack, @NonNull ImageView ivSavePhoto,
      @NonNull HackyViewPager photoViewPager, @NonNull TextView tvCurrentPage) {
    // All fields are final, so the views stay fixed for the binding's lifetime even if the
    // hierarchy changes later.
    this.rootView = rootView;
    this.ivAppBack = ivAppBack;
    this.ivSavePhoto = ivSavePhoto;
    this.photoViewPager = photoViewPager;
    this.tvCurrentPage = tvCurrentPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params; the view joins it through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_big_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report which view is missing.
    String missingView;
    missingId: {
      missingView = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingView = "ivSavePhoto";
      ImageView ivSavePhoto = rootView.findViewById(R.id.iv_save_photo);
      if (ivSavePhoto == null) {
        break missingId;
      }

      missingView = "photoViewPager";
      // The pager must be the HackyViewPager type; a view of another class under this id makes the
      // assignment throw ClassCastException.
      HackyViewPager photoViewPager = rootView.findViewById(R.id.photo_view_pager);
      if (photoViewPager == null) {
        break missingId;
      }

      missingView = "tvCurrentPage";
      TextView tvCurrentPage = rootView.findViewById(R.id.tv_current_page);
      if (tvCurrentPage == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ActivityBigPhotoBinding((ConstraintLayout) rootView, ivAppBack, ivSavePhoto,
          photoViewPager, tvCurrentPage);
    }
    // If photo_view_pager is missing, the lookups stop there, tvCurrentPage is never searched, and
    // the message names "photoViewPager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
