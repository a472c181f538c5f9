/*
 * Binds R.layout.home_entry_layout, a LinearLayout root holding ten ImageTextView children, to the
 * fields ivEntry0 through ivEntry9. inflate creates the tree and passes its root to bind. bind
 * looks the ten ids up in ascending order and then calls the private constructor, which stores
 * them unchanged. Lookup stops at the first absent id, so a caller never gets a half-filled
 * binding: either all ten fields are set or a NullPointerException names one missing field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.ImageTextView;

import com.alvarex.R;

public final class HomeEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Entries are numbered 0 to 9 to match the ids iv_entry_0 to iv_entry_9; each field holds the
   * view found for the id with the same number.
   */
  @NonNull
  public final ImageTextView ivEntry0;

  @NonNull
  public final ImageTextView ivEntry1;

  @NonNull
  public final ImageTextView ivEntry2;

  @NonNull
  public final ImageTextView ivEntry3;

  @NonNull
  public final ImageTextView ivEntry4;

  @NonNull
  public final ImageTextView ivEntry5;

  @NonNull
  public final ImageTextView ivEntry6;

  @NonNull
  public final ImageTextView ivEntry7;

  @NonNull
  public final ImageTextView ivEntry8;

  @NonNull
  public final ImageTextView ivEntry9;

  private HomeEntryLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageTextView ivEntry0,
      @NonNull ImageTextView ivEntry1, @NonNull ImageTextView ivEntry2,
      @NonNull ImageTextView ivEntry3, @NonNull ImageTextView ivEntry4,
      @NonNull ImageTextView ivEntry5, @NonNull ImageTextView ivEntry6,
      @NonNull ImageTextView ivEntry7, @NonNull ImageTextView ivEntry8,
      @NonNull ImageTextView ivEntry9) {
    this.rootView = rootView;
    this.ivEntry0 = ivEntry0;
    this.ivEntry1 = ivEntry1;
    this.ivEntry2 = ivEntry2;
    this.ivEntry3 = ivEntry3;
    this.ivEntry4 = ivEntry4;
    this.ivEntry5 = ivEntry5;
    this.ivEntry6 = ivEntry6;
    this.ivEntry7 = ivEntry7;
    this.ivEntry8 = ivEntry8;
    this.ivEntry9 = ivEntry9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params derived from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root for that parent
    // without adding it. The manual addView below then does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEntryLayoutBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      // Lookups run from entry 0 upward, so when several are absent the message names the lowest.
      // For example, with iv_entry_3 and iv_entry_7 both missing, the exception reads Missing
      // required view with ID: ivEntry3.
      ImageTextView ivEntry0 = rootView.findViewById(R.id.iv_entry_0);
      if (ivEntry0 == null) {
        id = "ivEntry0";
        break missingId;
      }

      ImageTextView ivEntry1 = rootView.findViewById(R.id.iv_entry_1);
      if (ivEntry1 == null) {
        id = "ivEntry1";
        break missingId;
      }

      ImageTextView ivEntry2 = rootView.findViewById(R.id.iv_entry_2);
      if (ivEntry2 == null) {
        id = "ivEntry2";
        break missingId;
      }

      ImageTextView ivEntry3 = rootView.findViewById(R.id.iv_entry_3);
      if (ivEntry3 == null) {
        id = "ivEntry3";
        break missingId;
      }

      ImageTextView ivEntry4 = rootView.findViewById(R.id.iv_entry_4);
      if (ivEntry4 == null) {
        id = "ivEntry4";
        break missingId;
      }

      ImageTextView ivEntry5 = rootView.findViewById(R.id.iv_entry_5);
      if (ivEntry5 == null) {
        id = "ivEntry5";
        break missingId;
      }

      ImageTextView ivEntry6 = rootView.findViewById(R.id.iv_entry_6);
      if (ivEntry6 == null) {
        id = "ivEntry6";
        break missingId;
      }

      ImageTextView ivEntry7 = rootView.findViewById(R.id.iv_entry_7);
      if (ivEntry7 == null) {
        id = "ivEntry7";
        break missingId;
      }

      ImageTextView ivEntry8 = rootView.findViewById(R.id.iv_entry_8);
      if (ivEntry8 == null) {
        id = "ivEntry8";
        break missingId;
      }

      ImageTextView ivEntry9 = rootView.findViewById(R.id.iv_entry_9);
      if (ivEntry9 == null) {
        id = "ivEntry9";
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The ten arguments share one type, so their
      // order must match the constructor's parameters exactly; a swap would still compile but bind
      // entries to the wrong ids.
      return new HomeEntryLayoutBinding((LinearLayout) rootView, ivEntry0, ivEntry1, ivEntry2,
          ivEntry3, ivEntry4, ivEntry5, ivEntry6, ivEntry7, ivEntry8, ivEntry9);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
