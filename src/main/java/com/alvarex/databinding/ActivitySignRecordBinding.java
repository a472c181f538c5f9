/*
 * Binds the activity_sign_record layout, rooted in a RelativeLayout, to typed fields for its top
 * bar, divider, two icons, content area, record list and title. inflate creates the view tree and
 * hands its root to bind. bind looks up the seven children by ID in a fixed order and creates the
 * holder only when every one is found, so a returned holder never has a null field. Any missing
 * child makes bind throw with that child's field name.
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

import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;

import com.alvarex.R;

public final class ActivitySignRecordBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind casts to RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  /**
   * Typed as plain View, so any kind of view with ID divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivBannerRightIcon;

  @NonNull
  public final RelativeLayout myContentView;

  @NonNull
  public final PullToRefreshListView scoreRecordList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after each view has been checked.
   */
  private ActivitySignRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull View divider, @NonNull ImageView ivAppBack,
      @NonNull ImageView ivBannerRightIcon, @NonNull RelativeLayout myContentView,
      @NonNull PullToRefreshListView scoreRecordList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.divider = divider;
    this.ivAppBack = ivAppBack;
    this.ivBannerRightIcon = ivBannerRightIcon;
    this.myContentView = myContentView;
    this.scoreRecordList = scoreRecordList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root for bind; parent, when
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_sign_record, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignRecordBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // missingName is set before each lookup, so breaking out leaves it naming the first view not
    // found; later lookups are skipped.
    missingId: {
      id = R.id.articleTopLayout;
      missingName = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      missingName = "divider";
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_app_back;
      missingName = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        break missingId;
      }

      id = R.id.iv_banner_right_icon;
      missingName = "ivBannerRightIcon";
      ImageView ivBannerRightIcon = rootView.findViewById(id);
      if (ivBannerRightIcon == null) {
        break missingId;
      }

      id = R.id.my_content_view;
      missingName = "myContentView";
      RelativeLayout myContentView = rootView.findViewById(id);
      if (myContentView == null) {
        break missingId;
      }

      id = R.id.score_record_list;
      missingName = "scoreRecordList";
      PullToRefreshListView scoreRecordList = rootView.findViewById(id);
      if (scoreRecordList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast fails if rootView is not a
      // RelativeLayout.
      return new ActivitySignRecordBinding((RelativeLayout) rootView, articleTopLayout, divider,
          ivAppBack, ivBannerRightIcon, myContentView, scoreRecordList, tvTitle);
    }
    // Example: a layout lacking score_record_list passes the five earlier checks and throws with a
    // message ending in "scoreRecordList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
