/*
 * Binds the search_footer layout to a typed holder with a FrameLayout root and one TextView. Both
 * inflate overloads inflate the layout without attaching it, add the root to the parent only when
 * asked, and pass the root to bind. bind either builds the holder or throws.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SearchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSearchFooter;

  private SearchFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSearchFooter) {
    this.rootView = rootView;
    this.tvSearchFooter = tvSearchFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching happens
    // separately below. Calling with attachToParent true and a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "tvSearchFooter";
      TextView tvSearchFooter = rootView.findViewById(R.id.tv_search_footer);
      if (tvSearchFooter == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new SearchFooterBinding((FrameLayout) rootView, tvSearchFooter);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
