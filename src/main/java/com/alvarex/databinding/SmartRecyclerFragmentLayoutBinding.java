/*
 * Binds the smart recycler fragment layout, pairing a UEView and a RecyclerView with their
 * RelativeLayout root. Callers either inflate the layout, optionally under a parent, or bind an
 * existing view. Both paths go through bind, which throws a NullPointerException naming the first
 * field whose ID is not found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.UEView;

@SuppressWarnings("all")
public final class SmartRecyclerFragmentLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UEView appUeView;

  @NonNull
  public final RecyclerView rvData;

  private SmartRecyclerFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull UEView appUeView, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.appUeView = appUeView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartRecyclerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartRecyclerFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // addView then attaches it only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.smart_recycler_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartRecyclerFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // app_ue_view is checked before rv_data, so if both are absent the message names "appUeView".
    missingId: {
      missingName = "appUeView";
      id = R.id.app_ue_view;
      UEView appUeView = rootView.findViewById(id);
      if (appUeView == null) {
        break missingId;
      }

      missingName = "rvData";
      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new SmartRecyclerFragmentLayoutBinding((RelativeLayout) rootView, appUeView, rvData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
