/*
 * Wraps the tree inflated from R.layout.push_pushset_activity, holding typed references to its two
 * required children beside the LinearLayout root. Both inflate overloads end in bind, which can
 * also take a tree inflated elsewhere. It finds each child by id and throws if one is absent;
 * otherwise it builds an object whose fields never change.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.JuProgressBar;

import com.alvarex.R;

public final class PushPushsetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final ListView lvPushList;

  private PushPushsetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull JuProgressBar loadingProgress, @NonNull ListView lvPushList) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.lvPushList = lvPushList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushPushsetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushPushsetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root; the addView
    // below does the attaching. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.push_pushset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushPushsetActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        missingId = "loadingProgress";
        break missingId;
      }

      ListView lvPushList = rootView.findViewById(R.id.lv_push_list);
      if (lvPushList == null) {
        missingId = "lvPushList";
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout; any other root class raises
      // ClassCastException.
      return new PushPushsetActivityBinding((LinearLayout) rootView, loadingProgress, lvPushList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
