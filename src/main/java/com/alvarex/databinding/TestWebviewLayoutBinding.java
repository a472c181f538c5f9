/*
 * Binds the test webview layout, pairing one BaseWebView found by test_webview with the
 * LinearLayout root; inflate always ends in bind.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

@SuppressWarnings("all")
public final class TestWebviewLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseWebView testWebview;

  private TestWebviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BaseWebView testWebview) {
    this.rootView = rootView;
    this.testWebview = testWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation that still takes layout params from parent. attachToParent true then
    // calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.test_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestWebviewLayoutBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block. A missing view throws right away with "testWebview"
    // in the message, and a view of another type throws ClassCastException on assignment.
    BaseWebView testWebview = rootView.findViewById(R.id.test_webview);
    if (testWebview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("testWebview"));
    }
    return new TestWebviewLayoutBinding((LinearLayout) rootView, testWebview);
  }
}
