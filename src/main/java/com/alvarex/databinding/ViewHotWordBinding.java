/*
 * Binds the view_hot_word layout: a ConstraintLayout root holding a delete-all ImageView, a
 * TagFlowLayout and a title TextView, exposed as final fields. The inflate overloads inflate
 * without attaching, add the root to the parent when asked, then hand it to bind. bind resolves
 * each child by ID in a fixed order and throws on the first one not found.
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

import com.alvarex.R;
import com.alvarex.common.widget.flowlayout.TagFlowLayout;

public final class ViewHotWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelAll;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TextView tvTitle;

  private ViewHotWordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelAll,
      @NonNull TagFlowLayout tagLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelAll = ivDelAll;
    this.tagLayout = tagLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true calls addView on it, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hot_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotWordBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    // Lookups run ivDelAll, tagLayout, tvTitle; missingId is updated before each, so when several
    // are absent the message names the first in that order.
    missingId: {
      missingId = "ivDelAll";
      ImageView ivDelAll = rootView.findViewById(R.id.iv_del_all);
      if (ivDelAll == null) {
        break missingId;
      }

      missingId = "tagLayout";
      TagFlowLayout tagLayout = rootView.findViewById(R.id.tagLayout);
      if (tagLayout == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewHotWordBinding((ConstraintLayout) rootView, ivDelAll, tagLayout, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
