/*
 * Exposes the views of the feed_back_header layout through final fields: an edit text, a text
 * view, a button, a frame layout and two image views beneath a LinearLayout root. The inflate
 * overloads build the view hierarchy and pass it to bind, which fetches each child by id and
 * constructs the instance only if none is missing. getRoot hands back the same LinearLayout that
 * was given to bind.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class FeedBackHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackEdit;

  @NonNull
  public final TextView feedbackNum;

  @NonNull
  public final Button feedbackPost;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivFeedbackDelete;

  @NonNull
  public final ImageView ivFeedbackPic;

  private FeedBackHeaderBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackEdit,
      @NonNull TextView feedbackNum, @NonNull Button feedbackPost, @NonNull FrameLayout fl,
      @NonNull ImageView ivFeedbackDelete, @NonNull ImageView ivFeedbackPic) {
    this.rootView = rootView;
    this.feedbackEdit = feedbackEdit;
    this.feedbackNum = feedbackNum;
    this.feedbackPost = feedbackPost;
    this.fl = fl;
    this.ivFeedbackDelete = ivFeedbackDelete;
    this.ivFeedbackPic = ivFeedbackPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the header's own root rather than the parent;
    // attaching, when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_back_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId always holds the field name of the lookup in progress, which is what the exception
    // reports. With six lookups in fixed order, a missing feedback_post is reported as
    // feedbackPost only when feedback_edit and feedback_num were found first.
    missingId: {
      missingId = "feedbackEdit";
      EditText feedbackEdit = rootView.findViewById(R.id.feedback_edit);
      if (feedbackEdit == null) {
        break missingId;
      }

      missingId = "feedbackNum";
      TextView feedbackNum = rootView.findViewById(R.id.feedback_num);
      if (feedbackNum == null) {
        break missingId;
      }

      missingId = "feedbackPost";
      Button feedbackPost = rootView.findViewById(R.id.feedback_post);
      if (feedbackPost == null) {
        break missingId;
      }

      missingId = "fl";
      FrameLayout fl = rootView.findViewById(R.id.fl);
      if (fl == null) {
        break missingId;
      }

      missingId = "ivFeedbackDelete";
      ImageView ivFeedbackDelete = rootView.findViewById(R.id.iv_feedback_delete);
      if (ivFeedbackDelete == null) {
        break missingId;
      }

      missingId = "ivFeedbackPic";
      ImageView ivFeedbackPic = rootView.findViewById(R.id.iv_feedback_pic);
      if (ivFeedbackPic == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the bound
      // view is not a LinearLayout.
      return new FeedBackHeaderBinding((LinearLayout) rootView, feedbackEdit, feedbackNum,
          feedbackPost, fl, ivFeedbackDelete, ivFeedbackPic);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
