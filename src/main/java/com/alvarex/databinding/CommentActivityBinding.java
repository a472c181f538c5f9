/*
 * Binds fourteen child views of the comment_activity layout under a RelativeLayout root, among
 * them a PullToRefreshListView, a JuProgressBar, text views, image views and nested layouts.
 * inflate creates the layout and passes it to bind. bind looks up each id in a fixed order and
 * either builds the binding with all fourteen views or throws a NullPointerException naming the
 * first field it could not find. The fields are public and final, so callers read views directly,
 * and the set of views never changes after binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class CommentActivityBinding implements ViewBinding {
  /**
   * The view that bind received, which getRoot returns. Every other field is found from it, and
   * one may be this view itself, since findViewById checks the root too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView commentEmpty;

  @NonNull
  public final JuProgressBar commentLoadingProgress;

  @NonNull
  public final TextView commentSupportNum;

  @NonNull
  public final LinearLayout commentTopItemTag;

  @NonNull
  public final TextView commentTopItemText;

  @NonNull
  public final LinearLayout imformationCommentBottomLayout;

  @NonNull
  public final TextView imformationCommentToComment;

  @NonNull
  public final PullToRefreshListView informationArticleCommentList;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final FrameLayout sequenceLayout;

  @NonNull
  public final TextView switchViewRight;

  @NonNull
  public final TextView swithViewLeft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and its fourteen view parameters follow the order of bind's lookups and of the call
   * that builds the binding. Six of them are TextViews, so swapping two such positions still
   * compiles but stores the wrong view in a field.
   */
  private CommentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView commentEmpty,
      @NonNull JuProgressBar commentLoadingProgress, @NonNull TextView commentSupportNum,
      @NonNull LinearLayout commentTopItemTag, @NonNull TextView commentTopItemText,
      @NonNull LinearLayout imformationCommentBottomLayout,
      @NonNull TextView imformationCommentToComment,
      @NonNull PullToRefreshListView informationArticleCommentList, @NonNull ImageView ivAppBack,
      @NonNull FrameLayout sequenceLayout, @NonNull TextView switchViewRight,
      @NonNull TextView swithViewLeft, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.commentEmpty = commentEmpty;
    this.commentLoadingProgress = commentLoadingProgress;
    this.commentSupportNum = commentSupportNum;
    this.commentTopItemTag = commentTopItemTag;
    this.commentTopItemText = commentTopItemText;
    this.imformationCommentBottomLayout = imformationCommentBottomLayout;
    this.imformationCommentToComment = imformationCommentToComment;
    this.informationArticleCommentList = informationArticleCommentList;
    this.ivAppBack = ivAppBack;
    this.sequenceLayout = sequenceLayout;
    this.switchViewRight = switchViewRight;
    this.swithViewLeft = swithViewLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is detached and the XML layout params of its
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's own root, which bind needs.
    // With attachToParent true, addView attaches it to parent, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.comment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      // This is the first lookup: if article_top_layout is absent, none of the later ids are
      // searched.
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        missingId = "articleTopLayout";
        break missingId;
      }
      ImageView commentEmpty = rootView.findViewById(R.id.comment_empty);
      if (commentEmpty == null) {
        missingId = "commentEmpty";
        break missingId;
      }
      // A view under comment_loading_progress that is not a JuProgressBar fails here with
      // ClassCastException, because findViewById's generic result is cast at this assignment.
      JuProgressBar commentLoadingProgress = rootView.findViewById(R.id.comment_loading_progress);
      if (commentLoadingProgress == null) {
        missingId = "commentLoadingProgress";
        break missingId;
      }
      TextView commentSupportNum = rootView.findViewById(R.id.comment_support_num);
      if (commentSupportNum == null) {
        missingId = "commentSupportNum";
        break missingId;
      }
      LinearLayout commentTopItemTag = rootView.findViewById(R.id.comment_top_item_tag);
      if (commentTopItemTag == null) {
        missingId = "commentTopItemTag";
        break missingId;
      }
      TextView commentTopItemText = rootView.findViewById(R.id.comment_top_item_text);
      if (commentTopItemText == null) {
        missingId = "commentTopItemText";
        break missingId;
      }
      LinearLayout imformationCommentBottomLayout = rootView.findViewById(R.id.imformation_comment_bottom_layout);
      if (imformationCommentBottomLayout == null) {
        missingId = "imformationCommentBottomLayout";
        break missingId;
      }
      TextView imformationCommentToComment = rootView.findViewById(R.id.imformation_comment_to_comment);
      if (imformationCommentToComment == null) {
        missingId = "imformationCommentToComment";
        break missingId;
      }
      PullToRefreshListView informationArticleCommentList = rootView.findViewById(R.id.information_article_comment_list);
      if (informationArticleCommentList == null) {
        missingId = "informationArticleCommentList";
        break missingId;
      }
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        missingId = "ivAppBack";
        break missingId;
      }
      FrameLayout sequenceLayout = rootView.findViewById(R.id.sequence_layout);
      if (sequenceLayout == null) {
        missingId = "sequenceLayout";
        break missingId;
      }
      TextView switchViewRight = rootView.findViewById(R.id.switch_view_right);
      if (switchViewRight == null) {
        missingId = "switchViewRight";
        break missingId;
      }
      TextView swithViewLeft = rootView.findViewById(R.id.swith_view_left);
      if (swithViewLeft == null) {
        missingId = "swithViewLeft";
        break missingId;
      }
      // tv_title is searched last, so its absence is reported only when every earlier view exists.
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      // The cast to RelativeLayout runs only after all fourteen lookups pass, so a wrong root
      // class shows up as ClassCastException, not as a missing-view error.
      return new CommentActivityBinding((RelativeLayout) rootView, articleTopLayout, commentEmpty,
          commentLoadingProgress, commentSupportNum, commentTopItemTag, commentTopItemText,
          imformationCommentBottomLayout, imformationCommentToComment, informationArticleCommentList,
          ivAppBack, sequenceLayout, switchViewRight, swithViewLeft, tvTitle);
    }
    // Example: if comment_empty and tv_title are both missing, the block breaks at the second
    // check and the message ends in commentEmpty; tv_title is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
