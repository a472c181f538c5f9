/*
 * Binds the activity_webview layout: it holds the RelativeLayout root, five directly typed child
 * views, and a nested AppExceptionViewLayoutBinding for the view at exception_view. The inflate
 * overloads produce the tree and call bind. bind checks each ID in order and binds the nested
 * layout as soon as its container is found. A missing view anywhere stops construction and raises
 * an exception instead of returning a partly filled binding.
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

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  /**
   * Holds a binding rather than a View; the views inside the exception_view subtree are reached
   * through this object.
   */
  @NonNull
  public final AppExceptionViewLayoutBinding exceptionView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final JuProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BaseWebView webview;

  /**
   * Private; bind calls it only once every lookup and the nested bind have succeeded.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull AppExceptionViewLayoutBinding exceptionView,
      @NonNull ImageView ivAppBack, @NonNull JuProgressBar progressBar, @NonNull TextView tvTitle,
      @NonNull BaseWebView webview) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.exceptionView = exceptionView;
    this.ivAppBack = ivAppBack;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The labelled block lets any failed lookup skip to one shared throw, carrying the name of the
    // field that was missing.
    missingId: {
      id = R.id.article_top_layout;
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        missingName = "articleTopLayout";
        break missingId;
      }

      id = R.id.exception_view;
      // Fetched as a plain View, so any view type at exception_view passes this null check.
      View exceptionView = rootView.findViewById(id);
      if (exceptionView == null) {
        missingName = "exceptionView";
        break missingId;
      }
      // The nested bind runs before iv_app_back is looked up, so anything it throws leaves this
      // method ahead of the remaining checks.
      AppExceptionViewLayoutBinding binding_exceptionView = AppExceptionViewLayoutBinding.bind(exceptionView);

      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        missingName = "ivAppBack";
        break missingId;
      }

      id = R.id.progressBar;
      JuProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        missingName = "progressBar";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      id = R.id.webview;
      BaseWebView webview = rootView.findViewById(id);
      if (webview == null) {
        missingName = "webview";
        break missingId;
      }

      // The cast requires the root of the tree to be a RelativeLayout.
      return new ActivityWebviewBinding((RelativeLayout) rootView, articleTopLayout,
          binding_exceptionView, ivAppBack, progressBar, tvTitle, webview);
    }
    // For example, without the webview ID the message is "Missing required view with ID: webview".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
