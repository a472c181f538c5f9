/*
 * Provides typed handles for the feed_back_item layout: a CircularImage, two ImageViews and a
 * TextView inside a RelativeLayout root. Inflation goes through inflate to bind, and bind alone
 * decides whether an instance is made, throwing as soon as one of the four ids is not found.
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
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.cropphoto.CircularImage;

import com.alvarex.R;

public final class FeedBackItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularImage feedbackHead;

  @NonNull
  public final ImageView feedbackPic;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final ImageView responseHead;

  private FeedBackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularImage feedbackHead, @NonNull ImageView feedbackPic,
      @NonNull TextView feedbackText, @NonNull ImageView responseHead) {
    this.rootView = rootView;
    this.feedbackHead = feedbackHead;
    this.feedbackPic = feedbackPic;
    this.feedbackText = feedbackText;
    this.responseHead = responseHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item root is neither attached nor given parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is done separately so that bind
    // receives the item's RelativeLayout and not the parent.
    View root = inflater.inflate(R.layout.feed_back_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackItemBinding bind(@NonNull View rootView) {
    String missingId;
    // The check order is feedbackHead, feedbackPic, feedbackText, responseHead, so a layout
    // lacking both feedback_pic and response_head fails with "Missing required view with ID:
    // feedbackPic".
    missingId: {
      missingId = "feedbackHead";
      CircularImage feedbackHead = rootView.findViewById(R.id.feedback_head);
      if (feedbackHead == null) {
        break missingId;
      }

      missingId = "feedbackPic";
      ImageView feedbackPic = rootView.findViewById(R.id.feedback_pic);
      if (feedbackPic == null) {
        break missingId;
      }

      missingId = "feedbackText";
      TextView feedbackText = rootView.findViewById(R.id.feedback_text);
      if (feedbackText == null) {
        break missingId;
      }

      missingId = "responseHead";
      ImageView responseHead = rootView.findViewById(R.id.response_head);
      if (responseHead == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new FeedBackItemBinding((RelativeLayout) rootView, feedbackHead, feedbackPic,
          feedbackText, responseHead);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
