/*
 * Holds typed references to the views of the article_negative_dialog_layout resource under a
 * FrameLayout root. Both inflate overloads end in bind, and bind can also be called on a root
 * inflated elsewhere. bind resolves the eight child views by resource ID and stops at the first
 * one not found. It constructs the object only after all eight are found, so no public field is
 * ever null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ArticleNegativeDialogLayoutBinding implements ViewBinding {
  /**
   * Stored as the FrameLayout produced by bind's cast, which lets getRoot return that concrete
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView articleBadClick;

  @NonNull
  public final TextView articleOldClick;

  @NonNull
  public final RelativeLayout articleReportClick;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivReportBack;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout rlReport;

  @NonNull
  public final RecyclerView rvReport;

  private ArticleNegativeDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView articleBadClick, @NonNull TextView articleOldClick,
      @NonNull RelativeLayout articleReportClick, @NonNull ImageView ivReport,
      @NonNull ImageView ivReportBack, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout rlReport, @NonNull RecyclerView rvReport) {
    this.rootView = rootView;
    this.articleBadClick = articleBadClick;
    this.articleOldClick = articleOldClick;
    this.articleReportClick = articleReportClick;
    this.ivReport = ivReport;
    this.ivReportBack = ivReportBack;
    this.llMain = llMain;
    this.rlReport = rlReport;
    this.rvReport = rvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNegativeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleNegativeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A given parent only supplies layout params here,
    // and adding it by hand below keeps root as the layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.article_negative_dialog_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleNegativeDialogLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set to the field name before each lookup, so a break leaves this labeled block
    // carrying the first absent view. With iv_report absent, checks stop at "ivReport" and the
    // later four views are never looked up.
    missingId: {
      missingId = "articleBadClick";
      TextView articleBadClick = rootView.findViewById(R.id.article_bad_click);
      if (articleBadClick == null) {
        break missingId;
      }

      missingId = "articleOldClick";
      TextView articleOldClick = rootView.findViewById(R.id.article_old_click);
      if (articleOldClick == null) {
        break missingId;
      }

      missingId = "articleReportClick";
      RelativeLayout articleReportClick = rootView.findViewById(R.id.article_report_click);
      if (articleReportClick == null) {
        break missingId;
      }

      missingId = "ivReport";
      ImageView ivReport = rootView.findViewById(R.id.iv_report);
      if (ivReport == null) {
        break missingId;
      }

      missingId = "ivReportBack";
      ImageView ivReportBack = rootView.findViewById(R.id.iv_report_back);
      if (ivReportBack == null) {
        break missingId;
      }

      missingId = "llMain";
      LinearLayout llMain = rootView.findViewById(R.id.ll_main);
      if (llMain == null) {
        break missingId;
      }

      missingId = "rlReport";
      RelativeLayout rlReport = rootView.findViewById(R.id.rl_report);
      if (rlReport == null) {
        break missingId;
      }

      missingId = "rvReport";
      RecyclerView rvReport = rootView.findViewById(R.id.rv_report);
      if (rvReport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a FrameLayout fails the
      // cast with ClassCastException.
      return new ArticleNegativeDialogLayoutBinding((FrameLayout) rootView, articleBadClick,
          articleOldClick, articleReportClick, ivReport, ivReportBack, llMain, rlReport, rvReport);
    }
    // Only a break gets here, e.g. "Missing required view with ID: ivReport".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
