/*
 * Supplies typed references to the fragment_all_classify layout: a FrameLayout, an ImageView, a
 * RecyclerView, a TextView and a UEView under a ConstraintLayout root. As in the other bindings,
 * both inflate overloads end in bind, which resolves every child and throws before construction if
 * any is absent, so no field is ever null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.UEView;

public final class FragmentAllClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRightContent;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UEView ueView;

  private FragmentAllClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRightContent, @NonNull ImageView ivAppBack,
      @NonNull RecyclerView rvLeft, @NonNull TextView tvTitle, @NonNull UEView ueView) {
    this.rootView = rootView;
    this.flRightContent = flRightContent;
    this.ivAppBack = ivAppBack;
    this.rvLeft = rvLeft;
    this.tvTitle = tvTitle;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own ConstraintLayout; attaching, if asked
    // for, happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllClassifyBinding bind(@NonNull View rootView) {
    String missingId;
    // Resource ids mix styles here (fl_right_content and rv_left beside ivAppBack, tvTitle and
    // ueView), but the reported name is always the field name; for example, a missing rv_left is
    // reported as rvLeft. Lookups stop at the first null.
    missingId: {
      missingId = "flRightContent";
      FrameLayout flRightContent = rootView.findViewById(R.id.fl_right_content);
      if (flRightContent == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.ivAppBack);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "rvLeft";
      RecyclerView rvLeft = rootView.findViewById(R.id.rv_left);
      if (rvLeft == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "ueView";
      UEView ueView = rootView.findViewById(R.id.ueView);
      if (ueView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentAllClassifyBinding((ConstraintLayout) rootView, flRightContent, ivAppBack,
          rvLeft, tvTitle, ueView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
