/*
 * Wraps the article_negative_item_layout resource, a CoordinatorLayout root holding a plain View
 * field named line and a TextView. Inflating routes through bind, which finds both children by ID
 * and throws before construction if either is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ArticleNegativeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvItemContent;

  private ArticleNegativeItemLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull View line,
      @NonNull TextView tvItemContent) {
    this.rootView = rootView;
    this.line = line;
    this.tvItemContent = tvItemContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNegativeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNegativeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and attached manually below, so bind gets the layout root,
    // not the parent.
    View root = inflater.inflate(R.layout.article_negative_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNegativeItemLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // line is checked before tvItemContent, so when both are absent the message names "line". The
    // name is stored before each lookup for the throw below.
    missingId: {
      missingId = "line";
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "tvItemContent";
      TextView tvItemContent = rootView.findViewById(R.id.tv_item_content);
      if (tvItemContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ArticleNegativeItemLayoutBinding((CoordinatorLayout) rootView, line,
          tvItemContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
