/*
 * Binds a header layout made of a FilterBar, a cover image and two title text views under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and hands it to
 * bind. bind finds the four children in declaration order and throws a NullPointerException naming
 * the first one that is absent.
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
import com.alvarex.common.widget.FilterBar;

public final class LayoutClassifyDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterBar filterBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvShortTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutClassifyDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterBar filterBar, @NonNull ImageView ivCover, @NonNull TextView tvShortTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.ivCover = ivCover;
    this.tvShortTitle = tvShortTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassifyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassifyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent contributes only layout params; a caller that passes
    // attachToParent true must also pass a non-null parent, or addView below throws.
    View root = inflater.inflate(R.layout.layout_classify_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassifyDetailHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // The search order is filterBar, ivCover, tvShortTitle, tvTitle; if both title views are
    // missing, only "tvShortTitle" is reported.
    missingId: {
      missingId = "filterBar";
      // FilterBar is the app's own widget class; a view with this ID of another class throws
      // ClassCastException here instead of taking the missing-view path.
      FilterBar filterBar = rootView.findViewById(R.id.filterBar);
      if (filterBar == null) {
        break missingId;
      }
      missingId = "ivCover";
      ImageView ivCover = rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }
      missingId = "tvShortTitle";
      TextView tvShortTitle = rootView.findViewById(R.id.tv_short_title);
      if (tvShortTitle == null) {
        break missingId;
      }
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutClassifyDetailHeaderBinding((ConstraintLayout) rootView, filterBar, ivCover,
          tvShortTitle, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
