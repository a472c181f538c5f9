/*
 * Gives typed access to the kt_view_article_terminal_top layout. It holds four ImageViews, paired
 * as ivAppBackBtn/ivAppBackBtn2 and ivAppShareBtn/ivAppShareBtn2, and a plain webTitleBackground
 * view. The inflate methods build the layout and hand its root to bind. bind finds each child in
 * that order and wraps them with the root, otherwise throwing NullPointerException with the first
 * missing name.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtViewArticleTerminalTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivAppBackBtn and ivAppBackBtn2 are separate views with separate ids; nothing here ties their
   * state together.
   */
  @NonNull
  public final ImageView ivAppBackBtn;

  @NonNull
  public final ImageView ivAppBackBtn2;

  @NonNull
  public final ImageView ivAppShareBtn;

  @NonNull
  public final ImageView ivAppShareBtn2;

  /**
   * Held as a plain View, so setting anything beyond View properties needs a cast by the caller.
   */
  @NonNull
  public final View webTitleBackground;

  private KtViewArticleTerminalTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppBackBtn, @NonNull ImageView ivAppBackBtn2,
      @NonNull ImageView ivAppShareBtn, @NonNull ImageView ivAppShareBtn2,
      @NonNull View webTitleBackground) {
    this.rootView = rootView;
    this.ivAppBackBtn = ivAppBackBtn;
    this.ivAppBackBtn2 = ivAppBackBtn2;
    this.ivAppShareBtn = ivAppShareBtn;
    this.ivAppShareBtn2 = ivAppShareBtn2;
    this.webTitleBackground = webTitleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtViewArticleTerminalTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtViewArticleTerminalTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the single addView below handles it.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_view_article_terminal_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtViewArticleTerminalTopBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // missingId is set before each lookup, so a break reports the name of the view whose search
      // came back null.
      id = R.id.ivAppBackBtn;
      missingId = "ivAppBackBtn";
      ImageView ivAppBackBtn = rootView.findViewById(id);
      if (ivAppBackBtn == null) {
        break missingId;
      }

      id = R.id.ivAppBackBtn2;
      missingId = "ivAppBackBtn2";
      ImageView ivAppBackBtn2 = rootView.findViewById(id);
      if (ivAppBackBtn2 == null) {
        break missingId;
      }

      id = R.id.ivAppShareBtn;
      missingId = "ivAppShareBtn";
      ImageView ivAppShareBtn = rootView.findViewById(id);
      if (ivAppShareBtn == null) {
        break missingId;
      }

      id = R.id.ivAppShareBtn2;
      missingId = "ivAppShareBtn2";
      ImageView ivAppShareBtn2 = rootView.findViewById(id);
      if (ivAppShareBtn2 == null) {
        break missingId;
      }

      id = R.id.webTitleBackground;
      missingId = "webTitleBackground";
      View webTitleBackground = rootView.findViewById(id);
      if (webTitleBackground == null) {
        break missingId;
      }

      // This is reached only when all five lookups found a view. The cast to ConstraintLayout
      // throws if the layout's root is another type.
      return new KtViewArticleTerminalTopBinding((ConstraintLayout) rootView, ivAppBackBtn,
          ivAppBackBtn2, ivAppShareBtn, ivAppShareBtn2, webTitleBackground);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
