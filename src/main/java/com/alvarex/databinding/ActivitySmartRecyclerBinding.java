/*
 * Wraps the activity_smart_recycler layout in an object holding typed references to six of its
 * views and the LinearLayout at its root. Callers either inflate the layout through one of the two
 * inflate methods or hand an already inflated tree to bind. Both paths end in bind, which looks up
 * every view once and stops at the first one it cannot find. The fields are final and set only by
 * the private constructor, so a binding keeps pointing at the same views for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.UEView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySmartRecyclerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final UEView appUeView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ActivitySmartRecyclerBinding(@NonNull LinearLayout rootView, @NonNull UEView appUeView,
      @NonNull ImageView ivAppBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvData, @NonNull RelativeLayout topLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appUeView = appUeView;
    this.ivAppBack = ivAppBack;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false for attachToRoot
    // makes the call return the layout's own root rather than parent, which bind needs for its
    // cast. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_smart_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartRecyclerBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step sets id and then searches rootView and its descendants. On the first null result,
    // missingName records the field and the break jumps straight to the throw. Lookups run in
    // alphabetical order of field name, so if rv_data and tv_title were both absent, only rvData
    // would be reported.
    missingId: {
      id = R.id.app_ue_view;
      UEView appUeView = rootView.findViewById(id);
      if (appUeView == null) {
        missingName = "appUeView";
        break missingId;
      }

      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        missingName = "ivAppBack";
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        missingName = "refreshLayout";
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        missingName = "rvData";
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        missingName = "topLayout";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new ActivitySmartRecyclerBinding((LinearLayout) rootView, appUeView, ivAppBack,
          refreshLayout, rvData, topLayout, tvTitle);
    }
    // For example, a tree without refresh_layout ends here with the message "Missing required view
    // with ID: refreshLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
