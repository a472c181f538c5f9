/*
 * Binds the activity_received_comments layout to typed fields. The two inflate overloads create
 * the view tree and hand its root to bind; bind can also be called on a tree inflated elsewhere.
 * bind looks up six children by resource ID, in order, and builds the holder only if every one is
 * found, so no field of a returned holder is null. A missing view ends in an exception naming the
 * first one absent.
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

public final class ActivityReceivedCommentsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts to LinearLayout, which the layout's root must be.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final RelativeLayout receivedCommentEmpty;

  @NonNull
  public final PullToRefreshListView receivedCommentList;

  @NonNull
  public final JuProgressBar receivedCommentProgressbar;

  @NonNull
  public final TextView tvArticleTittle;

  /**
   * Private so that only bind, after checking each view, can create a holder.
   */
  private ActivityReceivedCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull RelativeLayout receivedCommentEmpty,
      @NonNull PullToRefreshListView receivedCommentList,
      @NonNull JuProgressBar receivedCommentProgressbar, @NonNull TextView tvArticleTittle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.receivedCommentEmpty = receivedCommentEmpty;
    this.receivedCommentList = receivedCommentList;
    this.receivedCommentProgressbar = receivedCommentProgressbar;
    this.tvArticleTittle = tvArticleTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivedCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root; parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_received_comments, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivedCommentsBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // missingName is set before each lookup, so on break it names the view that failed; checks run
    // in this order and stop at the first miss.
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

      id = R.id.received_comment_empty;
      missingName = "receivedCommentEmpty";
      RelativeLayout receivedCommentEmpty = rootView.findViewById(id);
      if (receivedCommentEmpty == null) {
        break missingId;
      }

      id = R.id.received_comment_list;
      missingName = "receivedCommentList";
      PullToRefreshListView receivedCommentList = rootView.findViewById(id);
      if (receivedCommentList == null) {
        break missingId;
      }

      id = R.id.received_comment_progressbar;
      missingName = "receivedCommentProgressbar";
      JuProgressBar receivedCommentProgressbar = rootView.findViewById(id);
      if (receivedCommentProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_article_tittle;
      missingName = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(id);
      if (tvArticleTittle == null) {
        break missingId;
      }

      // Runs only once all six views were found; a root that is not a LinearLayout makes the cast
      // throw.
      return new ActivityReceivedCommentsBinding((LinearLayout) rootView, articleTopLayout,
          ivAppBack, receivedCommentEmpty, receivedCommentList, receivedCommentProgressbar,
          tvArticleTittle);
    }
    // Example: if received_comment_progressbar is absent, the four checks before it pass and the
    // message ends in "receivedCommentProgressbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
