/*
 * Binds the children of the app_exception_view_layout resource to typed fields. inflate turns the
 * layout into a view tree and hands its root to bind. bind looks up each required child by id and
 * either builds a binding holding all of them or throws. Callers then reach the reload image and
 * the exception container through the public fields, and the whole tree through getRoot.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AppExceptionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appExceptionReload;

  @NonNull
  public final LinearLayout exceptionView;

  private AppExceptionViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appExceptionReload, @NonNull LinearLayout exceptionView) {
    this.rootView = rootView;
    this.appExceptionReload = appExceptionReload;
    this.exceptionView = exceptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, typed as LinearLayout rather than plain
    // View.
    return rootView;
  }

  @NonNull
  public static AppExceptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExceptionViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still not attaching lets the inflater build layout params for the
    // parent's type. Attaching is then done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.app_exception_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppExceptionViewLayoutBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.app_exception_reload;
      missingId = "appExceptionReload";
      ImageView appExceptionReload = rootView.findViewById(id);
      if (appExceptionReload == null) {
        break missingId;
      }

      id = R.id.exceptionView;
      missingId = "exceptionView";
      LinearLayout exceptionView = rootView.findViewById(id);
      if (exceptionView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new AppExceptionViewLayoutBinding((LinearLayout) rootView, appExceptionReload,
          exceptionView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
