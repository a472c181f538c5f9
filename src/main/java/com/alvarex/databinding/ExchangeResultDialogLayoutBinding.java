/*
 * Wraps the exchange_result_dialog_layout resource, a FrameLayout root with one button, an image,
 * a button panel and two text views, in an object of final typed fields. Inflation through either
 * overload ends in bind, and bind can also be called on a view inflated elsewhere. Only a fully
 * resolved set of children reaches the private constructor, so callers can read any field without
 * null checks.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ExchangeResultDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ImageView ivExchangeResult;

  @NonNull
  public final LinearLayout llButtonPanel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private ExchangeResultDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btnLeft,
      @NonNull ImageView ivExchangeResult, @NonNull LinearLayout llButtonPanel,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.ivExchangeResult = ivExchangeResult;
    this.llButtonPanel = llButtonPanel;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeResultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams because attach is false; the later addView is what
    // attaches, and it throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.exchange_result_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeResultDialogLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step records the field name first, then searches rootView and its descendants with
    // findViewById; the first null breaks out to the throw. Example: a layout without
    // iv_exchange_result reports "Missing required view with ID: ivExchangeResult" even if tv_msg
    // is also absent, since the lookups stop there.
    missingId: {
      missingId = "btnLeft";
      Button btnLeft = rootView.findViewById(R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      missingId = "ivExchangeResult";
      ImageView ivExchangeResult = rootView.findViewById(R.id.iv_exchange_result);
      if (ivExchangeResult == null) {
        break missingId;
      }

      missingId = "llButtonPanel";
      LinearLayout llButtonPanel = rootView.findViewById(R.id.ll_button_panel);
      if (llButtonPanel == null) {
        break missingId;
      }

      missingId = "tvMsg";
      TextView tvMsg = rootView.findViewById(R.id.tv_msg);
      if (tvMsg == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the bound view to be a
      // FrameLayout.
      return new ExchangeResultDialogLayoutBinding((FrameLayout) rootView, btnLeft,
          ivExchangeResult, llButtonPanel, tvMsg, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
