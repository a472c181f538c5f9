/*
 * Binds the flow_backdialog_layout resource to final fields for a title text, a plain View, and
 * cancel and sure text views each paired with a LinearLayout, all under a RelativeLayout root.
 * Callers inflate through either overload or call bind on an existing view. Both paths reach the
 * private constructor only after bind has located all six children, and nothing is mutable after
 * construction.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class FlowBackdialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appDialogCancel;

  @NonNull
  public final LinearLayout appDialogCancelLayout;

  @NonNull
  public final TextView appDialogSure;

  @NonNull
  public final LinearLayout appDialogSureLayout;

  @NonNull
  public final TextView appDialogTitle;

  /**
   * Typed as View, so any view class under the title_line id is accepted without a cast.
   */
  @NonNull
  public final View titleLine;

  private FlowBackdialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appDialogCancel, @NonNull LinearLayout appDialogCancelLayout,
      @NonNull TextView appDialogSure, @NonNull LinearLayout appDialogSureLayout,
      @NonNull TextView appDialogTitle, @NonNull View titleLine) {
    this.rootView = rootView;
    this.appDialogCancel = appDialogCancel;
    this.appDialogCancelLayout = appDialogCancelLayout;
    this.appDialogSure = appDialogSure;
    this.appDialogSureLayout = appDialogSureLayout;
    this.appDialogTitle = appDialogTitle;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowBackdialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBackdialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the dialog's own RelativeLayout; when attachToParent
    // is true, addView attaches it and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.flow_backdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBackdialogLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned before each of the six lookups so the exception names the one that
    // failed. Lookups stop at the first null: if app_dialog_sure and title_line are both absent,
    // the message is "Missing required view with ID: appDialogSure".
    missingId: {
      missingId = "appDialogCancel";
      TextView appDialogCancel = rootView.findViewById(R.id.app_dialog_cancel);
      if (appDialogCancel == null) {
        break missingId;
      }

      missingId = "appDialogCancelLayout";
      LinearLayout appDialogCancelLayout = rootView.findViewById(R.id.app_dialog_cancel_layout);
      if (appDialogCancelLayout == null) {
        break missingId;
      }

      missingId = "appDialogSure";
      TextView appDialogSure = rootView.findViewById(R.id.app_dialog_sure);
      if (appDialogSure == null) {
        break missingId;
      }

      missingId = "appDialogSureLayout";
      LinearLayout appDialogSureLayout = rootView.findViewById(R.id.app_dialog_sure_layout);
      if (appDialogSureLayout == null) {
        break missingId;
      }

      missingId = "appDialogTitle";
      TextView appDialogTitle = rootView.findViewById(R.id.app_dialog_title);
      if (appDialogTitle == null) {
        break missingId;
      }

      missingId = "titleLine";
      View titleLine = rootView.findViewById(R.id.title_line);
      if (titleLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails with ClassCastException unless
      // the bound view is a RelativeLayout.
      return new FlowBackdialogLayoutBinding((RelativeLayout) rootView, appDialogCancel,
          appDialogCancelLayout, appDialogSure, appDialogSureLayout, appDialogTitle, titleLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
