/*
 * Gives typed access to the level_info_activity layout, a LinearLayout root with one BaseWebView
 * child. inflate creates the tree and calls bind, which resolves the web view by ID. bind returns
 * an instance only if the web view is found, so levelWebview is never null.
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

public final class LevelInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseWebView levelWebview;

  private LevelInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BaseWebView levelWebview) {
    this.rootView = rootView;
    this.levelWebview = levelWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelInfoActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.level_webview;
      // findViewById searches rootView and all its descendants, so the web view may sit at any
      // depth. Assigning the result to a BaseWebView variable casts it, and the cast throws if the
      // found view has another class.
      BaseWebView levelWebview = rootView.findViewById(id);
      if (levelWebview == null) {
        name = "levelWebview";
        break missingId;
      }

      return new LevelInfoActivityBinding((LinearLayout) rootView, levelWebview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
