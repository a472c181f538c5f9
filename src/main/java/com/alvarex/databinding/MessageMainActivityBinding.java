/*
 * Holds the views of the message_main_activity layout under a LinearLayout root: a top
 * RelativeLayout, a back ImageView, a PullToRefreshListView, a JuProgressBar, a second
 * RelativeLayout and a title TextView. inflate creates the tree and calls bind, which resolves the
 * six children in field order and only then builds the instance, so a caller never receives a
 * binding with a null field. Any missing child stops binding with a NullPointerException naming
 * the first absent field in that order.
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

public final class MessageMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final PullToRefreshListView listMessage;

  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final TextView tvTitle;

  private MessageMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull PullToRefreshListView listMessage, @NonNull JuProgressBar loadingProgress,
      @NonNull RelativeLayout noDataLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.listMessage = listMessage;
    this.loadingProgress = loadingProgress;
    this.noDataLayout = noDataLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.message_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMainActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.article_top_layout;
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        name = "articleTopLayout";
        break missingId;
      }

      // The title bar binding uses the same iv_app_back ID. Each binding searches only under its
      // own root, so the two lookups do not see each other's views.
      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        name = "ivAppBack";
        break missingId;
      }

      id = R.id.list_message;
      PullToRefreshListView listMessage = rootView.findViewById(id);
      if (listMessage == null) {
        name = "listMessage";
        break missingId;
      }

      id = R.id.loading_progress;
      JuProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        name = "loadingProgress";
        break missingId;
      }

      id = R.id.no_data_layout;
      RelativeLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        name = "noDataLayout";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        name = "tvTitle";
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups above. If the bound root
      // is of another class, this cast throws ClassCastException before any instance exists.
      return new MessageMainActivityBinding((LinearLayout) rootView, articleTopLayout, ivAppBack,
          listMessage, loadingProgress, noDataLayout, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
