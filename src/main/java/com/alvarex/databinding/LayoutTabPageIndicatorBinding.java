/*
 * Holds the views of the layout_tab_page_indicator layout: a RelativeLayout root with an image, a
 * title text and two plain View lines. bind resolves the four children by ID in the order point,
 * title, divider, line, and passes them with the cast root to the private constructor. Both
 * inflate overloads end in bind, and the one-argument form inflates with no parent. A missing
 * child stops construction with a NullPointerException naming the first absent field, so a binding
 * never exists half filled.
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

import com.alvarex.R;

public final class LayoutTabPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView indicatorPoint;

  @NonNull
  public final TextView indicatorTitle;

  /**
   * Typed as plain View, so any widget class in the layout with this ID is accepted.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View viewIndicatorLine;

  private LayoutTabPageIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView indicatorPoint, @NonNull TextView indicatorTitle, @NonNull View vDivider,
      @NonNull View viewIndicatorLine) {
    this.rootView = rootView;
    this.indicatorPoint = indicatorPoint;
    this.indicatorTitle = indicatorTitle;
    this.vDivider = vDivider;
    this.viewIndicatorLine = viewIndicatorLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned value as the layout root rather than the
    // parent; addView below then attaches it.
    View root = inflater.inflate(R.layout.layout_tab_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabPageIndicatorBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.indicator_point;
      ImageView indicatorPoint = rootView.findViewById(id);
      if (indicatorPoint == null) {
        name = "indicatorPoint";
        break missingId;
      }

      id = R.id.indicator_title;
      TextView indicatorTitle = rootView.findViewById(id);
      if (indicatorTitle == null) {
        name = "indicatorTitle";
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        name = "vDivider";
        break missingId;
      }

      id = R.id.view_indicator_line;
      View viewIndicatorLine = rootView.findViewById(id);
      if (viewIndicatorLine == null) {
        name = "viewIndicatorLine";
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; a view of another class
      // passes every lookup and then fails here with ClassCastException.
      return new LayoutTabPageIndicatorBinding((RelativeLayout) rootView, indicatorPoint,
          indicatorTitle, vDivider, viewIndicatorLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
