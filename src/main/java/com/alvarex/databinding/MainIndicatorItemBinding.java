/*
 * Provides typed access to the main_indicator_item layout: a RelativeLayout root with a
 * MainBottomView and an ImageView. inflate produces the tree, optionally adds it to the given
 * parent, and hands it to bind. bind finds both children by ID and returns a new instance on each
 * call, so binding the same root twice yields two objects that share the same views.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.main.MainBottomView;

public final class MainIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainBottomView indicator;

  @NonNull
  public final ImageView point;

  private MainIndicatorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MainBottomView indicator, @NonNull ImageView point) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.point = point;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainIndicatorItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.indicator;
      MainBottomView indicator = rootView.findViewById(id);
      if (indicator == null) {
        name = "indicator";
        break missingId;
      }

      id = R.id.point;
      ImageView point = rootView.findViewById(id);
      if (point == null) {
        name = "point";
        break missingId;
      }

      // Reached only when both lookups succeeded. A view of the wrong class under the indicator ID
      // would already have failed in the assignment above with ClassCastException.
      return new MainIndicatorItemBinding((RelativeLayout) rootView, indicator, point);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
