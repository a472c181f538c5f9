/*
 * Binds the item_classify_level2 layout, exposing its WrapGridView and its title TextView as final
 * fields. Every path ends in bind, which looks up each child by id in a fixed order. It either
 * builds the binding with all of them or throws, naming the first one that is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.listview.WrapGridView;

public final class ItemClassifyLevel2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapGridView gvLevel3;

  @NonNull
  public final TextView tvTitle;

  private ItemClassifyLevel2Binding(@NonNull ConstraintLayout rootView,
      @NonNull WrapGridView gvLevel3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gvLevel3 = gvLevel3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyLevel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyLevel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params for the root. Attaching happens on the
    // next line, and it needs a non-null parent whenever attachToParent is true, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.item_classify_level2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyLevel2Binding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    // Any failed lookup breaks out of this labeled block straight to the throw. missingId is
    // reassigned before each lookup, so it names the view that failed. For example, if gv_level3
    // is found but tv_title is not, the message ends in "tvTitle".
    missingId: {
      missingId = "gvLevel3";
      WrapGridView gvLevel3 = (WrapGridView) rootView.findViewById(R.id.gv_level3);
      if (gvLevel3 == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemClassifyLevel2Binding((ConstraintLayout) rootView, gvLevel3, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
