/*
 * Binds the activity_system_notice layout: it holds the LinearLayout root and six child views
 * found by ID, typed as RelativeLayout, ImageView, PullToRefreshListView, JuProgressBar and
 * TextView. The inflate overloads build the view tree and pass it to bind. bind runs the lookups
 * in a fixed order and either builds the binding or throws naming the first missing field. Two of
 * the fields share the RelativeLayout type, so only their IDs tell them apart.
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

public final class ActivitySystemNoticeBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final RelativeLayout systemNoticeEmpty;

  @NonNull
  public final PullToRefreshListView systemNoticeList;

  @NonNull
  public final JuProgressBar systemNoticeProgressbar;

  @NonNull
  public final TextView tvArticleTittle;

  /**
   * Private so that every instance comes from bind, which has already checked each view for null.
   */
  private ActivitySystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull RelativeLayout systemNoticeEmpty,
      @NonNull PullToRefreshListView systemNoticeList,
      @NonNull JuProgressBar systemNoticeProgressbar, @NonNull TextView tvArticleTittle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.systemNoticeEmpty = systemNoticeEmpty;
    this.systemNoticeList = systemNoticeList;
    this.systemNoticeProgressbar = systemNoticeProgressbar;
    this.tvArticleTittle = tvArticleTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params, then attaches by hand when asked. The
    // inflate call itself therefore always returns the layout root, never parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNoticeBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each lookup sets id before calling findViewById. A null result stores the field name and
    // breaks out of the labelled block, skipping every later lookup. Because article_top_layout is
    // checked first, a tree missing both it and system_notice_list reports only articleTopLayout.
    missingId: {
      id = R.id.article_top_layout;
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        missingName = "articleTopLayout";
        break missingId;
      }

      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        missingName = "ivAppBack";
        break missingId;
      }

      id = R.id.system_notice_empty;
      // A RelativeLayout is matched only by ID; a different RelativeLayout under this ID would
      // still pass.
      RelativeLayout systemNoticeEmpty = rootView.findViewById(id);
      if (systemNoticeEmpty == null) {
        missingName = "systemNoticeEmpty";
        break missingId;
      }

      id = R.id.system_notice_list;
      PullToRefreshListView systemNoticeList = rootView.findViewById(id);
      if (systemNoticeList == null) {
        missingName = "systemNoticeList";
        break missingId;
      }

      id = R.id.system_notice_progressbar;
      JuProgressBar systemNoticeProgressbar = rootView.findViewById(id);
      if (systemNoticeProgressbar == null) {
        missingName = "systemNoticeProgressbar";
        break missingId;
      }

      id = R.id.tv_article_tittle;
      TextView tvArticleTittle = rootView.findViewById(id);
      if (tvArticleTittle == null) {
        missingName = "tvArticleTittle";
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root of the tree to be
      // a LinearLayout.
      return new ActivitySystemNoticeBinding((LinearLayout) rootView, articleTopLayout, ivAppBack,
          systemNoticeEmpty, systemNoticeList, systemNoticeProgressbar, tvArticleTittle);
    }
    // For example, without tv_article_tittle the message reads "Missing required view with ID:
    // tvArticleTittle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
