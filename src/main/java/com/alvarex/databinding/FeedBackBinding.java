/*
 * Binds the feed_back layout, which is inflated straight into a caller-supplied parent, so the
 * parent itself serves as the root view. Unlike the other bindings here, it has one inflate
 * overload that requires a parent and always attaches, and bind keeps the root as a plain View
 * without casting it.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

public final class FeedBackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PullToRefreshListView feedbackListview;

  @NonNull
  public final FrameLayout feedbackLoadingProgress;

  private FeedBackBinding(@NonNull View rootView,
      @NonNull PullToRefreshListView feedbackListview,
      @NonNull FrameLayout feedbackLoadingProgress) {
    this.rootView = rootView;
    this.feedbackListview = feedbackListview;
    this.feedbackLoadingProgress = feedbackLoadingProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with message "parent"
    // before any inflation, since the annotation alone does not stop a null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and bind then searches
    // parent, so both children must end up somewhere beneath it.
    inflater.inflate(R.layout.feed_back, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedBackBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "feedbackListview";
      PullToRefreshListView feedbackListview = rootView.findViewById(R.id.feedback_listview);
      if (feedbackListview == null) {
        break missingId;
      }

      missingId = "feedbackLoadingProgress";
      FrameLayout feedbackLoadingProgress = rootView.findViewById(R.id.feedback_loading_progress);
      if (feedbackLoadingProgress == null) {
        break missingId;
      }

      return new FeedBackBinding(rootView, feedbackListview, feedbackLoadingProgress);
    }
    // Thrown with the field name of the first lookup that came back null, for example
    // feedbackListview if feedback_listview is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
