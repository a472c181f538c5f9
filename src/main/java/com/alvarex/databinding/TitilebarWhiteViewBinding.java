/*
 * Binds the five children of the titilebar_white_view layout, three of them TextViews, to typed
 * final fields. inflate builds the tree from that layout and passes its root to bind. bind
 * resolves every child by ID in a fixed order and either builds the binding or throws a
 * NullPointerException carrying the field name of the first child it could not find. getRoot hands
 * back the RelativeLayout the binding was built from.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class TitilebarWhiteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCenter;

  private TitilebarWhiteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull TextView tvRegister, @NonNull TextView tvTitle, @NonNull TextView tvTitleCenter) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.tvTitleCenter = tvTitleCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitilebarWhiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller receives a detached root
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitilebarWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here lets the inflater create layout params for that container while
    // attachToRoot false keeps the root detached. The attachToParent flag then adds it explicitly,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.titilebar_white_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitilebarWhiteViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    // The first null lookup ends the block, so later IDs are never searched. If tvRegister and
    // tvTitleCenter are both absent, the exception names only tvRegister.
    missingId: {
      id = R.id.article_top_layout;
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_back;
      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        break missingId;
      }

      id = R.id.tv_register;
      missingId = "tvRegister";
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants, so a matching ID anywhere in the tree
      // satisfies this lookup.
      id = R.id.tv_title_center;
      missingId = "tvTitleCenter";
      TextView tvTitleCenter = rootView.findViewById(id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned views. The cast still requires the root
      // itself to be a RelativeLayout.
      return new TitilebarWhiteViewBinding((RelativeLayout) rootView, articleTopLayout, ivAppBack,
          tvRegister, tvTitle, tvTitleCenter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
