/*
 * Binds the activity_exchange_center layout, whose root is a RelativeLayout, to eleven typed view
 * fields. inflate reads the layout resource and routes the root through bind. bind resolves each
 * ID in alphabetical order of field name and stops at the first one that is absent. The private
 * constructor runs only when all eleven are found, and every field is final. An instance therefore
 * holds the views found at bind time and cannot be repointed later.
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

public final class ActivityExchangeCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  /**
   * Found under R.id.gird_view and typed as PullToRefreshListView, so callers reach that class's
   * methods without a cast.
   */
  @NonNull
  public final PullToRefreshListView girdView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivEmptyView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as JuProgressBar; bind fails with ClassCastException if the view under loading_progress
   * is of an unrelated type.
   */
  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final TextView tvExchangeRecord;

  @NonNull
  public final TextView tvUserDiamond;

  @NonNull
  public final TextView tvUserGold;

  @NonNull
  public final TextView tvUserScore;

  private ActivityExchangeCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull PullToRefreshListView girdView,
      @NonNull ImageView ivAppBack, @NonNull ImageView ivEmptyView,
      @NonNull LinearLayout linearLayout, @NonNull JuProgressBar loadingProgress,
      @NonNull TextView tvArticleTittle, @NonNull TextView tvExchangeRecord,
      @NonNull TextView tvUserDiamond, @NonNull TextView tvUserGold, @NonNull TextView tvUserScore) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.girdView = girdView;
    this.ivAppBack = ivAppBack;
    this.ivEmptyView = ivEmptyView;
    this.linearLayout = linearLayout;
    this.loadingProgress = loadingProgress;
    this.tvArticleTittle = tvArticleTittle;
    this.tvExchangeRecord = tvExchangeRecord;
    this.tvUserDiamond = tvUserDiamond;
    this.tvUserGold = tvUserGold;
    this.tvUserScore = tvUserScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. parent still supplies layout
    // parameters, and attaching is done by addView below. attachToParent true with a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_exchange_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeCenterBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to a field name before each lookup, and a break carries that name to the
    // throw. For example, if loading_progress is missing, five lookups succeed, the break fires
    // with "loadingProgress", and the remaining five IDs are never checked.
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "girdView";
      PullToRefreshListView girdView = rootView.findViewById(R.id.gird_view);
      if (girdView == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "ivEmptyView";
      ImageView ivEmptyView = rootView.findViewById(R.id.iv_empty_view);
      if (ivEmptyView == null) {
        break missingId;
      }

      missingId = "linearLayout";
      // Here the resource ID and the reported name are the same text, linearLayout. Other entries
      // pair a snake_case ID with a camelCase name.
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      missingId = "loadingProgress";
      JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        break missingId;
      }

      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(R.id.tv_article_tittle);
      if (tvArticleTittle == null) {
        break missingId;
      }

      missingId = "tvExchangeRecord";
      TextView tvExchangeRecord = rootView.findViewById(R.id.tv_exchange_record);
      if (tvExchangeRecord == null) {
        break missingId;
      }

      missingId = "tvUserDiamond";
      TextView tvUserDiamond = rootView.findViewById(R.id.tv_user_diamond);
      if (tvUserDiamond == null) {
        break missingId;
      }

      missingId = "tvUserGold";
      TextView tvUserGold = rootView.findViewById(R.id.tv_user_gold);
      if (tvUserGold == null) {
        break missingId;
      }

      missingId = "tvUserScore";
      TextView tvUserScore = rootView.findViewById(R.id.tv_user_score);
      if (tvUserScore == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the root is another type,
      // such as a LinearLayout root from a different layout.
      return new ActivityExchangeCenterBinding((RelativeLayout) rootView, articleTopLayout, girdView,
          ivAppBack, ivEmptyView, linearLayout, loadingProgress, tvArticleTittle, tvExchangeRecord,
          tvUserDiamond, tvUserGold, tvUserScore);
    }
    // The message names the field, not the resource ID, for example "girdView" rather than
    // gird_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
