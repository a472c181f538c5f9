/*
 * Binds the activity_exchange_detail layout, whose root is a LinearLayout, to five child views,
 * including a BaseWebView and a JuProgressBar. inflate reads the layout resource and passes the
 * root to bind. bind resolves each ID in turn and either returns a fully populated instance or
 * throws naming the first absent view. Field values are final and set only by the private
 * constructor.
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

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public final class ActivityExchangeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final JuProgressBar progressBar;

  @NonNull
  public final TextView tvArticleTittle;

  /**
   * Typed as BaseWebView from com.alvarex.common.activity; the view under R.id.webview must be of
   * that type or bind fails on the assignment.
   */
  @NonNull
  public final BaseWebView webview;

  private ActivityExchangeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull ImageView ivAppBack,
      @NonNull JuProgressBar progressBar, @NonNull TextView tvArticleTittle,
      @NonNull BaseWebView webview) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.ivAppBack = ivAppBack;
    this.progressBar = progressBar;
    this.tvArticleTittle = tvArticleTittle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. parent only provides layout parameters, and addView
    // below attaches it, so passing attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_exchange_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeDetailBinding bind(@NonNull View rootView) {
    String missingId;
    // Before each lookup missingId is set to the field name, and a break jumps to the throw. For
    // example, if progressBar is absent, two lookups succeed and the message ends in
    // "progressBar".
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "progressBar";
      // Both the resource ID and the reported name are progressBar here, unlike the snake_case IDs
      // elsewhere.
      JuProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(R.id.tv_article_tittle);
      if (tvArticleTittle == null) {
        break missingId;
      }

      missingId = "webview";
      BaseWebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityExchangeDetailBinding((LinearLayout) rootView, articleTopLayout, ivAppBack,
          progressBar, tvArticleTittle, webview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
