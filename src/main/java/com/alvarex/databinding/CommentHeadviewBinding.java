/*
 * Binds three text views of the comment_headview layout under a RelativeLayout root, found by
 * article_comment_author, article_comment_published_time and article_comment_title. Both inflate
 * overloads create the tree and hand it to bind. bind checks the ids in that order and calls the
 * private constructor only when all three exist, so the fields are never null on an instance.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class CommentHeadviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCommentAuthor;

  @NonNull
  public final TextView articleCommentPublishedTime;

  @NonNull
  public final TextView articleCommentTitle;

  /**
   * All three view parameters are TextViews: swapping two still compiles but stores the wrong
   * view, so their order must match the call in bind.
   */
  private CommentHeadviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCommentAuthor, @NonNull TextView articleCommentPublishedTime,
      @NonNull TextView articleCommentTitle) {
    this.rootView = rootView;
    this.articleCommentAuthor = articleCommentAuthor;
    this.articleCommentPublishedTime = articleCommentPublishedTime;
    this.articleCommentTitle = articleCommentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for the check below.
    View root = inflater.inflate(R.layout.comment_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentHeadviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      TextView articleCommentAuthor = rootView.findViewById(R.id.article_comment_author);
      if (articleCommentAuthor == null) {
        missingId = "articleCommentAuthor";
        break missingId;
      }
      TextView articleCommentPublishedTime = rootView.findViewById(R.id.article_comment_published_time);
      if (articleCommentPublishedTime == null) {
        missingId = "articleCommentPublishedTime";
        break missingId;
      }
      TextView articleCommentTitle = rootView.findViewById(R.id.article_comment_title);
      if (articleCommentTitle == null) {
        missingId = "articleCommentTitle";
        break missingId;
      }
      // rootView has to be a RelativeLayout, or this cast throws ClassCastException.
      return new CommentHeadviewBinding((RelativeLayout) rootView, articleCommentAuthor,
          articleCommentPublishedTime, articleCommentTitle);
    }
    // Example: if author and time are found but title is missing, the message ends in
    // articleCommentTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
