/*
 * Holds direct references to the ten child views of one list-item layout, so callers read fields
 * instead of repeating findViewById. Both inflate overloads end in bind. bind looks up each child
 * by resource ID in a fixed order and builds an instance only when every lookup succeeds. The
 * first lookup that returns null stops the search and becomes a NullPointerException naming the
 * missing field. The root view is cast to ConstraintLayout and returned by getRoot.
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

public final class KtItemGoodPriceListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is assigned only after bind has confirmed that its lookup
   * returned a view, which is what backs the NonNull annotations.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TextView tvCollectNum;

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
  public final View viewLine;

  /**
   * Private, so bind is the only way to create an instance; the arguments arrive in the same order
   * as the fields are declared.
   */
  private KtItemGoodPriceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivNegative, @NonNull TagFlowLayout tagLayout,
      @NonNull TextView tvCollectNum, @NonNull TextView tvCommentNum,
      @NonNull TextView tvMallNameDate, @NonNull TextView tvPrice, @NonNull TextView tvSupportNum,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivNegative = ivNegative;
    this.tagLayout = tagLayout;
    this.tvCollectNum = tvCollectNum;
    this.tvCommentNum = tvCommentNum;
    this.tvMallNameDate = tvMallNameDate;
    this.tvPrice = tvPrice;
    this.tvSupportNum = tvSupportNum;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemGoodPriceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemGoodPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by the separate addView below. When attachToParent is true, the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.kt_item_good_price_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemGoodPriceListItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup records the field name and breaks out of this labelled block, which skips
    // the rest. For example, if tv_price is absent, the six lookups before it succeed, tvPrice
    // comes back null, missingId becomes "tvPrice", and control jumps past the return to the
    // throw.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        missingId = "ivCover";
        break missingId;
      }

      id = R.id.iv_negative;
      ImageView ivNegative = rootView.findViewById(id);
      if (ivNegative == null) {
        missingId = "ivNegative";
        break missingId;
      }

      id = R.id.tag_layout;
      TagFlowLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        missingId = "tagLayout";
        break missingId;
      }

      id = R.id.tv_collect_num;
      TextView tvCollectNum = rootView.findViewById(id);
      if (tvCollectNum == null) {
        missingId = "tvCollectNum";
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        missingId = "tvCommentNum";
        break missingId;
      }

      id = R.id.tv_mall_name_date;
      TextView tvMallNameDate = rootView.findViewById(id);
      if (tvMallNameDate == null) {
        missingId = "tvMallNameDate";
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        missingId = "tvPrice";
        break missingId;
      }

      id = R.id.tv_support_num;
      TextView tvSupportNum = rootView.findViewById(id);
      if (tvSupportNum == null) {
        missingId = "tvSupportNum";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        missingId = "viewLine";
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new KtItemGoodPriceListItemBinding((ConstraintLayout) rootView, ivCover, ivNegative,
          tagLayout, tvCollectNum, tvCommentNum, tvMallNameDate, tvPrice, tvSupportNum, tvTitle,
          viewLine);
    }
    // Only the break statements lead here, so missingId is set; the message reads "Missing
    // required view with ID: " plus the field name, such as tvPrice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
