/*
 * Binds the six children of the topic_list_activity layout, including a PullToRefreshListView and
 * a JuProgressBar, to typed final fields. inflate builds the tree and passes its root to bind.
 * bind resolves each child by ID in declaration order and stops at the first absent one with a
 * NullPointerException naming that field. When every lookup succeeds, the binding keeps the
 * RelativeLayout root for getRoot along with all six views.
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

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

public final class TopicListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final PullToRefreshListView lvTopic;

  @NonNull
  public final JuProgressBar pbBusinessLoading;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final TextView tvEmpty;

  private TopicListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull PullToRefreshListView lvTopic, @NonNull JuProgressBar pbBusinessLoading,
      @NonNull TextView tvArticleTittle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.lvTopic = lvTopic;
    this.pbBusinessLoading = pbBusinessLoading;
    this.tvArticleTittle = tvArticleTittle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent skips parent-based layout params and leaves the new root detached for the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only shapes the root's layout
    // params. Attaching happens through addView when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.topic_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListActivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    // The order of the steps below fixes which field name is reported when several views are
    // missing. For example, without lvTopic and tvEmpty, the message names lvTopic.
    missingId: {
      id = R.id.article_top_layout;
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_back;
      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        break missingId;
      }

      id = R.id.lv_topic;
      missingId = "lvTopic";
      // Because findViewById is generic, a view with this ID of some other class throws
      // ClassCastException at this assignment; only a missing view reaches the null check.
      PullToRefreshListView lvTopic = rootView.findViewById(id);
      if (lvTopic == null) {
        break missingId;
      }

      id = R.id.pb_business_loading;
      missingId = "pbBusinessLoading";
      // The same generic lookup applies to the progress bar: the view found must be a
      // JuProgressBar, or the assignment throws.
      JuProgressBar pbBusinessLoading = rootView.findViewById(id);
      if (pbBusinessLoading == null) {
        break missingId;
      }

      id = R.id.tv_article_tittle;
      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(id);
      if (tvArticleTittle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      missingId = "tvEmpty";
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, matching the rootView field's declared type.
      return new TopicListActivityBinding((RelativeLayout) rootView, articleTopLayout, ivAppBack,
          lvTopic, pbBusinessLoading, tvArticleTittle, tvEmpty);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
