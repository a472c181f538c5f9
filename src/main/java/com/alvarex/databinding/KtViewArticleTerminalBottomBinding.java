/*
 * Gives typed access to twelve views of the kt_view_article_terminal_bottom layout: three
 * RelativeLayouts, three ImageViews, five TextViews and a Lottie animation view. The inflate
 * methods build the layout and pass its root to bind. bind finds the children one by one in field
 * order and returns a binding only when none is missing. Several XML ids are snake_case, such as
 * iv_collect, while the exception message uses the camelCase field name, so a failure reports
 * ivCollect rather than the id written in the layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvarex.R;

public final class KtViewArticleTerminalBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView. bind assigns the view found under R.id.ivAppCollectBtn to it, so that
   * view must be a TextView or a subclass.
   */
  @NonNull
  public final TextView ivAppCollectBtn;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final RelativeLayout rlCollect;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvGotoSee;

  @NonNull
  public final TextView tvWorthNum;

  @NonNull
  public final TextView tvWriteComment;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which checks
   * each argument for null first.
   */
  private KtViewArticleTerminalBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivAppCollectBtn, @NonNull ImageView ivCollect, @NonNull ImageView ivComment,
      @NonNull ImageView ivSupport, @NonNull LottieAnimationView likeLottie,
      @NonNull RelativeLayout rlCollect, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlSupport, @NonNull TextView tvCommentNum,
      @NonNull TextView tvGotoSee, @NonNull TextView tvWorthNum, @NonNull TextView tvWriteComment) {
    this.rootView = rootView;
    this.ivAppCollectBtn = ivAppCollectBtn;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivSupport = ivSupport;
    this.likeLottie = likeLottie;
    this.rlCollect = rlCollect;
    this.rlComment = rlComment;
    this.rlSupport = rlSupport;
    this.tvCommentNum = tvCommentNum;
    this.tvGotoSee = tvGotoSee;
    this.tvWorthNum = tvWorthNum;
    this.tvWriteComment = tvWriteComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtViewArticleTerminalBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtViewArticleTerminalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent only provides layout params. Attaching
    // follows when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.kt_view_article_terminal_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtViewArticleTerminalBottomBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // The checks run in field order, so when several views are missing the exception names only
      // the first.
      id = R.id.ivAppCollectBtn;
      missingId = "ivAppCollectBtn";
      TextView ivAppCollectBtn = rootView.findViewById(id);
      if (ivAppCollectBtn == null) {
        break missingId;
      }

      // Here the layout id is snake_case while missingId uses the field name. When this fails,
      // search the XML for iv_collect, not ivCollect.
      id = R.id.iv_collect;
      missingId = "ivCollect";
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      missingId = "ivComment";
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_support;
      missingId = "ivSupport";
      ImageView ivSupport = rootView.findViewById(id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.likeLottie;
      missingId = "likeLottie";
      LottieAnimationView likeLottie = rootView.findViewById(id);
      if (likeLottie == null) {
        break missingId;
      }

      // The three RelativeLayouts are looked up after the ImageViews and likeLottie, so an absent
      // rl_collect is reported only if all earlier lookups succeeded.
      id = R.id.rl_collect;
      missingId = "rlCollect";
      RelativeLayout rlCollect = rootView.findViewById(id);
      if (rlCollect == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      missingId = "rlComment";
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_support;
      missingId = "rlSupport";
      RelativeLayout rlSupport = rootView.findViewById(id);
      if (rlSupport == null) {
        break missingId;
      }

      // tvCommentNum and tvWorthNum use camelCase ids, unlike tv_goto_see and tv_write_comment, so
      // for these two the message matches the XML id.
      id = R.id.tvCommentNum;
      missingId = "tvCommentNum";
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_goto_see;
      missingId = "tvGotoSee";
      TextView tvGotoSee = rootView.findViewById(id);
      if (tvGotoSee == null) {
        break missingId;
      }

      id = R.id.tvWorthNum;
      missingId = "tvWorthNum";
      TextView tvWorthNum = rootView.findViewById(id);
      if (tvWorthNum == null) {
        break missingId;
      }

      id = R.id.tv_write_comment;
      missingId = "tvWriteComment";
      TextView tvWriteComment = rootView.findViewById(id);
      if (tvWriteComment == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException before
      // a binding exists.
      return new KtViewArticleTerminalBottomBinding((ConstraintLayout) rootView, ivAppCollectBtn,
          ivCollect, ivComment, ivSupport, likeLottie, rlCollect, rlComment, rlSupport,
          tvCommentNum, tvGotoSee, tvWorthNum, tvWriteComment);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
