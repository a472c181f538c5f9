/*
 * Gives typed access to the nine child views of the item_classify_news layout: two images, five
 * text fields and two plain views. Callers either inflate, which creates the tree and delegates to
 * bind, or call bind on a tree they already hold. In both cases bind resolves every id before the
 * private constructor runs, so any instance it returns holds all nine references. A tree that
 * lacks one of them causes a NullPointerException naming that field. The binding keeps nothing but
 * these final references and the root.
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

public final class ItemClassifyNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGoBuy;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvMallNameDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSupportNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGoBuy;

  @NonNull
  public final View viewLine;

  private ItemClassifyNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivGoBuy, @NonNull TextView tvCommentNum, @NonNull TextView tvMallNameDate,
      @NonNull TextView tvPrice, @NonNull TextView tvSupportNum, @NonNull TextView tvTitle,
      @NonNull View viewGoBuy, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGoBuy = ivGoBuy;
    this.tvCommentNum = tvCommentNum;
    this.tvMallNameDate = tvMallNameDate;
    this.tvPrice = tvPrice;
    this.tvSupportNum = tvSupportNum;
    this.tvTitle = tvTitle;
    this.viewGoBuy = viewGoBuy;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only borrows the parent's layout params.
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_classify_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyNewsBinding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    // Lookups run in a fixed order, and the first null ends the search, so later ids are never
    // checked. If both tv_price and view_line are absent, the message names "tvPrice", because it
    // comes first.
    missingId: {
      missingId = "ivCover";
      // findViewById returns a View. Each cast fails with ClassCastException if the id belongs to
      // a widget of another type.
      ImageView ivCover = (ImageView) rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      missingId = "ivGoBuy";
      ImageView ivGoBuy = (ImageView) rootView.findViewById(R.id.iv_go_buy);
      if (ivGoBuy == null) {
        break missingId;
      }

      missingId = "tvCommentNum";
      TextView tvCommentNum = (TextView) rootView.findViewById(R.id.tv_comment_num);
      if (tvCommentNum == null) {
        break missingId;
      }

      missingId = "tvMallNameDate";
      TextView tvMallNameDate = (TextView) rootView.findViewById(R.id.tv_mall_name_date);
      if (tvMallNameDate == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvSupportNum";
      TextView tvSupportNum = (TextView) rootView.findViewById(R.id.tv_support_num);
      if (tvSupportNum == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewGoBuy";
      // viewGoBuy and viewLine are kept as plain View with no cast, so any widget type carrying
      // these ids is accepted.
      View viewGoBuy = rootView.findViewById(R.id.view_go_buy);
      if (viewGoBuy == null) {
        break missingId;
      }

      missingId = "viewLine";
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups passed. The root cast requires a ConstraintLayout at
      // the top of the layout.
      return new ItemClassifyNewsBinding((ConstraintLayout) rootView, ivCover, ivGoBuy,
          tvCommentNum, tvMallNameDate, tvPrice, tvSupportNum, tvTitle, viewGoBuy, viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
