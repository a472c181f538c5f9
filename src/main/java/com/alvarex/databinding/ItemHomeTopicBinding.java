/*
 * Binds the item_home_topic layout, exposing ten child views as final fields: two images, a
 * TagFlowLayout, six text fields and one plain view. inflate creates the tree, adds it to a parent
 * only on request, and calls bind. bind resolves the ids one by one in a fixed order and builds
 * the binding only when all ten are present. Otherwise it throws a NullPointerException naming the
 * first absent field.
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

public final class ItemHomeTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNegative;

  /**
   * Typed as TagFlowLayout, so the cast in bind needs the tag_layout view to be that class or a
   * subclass of it.
   */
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

  private ItemHomeTopicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivNegative, @NonNull TagFlowLayout tagLayout,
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
    // The covariant ConstraintLayout return type spares callers a cast when they need
    // layout-specific methods on the root.
    return rootView;
  }

  @NonNull
  public static ItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params here. Passing
    // attachToParent true with a null parent throws at addView on the next line.
    View root = inflater.inflate(R.layout.item_home_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopicBinding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    // Each check below breaks out to the throw. Because missingId is updated before each lookup,
    // the order of the checks decides which name is reported. With tag_layout and tv_price both
    // absent, "tagLayout" is reported.
    missingId: {
      missingId = "ivCover";
      ImageView ivCover = (ImageView) rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      missingId = "ivNegative";
      ImageView ivNegative = (ImageView) rootView.findViewById(R.id.iv_negative);
      if (ivNegative == null) {
        break missingId;
      }

      missingId = "tagLayout";
      // ClassCastException results if tag_layout is some other widget type. A missing id instead
      // gives null and the named NullPointerException.
      TagFlowLayout tagLayout = (TagFlowLayout) rootView.findViewById(R.id.tag_layout);
      if (tagLayout == null) {
        break missingId;
      }

      missingId = "tvCollectNum";
      TextView tvCollectNum = (TextView) rootView.findViewById(R.id.tv_collect_num);
      if (tvCollectNum == null) {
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

      missingId = "viewLine";
      // Plain View with no cast, so any widget type with view_line is accepted.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when none of the ten lookups broke out. The root cast requires a
      // ConstraintLayout.
      return new ItemHomeTopicBinding((ConstraintLayout) rootView, ivCover, ivNegative, tagLayout,
          tvCollectNum, tvCommentNum, tvMallNameDate, tvPrice, tvSupportNum, tvTitle, viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
