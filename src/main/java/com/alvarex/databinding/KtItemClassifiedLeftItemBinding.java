/*
 * Binds the kt_item_classified_left_item layout by locating leftFlag and leftTitle under its root,
 * failing with a NullPointerException that names the first one not found.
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

public final class KtItemClassifiedLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View leftFlag;

  @NonNull
  public final TextView leftTitle;

  private KtItemClassifiedLeftItemBinding(@NonNull ConstraintLayout rootView,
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
  public static KtItemClassifiedLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemClassifiedLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than the parent because attachment is never delegated to the
    // inflater.
    View root = inflater.inflate(R.layout.kt_item_classified_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemClassifiedLeftItemBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    missingId: {
      missingId = "leftFlag";
      View leftFlag = rootView.findViewById(R.id.leftFlag);
      if (leftFlag == null) {
        break missingId;
      }

      missingId = "leftTitle";
      // Only checked once leftFlag was found. If both are absent, the message names leftFlag.
      TextView leftTitle = rootView.findViewById(R.id.leftTitle);
      if (leftTitle == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new KtItemClassifiedLeftItemBinding((ConstraintLayout) rootView, leftFlag, leftTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
