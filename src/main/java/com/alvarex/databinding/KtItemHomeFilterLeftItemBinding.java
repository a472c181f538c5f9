/*
 * Gives typed access to the leftFlag view and the leftTitle TextView of the
 * kt_item_home_filter_left_item layout. The inflate methods build that layout and pass its root to
 * bind. bind looks up each child in turn and builds the binding only when both are found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeFilterLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftFlag;

  @NonNull
  public final TextView leftTitle;

  private KtItemHomeFilterLeftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View leftFlag, @NonNull TextView leftTitle) {
    this.rootView = rootView;
    this.leftFlag = leftFlag;
    this.leftTitle = leftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeFilterLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeFilterLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Adding the root to the parent
    // is done separately below, so inflation and attaching stay one code path.
    View root = inflater.inflate(R.layout.kt_item_home_filter_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeFilterLeftItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup sets missingId before its null check, so a break carries the name of the first
    // missing view; leftFlag is checked before leftTitle.
    missingId: {
      id = R.id.leftFlag;
      missingId = "leftFlag";
      View leftFlag = rootView.findViewById(id);
      if (leftFlag == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      missingId = "leftTitle";
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new KtItemHomeFilterLeftItemBinding((ConstraintLayout) rootView, leftFlag, leftTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
