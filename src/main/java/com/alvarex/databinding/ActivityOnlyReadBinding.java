/*
 * Binds the activity_only_read layout, rooted in a ConstraintLayout, to its single required
 * BaseWebView. inflate builds the tree, and bind confirms the webview ID exists before
 * constructing the binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public final class ActivityOnlyReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseWebView webview;

  private ActivityOnlyReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlyReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlyReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is this layout's root. With attachToParent true
    // the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_only_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlyReadBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    missingId: {
      id = "webview";
      BaseWebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityOnlyReadBinding((ConstraintLayout) rootView, webview);
    }
    // Reached only when webview is missing, so the message always ends with "webview".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
