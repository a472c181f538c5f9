/*
 * Binds the activity_my_footer layout, rooted in a ConstraintLayout, to seven required views,
 * including a RecyclerView and the TitleBar and UEView widgets. inflate creates the tree and
 * delegates to bind. bind looks up each view by resource ID and throws on the first missing one,
 * so an instance exists only with all seven fields non-null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.TitleBar;
import com.alvarex.common.widget.UEView;

public final class ActivityMyFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAllChoose;

  @NonNull
  public final TextView tvDeleteSelected;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final UEView ueView;

  /**
   * Plain View type, so any widget with ID view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  private ActivityMyFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TitleBar titleBar, @NonNull TextView tvAllChoose,
      @NonNull TextView tvDeleteSelected, @NonNull TextView tvEdit, @NonNull UEView ueView,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvAllChoose = tvAllChoose;
    this.tvDeleteSelected = tvDeleteSelected;
    this.tvEdit = tvEdit;
    this.ueView = ueView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. When attachToParent is true, the
    // root is added to parent separately, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_my_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFooterBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    // Lookups follow field order, and id is set before each one. Example: if tv_edit is missing,
    // the first four lookups succeed, bind breaks with id "tvEdit", and ueView and viewLine are
    // never looked up.
    missingId: {
      id = "rvContent";
      RecyclerView rvContent = rootView.findViewById(R.id.rv_content);
      if (rvContent == null) {
        break missingId;
      }

      id = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      id = "tvAllChoose";
      TextView tvAllChoose = rootView.findViewById(R.id.tv_all_choose);
      if (tvAllChoose == null) {
        break missingId;
      }

      id = "tvDeleteSelected";
      TextView tvDeleteSelected = rootView.findViewById(R.id.tv_delete_selected);
      if (tvDeleteSelected == null) {
        break missingId;
      }

      id = "tvEdit";
      TextView tvEdit = rootView.findViewById(R.id.tv_edit);
      if (tvEdit == null) {
        break missingId;
      }

      id = "ueView";
      UEView ueView = rootView.findViewById(R.id.ueView);
      if (ueView == null) {
        break missingId;
      }

      id = "viewLine";
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityMyFooterBinding((ConstraintLayout) rootView, rvContent, titleBar,
          tvAllChoose, tvDeleteSelected, tvEdit, ueView, viewLine);
    }
    // The message names the field, e.g. "tvEdit", not the resource ID tv_edit.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
