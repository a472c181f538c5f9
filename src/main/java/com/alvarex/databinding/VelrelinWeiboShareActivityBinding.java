/*
 * Turns a layout's view tree into one object of typed references to its child views. inflate
 * creates the tree from the layout resource, optionally adds it to a parent, and hands the root to
 * bind. bind resolves the ids one at a time in a fixed order, casting each one to its widget
 * class, and calls the private constructor only after the last lookup succeeds. Every field is
 * final and set once there, so the object has no mutable state of its own.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Typed handles for R.layout.velrelin_weibo_share_activity. An instance is built only after all
 * fourteen child views are found, so no public field is ever null.
 */
public final class VelrelinWeiboShareActivityBinding implements ViewBinding {
  /**
   * Unlike the child fields this is private and is reached through getRoot. Its static type is
   * RelativeLayout, matching the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commentBottomLayout;

  @NonNull
  public final FrameLayout commentInputLayout;

  @NonNull
  public final RelativeLayout commentTopLayot;

  @NonNull
  public final RelativeLayout commentWriteRootLayout;

  @NonNull
  public final ImageView velrelinBackBtn;

  @NonNull
  public final FrameLayout velrelinBackLayout;

  @NonNull
  public final LinearLayout velrelinShareContentLayout;

  @NonNull
  public final ImageView velrelinShareImage;

  @NonNull
  public final TextView velrelinTitle;

  @NonNull
  public final LinearLayout velrelinTopTransLayout;

  @NonNull
  public final EditText velrelinWeiboShareActivityContent;

  @NonNull
  public final TextView velrelinWeiboShareActivitySubmit;

  @NonNull
  public final TextView velrelinWeiboShareCount;

  @NonNull
  public final ProgressBar velrelinWeiboShareRefreshLoadprogress;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate overloads that
   * call it.
   */
  private VelrelinWeiboShareActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentBottomLayout, @NonNull FrameLayout commentInputLayout,
      @NonNull RelativeLayout commentTopLayot, @NonNull RelativeLayout commentWriteRootLayout,
      @NonNull ImageView velrelinBackBtn, @NonNull FrameLayout velrelinBackLayout,
      @NonNull LinearLayout velrelinShareContentLayout, @NonNull ImageView velrelinShareImage,
      @NonNull TextView velrelinTitle, @NonNull LinearLayout velrelinTopTransLayout,
      @NonNull EditText velrelinWeiboShareActivityContent,
      @NonNull TextView velrelinWeiboShareActivitySubmit, @NonNull TextView velrelinWeiboShareCount,
      @NonNull ProgressBar velrelinWeiboShareRefreshLoadprogress) {
    this.rootView = rootView;
    this.commentBottomLayout = commentBottomLayout;
    this.commentInputLayout = commentInputLayout;
    this.commentTopLayot = commentTopLayot;
    this.commentWriteRootLayout = commentWriteRootLayout;
    this.velrelinBackBtn = velrelinBackBtn;
    this.velrelinBackLayout = velrelinBackLayout;
    this.velrelinShareContentLayout = velrelinShareContentLayout;
    this.velrelinShareImage = velrelinShareImage;
    this.velrelinTitle = velrelinTitle;
    this.velrelinTopTransLayout = velrelinTopTransLayout;
    this.velrelinWeiboShareActivityContent = velrelinWeiboShareActivityContent;
    this.velrelinWeiboShareActivitySubmit = velrelinWeiboShareActivitySubmit;
    this.velrelinWeiboShareCount = velrelinWeiboShareCount;
    this.velrelinWeiboShareRefreshLoadprogress = velrelinWeiboShareRefreshLoadprogress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelrelinWeiboShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached root. The inflater cannot apply the root's layout_
    // attributes, because there is no parent to make layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelrelinWeiboShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params only. The view is added on the next
    // line, which needs a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.velrelin_weibo_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelrelinWeiboShareActivityBinding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    // The labeled block makes each failed lookup a single break to the throw below. Lookups stop
    // at the first null, so later ids are never searched. With both comment_input_layout and
    // velrelin_share_image absent, the message names "commentInputLayout", because it is checked
    // first.
    missingId: {
      missingId = "commentBottomLayout";
      // findViewById returns a View. The cast throws ClassCastException when the id is found on a
      // widget of another class, which is a different failure from a missing id.
      RelativeLayout commentBottomLayout = (RelativeLayout) rootView.findViewById(R.id.comment_bottom_layout);
      if (commentBottomLayout == null) {
        break missingId;
      }

      missingId = "commentInputLayout";
      // FrameLayout and RelativeLayout are unrelated classes, so each id must sit on exactly the
      // kind of container its field declares, or a subclass of it.
      FrameLayout commentInputLayout = (FrameLayout) rootView.findViewById(R.id.comment_input_layout);
      if (commentInputLayout == null) {
        break missingId;
      }

      missingId = "commentTopLayot";
      RelativeLayout commentTopLayot = (RelativeLayout) rootView.findViewById(R.id.comment_top_layot);
      if (commentTopLayot == null) {
        break missingId;
      }

      missingId = "commentWriteRootLayout";
      RelativeLayout commentWriteRootLayout = (RelativeLayout) rootView.findViewById(R.id.comment_write_root_layout);
      if (commentWriteRootLayout == null) {
        break missingId;
      }

      missingId = "velrelinBackBtn";
      ImageView velrelinBackBtn = (ImageView) rootView.findViewById(R.id.velrelin_back_btn);
      if (velrelinBackBtn == null) {
        break missingId;
      }

      missingId = "velrelinBackLayout";
      FrameLayout velrelinBackLayout = (FrameLayout) rootView.findViewById(R.id.velrelin_back_layout);
      if (velrelinBackLayout == null) {
        break missingId;
      }

      missingId = "velrelinShareContentLayout";
      LinearLayout velrelinShareContentLayout = (LinearLayout) rootView.findViewById(R.id.velrelin_share_content_layout);
      if (velrelinShareContentLayout == null) {
        break missingId;
      }

      missingId = "velrelinShareImage";
      ImageView velrelinShareImage = (ImageView) rootView.findViewById(R.id.velrelin_share_image);
      if (velrelinShareImage == null) {
        break missingId;
      }

      missingId = "velrelinTitle";
      TextView velrelinTitle = (TextView) rootView.findViewById(R.id.velrelin_title);
      if (velrelinTitle == null) {
        break missingId;
      }

      missingId = "velrelinTopTransLayout";
      LinearLayout velrelinTopTransLayout = (LinearLayout) rootView.findViewById(R.id.velrelin_top_trans_layout);
      if (velrelinTopTransLayout == null) {
        break missingId;
      }

      missingId = "velrelinWeiboShareActivityContent";
      // Declared as EditText rather than TextView, so a plain TextView carrying this id fails the
      // cast even though it would satisfy the neighbouring text fields.
      EditText velrelinWeiboShareActivityContent = (EditText) rootView.findViewById(R.id.velrelin_weibo_share_activity_content);
      if (velrelinWeiboShareActivityContent == null) {
        break missingId;
      }

      missingId = "velrelinWeiboShareActivitySubmit";
      TextView velrelinWeiboShareActivitySubmit = (TextView) rootView.findViewById(R.id.velrelin_weibo_share_activity_submit);
      if (velrelinWeiboShareActivitySubmit == null) {
        break missingId;
      }

      missingId = "velrelinWeiboShareCount";
      TextView velrelinWeiboShareCount = (TextView) rootView.findViewById(R.id.velrelin_weibo_share_count);
      if (velrelinWeiboShareCount == null) {
        break missingId;
      }

      missingId = "velrelinWeiboShareRefreshLoadprogress";
      // This is the last check. Only when it passes does control reach the constructor call below.
      ProgressBar velrelinWeiboShareRefreshLoadprogress = (ProgressBar) rootView.findViewById(R.id.velrelin_weibo_share_refresh_loadprogress);
      if (velrelinWeiboShareRefreshLoadprogress == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. A tree that has all fourteen ids but a different
      // root type throws ClassCastException here rather than the missing-view error.
      return new VelrelinWeiboShareActivityBinding((RelativeLayout) rootView, commentBottomLayout,
          commentInputLayout, commentTopLayot, commentWriteRootLayout, velrelinBackBtn,
          velrelinBackLayout, velrelinShareContentLayout, velrelinShareImage, velrelinTitle,
          velrelinTopTransLayout, velrelinWeiboShareActivityContent, velrelinWeiboShareActivitySubmit,
          velrelinWeiboShareCount, velrelinWeiboShareRefreshLoadprogress);
    }
    // Reached only through a break. For example, a missing velrelin_title gives "Missing required
    // view with ID: velrelinTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
