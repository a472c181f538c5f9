/*
 * Binds the activity_posted_comments layout to typed fields so callers need no view lookups of
 * their own. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * of the six child views by resource ID and, only if all are present, builds the holder through
 * the private constructor. The fields are final and set once, so a holder that exists has every
 * view filled in; a layout lacking any of them makes bind throw instead.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

public final class ActivityPostedCommentsBinding implements ViewBinding {
  /**
   * The layout's top view, handed out only through getRoot; bind casts to LinearLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final RelativeLayout postedCommentEmpty;

  @NonNull
  public final PullToRefreshListView postedCommentList;

  @NonNull
  public final JuProgressBar postedCommentProgressbar;

  @NonNull
  public final TextView tvArticleTittle;

  private ActivityPostedCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull RelativeLayout postedCommentEmpty,
      @NonNull PullToRefreshListView postedCommentList,
      @NonNull JuProgressBar postedCommentProgressbar, @NonNull TextView tvArticleTittle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.postedCommentEmpty = postedCommentEmpty;
    this.postedCommentList = postedCommentList;
    this.postedCommentProgressbar = postedCommentProgressbar;
    this.tvArticleTittle = tvArticleTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostedCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree with no parent to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout parameters.
    // attachToRoot stays false so the call returns the inflated root rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_posted_comments, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostedCommentsBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // Each step stores the field name before its lookup, so a break leaves missingName naming the
    // view that failed. Views are checked in this fixed order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.articleTopLayout;
      missingName = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_back;
      missingName = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        break missingId;
      }

      id = R.id.posted_comment_empty;
      missingName = "postedCommentEmpty";
      RelativeLayout postedCommentEmpty = rootView.findViewById(id);
      if (postedCommentEmpty == null) {
        break missingId;
      }

      id = R.id.posted_comment_list;
      missingName = "postedCommentList";
      PullToRefreshListView postedCommentList = rootView.findViewById(id);
      if (postedCommentList == null) {
        break missingId;
      }

      id = R.id.posted_comment_progressbar;
      missingName = "postedCommentProgressbar";
      JuProgressBar postedCommentProgressbar = rootView.findViewById(id);
      if (postedCommentProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_article_tittle;
      missingName = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(id);
      if (tvArticleTittle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails if rootView is not a
      // LinearLayout.
      return new ActivityPostedCommentsBinding((LinearLayout) rootView, articleTopLayout, ivAppBack,
          postedCommentEmpty, postedCommentList, postedCommentProgressbar, tvArticleTittle);
    }
    // Example: with posted_comment_list absent, the first three checks pass, the fourth breaks,
    // and the message ends in "postedCommentList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
