/*
 * Exposes the ten child views of the item_home_origin_layout layout as final fields: three images,
 * six text fields and one plain view. inflate creates the tree, optionally adds it to a parent,
 * and passes the root to bind. bind looks each child up by id in a fixed order and casts it to its
 * declared widget class. The private constructor runs only once every lookup has succeeded. A
 * missing id causes a NullPointerException naming the field, and a wrong widget type causes a
 * ClassCastException.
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

public final class ItemHomeOriginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNegative;

  @NonNull
  public final ImageView ivUserFace;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvPubDate;

  @NonNull
  public final TextView tvSupportNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewLine;

  private ItemHomeOriginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivNegative, @NonNull ImageView ivUserFace, @NonNull TextView tvCollectNum,
      @NonNull TextView tvCommentNum, @NonNull TextView tvPubDate, @NonNull TextView tvSupportNum,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivNegative = ivNegative;
    this.ivUserFace = ivUserFace;
    this.tvCollectNum = tvCollectNum;
    this.tvCommentNum = tvCommentNum;
    this.tvPubDate = tvPubDate;
    this.tvSupportNum = tvSupportNum;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOriginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so the
    // root comes back detached and without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOriginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately means the view is added only when
    // attachToParent is true. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_origin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOriginLayoutBinding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    // A break from any check below skips the constructor and lands on the throw. missingId still
    // names the last lookup tried. For example, with iv_user_face absent, the earlier image
    // lookups succeed and the message ends in "ivUserFace".
    missingId: {
      missingId = "ivCover";
      // The cast fails with ClassCastException if iv_cover is attached to a view that is not an
      // ImageView.
      ImageView ivCover = (ImageView) rootView.findViewById(R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      missingId = "ivNegative";
      ImageView ivNegative = (ImageView) rootView.findViewById(R.id.iv_negative);
      if (ivNegative == null) {
        break missingId;
      }

      missingId = "ivUserFace";
      ImageView ivUserFace = (ImageView) rootView.findViewById(R.id.iv_user_face);
      if (ivUserFace == null) {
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

      missingId = "tvPubDate";
      TextView tvPubDate = (TextView) rootView.findViewById(R.id.tv_pub_date);
      if (tvPubDate == null) {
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

      missingId = "tvUserName";
      TextView tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "viewLine";
      // viewLine is stored as a plain View, so no cast is applied and any widget type with this id
      // is accepted.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemHomeOriginLayoutBinding((ConstraintLayout) rootView, ivCover, ivNegative,
          ivUserFace, tvCollectNum, tvCommentNum, tvPubDate, tvSupportNum, tvTitle, tvUserName,
          viewLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
