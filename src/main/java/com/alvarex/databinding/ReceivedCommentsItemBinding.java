/*
 * Binds the R.layout.received_comments_item tree and keeps ten required children, including nested
 * layouts and their text and image views, as final fields beside the LinearLayout root. The
 * inflate overloads only create the tree; bind performs every lookup and the only construction, in
 * a fixed order. The first absent id in that order is the one reported, and a returned object has
 * all ten references set.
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

import com.alvarex.R;

public final class ReceivedCommentsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.posted_comment_divider is accepted and this
   * lookup can only fail by being absent.
   */
  @NonNull
  public final View postedCommentDivider;

  @NonNull
  public final TextView receivedCommentBeReplayed;

  /**
   * A layout and the views it may contain are bound separately; each is located from rootView by
   * its own id, not through its parent field.
   */
  @NonNull
  public final LinearLayout receivedCommentBeReplayedLayout;

  @NonNull
  public final RelativeLayout receivedCommentContentLayout;

  @NonNull
  public final TextView receivedCommentFrom;

  @NonNull
  public final FrameLayout receivedCommentHead;

  @NonNull
  public final ImageView receivedCommentHeadImg;

  @NonNull
  public final TextView receivedCommentName;

  @NonNull
  public final TextView receivedCommentReplay;

  @NonNull
  public final TextView receivedCommentTime;

  /**
   * Private; callers get instances only through bind, after all ten lookups have returned non-null
   * views.
   */
  private ReceivedCommentsItemBinding(@NonNull LinearLayout rootView,
      @NonNull View postedCommentDivider, @NonNull TextView receivedCommentBeReplayed,
      @NonNull LinearLayout receivedCommentBeReplayedLayout,
      @NonNull RelativeLayout receivedCommentContentLayout, @NonNull TextView receivedCommentFrom,
      @NonNull FrameLayout receivedCommentHead, @NonNull ImageView receivedCommentHeadImg,
      @NonNull TextView receivedCommentName, @NonNull TextView receivedCommentReplay,
      @NonNull TextView receivedCommentTime) {
    this.rootView = rootView;
    this.postedCommentDivider = postedCommentDivider;
    this.receivedCommentBeReplayed = receivedCommentBeReplayed;
    this.receivedCommentBeReplayedLayout = receivedCommentBeReplayedLayout;
    this.receivedCommentContentLayout = receivedCommentContentLayout;
    this.receivedCommentFrom = receivedCommentFrom;
    this.receivedCommentHead = receivedCommentHead;
    this.receivedCommentHeadImg = receivedCommentHeadImg;
    this.receivedCommentName = receivedCommentName;
    this.receivedCommentReplay = receivedCommentReplay;
    this.receivedCommentTime = receivedCommentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedCommentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false); the returned root is detached, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedCommentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent but is told not to attach, so parent shapes the root's layout
    // params only; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.received_comments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedCommentsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      View postedCommentDivider = rootView.findViewById(R.id.posted_comment_divider);
      if (postedCommentDivider == null) {
        missingId = "postedCommentDivider";
        break missingId;
      }

      // Assigning into a TextView local checks the found view's class, so a wrong-typed view under
      // this id throws ClassCastException rather than the missing-view error.
      TextView receivedCommentBeReplayed = rootView.findViewById(R.id.received_comment_be_replayed);
      if (receivedCommentBeReplayed == null) {
        missingId = "receivedCommentBeReplayed";
        break missingId;
      }

      LinearLayout receivedCommentBeReplayedLayout = rootView.findViewById(R.id.received_comment_be_replayed_layout);
      if (receivedCommentBeReplayedLayout == null) {
        missingId = "receivedCommentBeReplayedLayout";
        break missingId;
      }

      RelativeLayout receivedCommentContentLayout = rootView.findViewById(R.id.received_comment_content_layout);
      if (receivedCommentContentLayout == null) {
        missingId = "receivedCommentContentLayout";
        break missingId;
      }

      TextView receivedCommentFrom = rootView.findViewById(R.id.received_comment_from);
      if (receivedCommentFrom == null) {
        missingId = "receivedCommentFrom";
        break missingId;
      }

      FrameLayout receivedCommentHead = rootView.findViewById(R.id.received_comment_head);
      if (receivedCommentHead == null) {
        missingId = "receivedCommentHead";
        break missingId;
      }

      ImageView receivedCommentHeadImg = rootView.findViewById(R.id.received_comment_head_img);
      if (receivedCommentHeadImg == null) {
        missingId = "receivedCommentHeadImg";
        break missingId;
      }

      TextView receivedCommentName = rootView.findViewById(R.id.received_comment_name);
      if (receivedCommentName == null) {
        missingId = "receivedCommentName";
        break missingId;
      }

      TextView receivedCommentReplay = rootView.findViewById(R.id.received_comment_replay);
      if (receivedCommentReplay == null) {
        missingId = "receivedCommentReplay";
        break missingId;
      }

      // Worked case: with only received_comment_time absent, the nine earlier lookups succeed, the
      // break skips the constructor, and the throw reads "Missing required view with ID:
      // receivedCommentTime".
      TextView receivedCommentTime = rootView.findViewById(R.id.received_comment_time);
      if (receivedCommentTime == null) {
        missingId = "receivedCommentTime";
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; a different root class throws
      // ClassCastException even when every child was found.
      return new ReceivedCommentsItemBinding((LinearLayout) rootView, postedCommentDivider,
          receivedCommentBeReplayed, receivedCommentBeReplayedLayout, receivedCommentContentLayout,
          receivedCommentFrom, receivedCommentHead, receivedCommentHeadImg, receivedCommentName,
          receivedCommentReplay, receivedCommentTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
