/*
 * Wraps the layout_ue_view layout: a ConstraintLayout root holding a TextView, an ImageView and a
 * JuProgressBar, each kept in a public final field. The inflate overloads produce the view tree
 * and pass its root to bind. bind finds the three children by ID, throws on the first one missing,
 * and otherwise builds the instance through the private constructor. Because bind searches the
 * whole tree, all three fields refer to descendants of the single root returned by getRoot.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;

import com.alvarex.R;

public final class LayoutUeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appEmptyView;

  @NonNull
  public final ImageView appExceptionReload;

  @NonNull
  public final JuProgressBar appLoadingProgress;

  private LayoutUeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appEmptyView,
      @NonNull ImageView appExceptionReload, @NonNull JuProgressBar appLoadingProgress) {
    this.rootView = rootView;
    this.appEmptyView = appEmptyView;
    this.appExceptionReload = appExceptionReload;
    this.appLoadingProgress = appLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no parent-based layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ue_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUeViewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.app_empty_view;
      TextView appEmptyView = rootView.findViewById(id);
      if (appEmptyView == null) {
        name = "appEmptyView";
        break missingId;
      }

      id = R.id.app_exception_reload;
      ImageView appExceptionReload = rootView.findViewById(id);
      if (appExceptionReload == null) {
        name = "appExceptionReload";
        break missingId;
      }

      id = R.id.app_loading_progress;
      JuProgressBar appLoadingProgress = rootView.findViewById(id);
      if (appLoadingProgress == null) {
        name = "appLoadingProgress";
        break missingId;
      }

      // The cast of rootView comes after all lookups, so a root of the wrong class is reported
      // only once every child has been found.
      return new LayoutUeViewBinding((ConstraintLayout) rootView, appEmptyView, appExceptionReload,
          appLoadingProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
