/*
 * Wraps the item_classify_left layout in an object holding its root and its single TextView. Both
 * inflate overloads build the view tree and pass its root to bind, which finds the TextView by id
 * and returns a binding only when it exists; otherwise it throws a NullPointerException naming the
 * field.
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

public final class ItemClassifyLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftTitle;

  private ItemClassifyLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLeftTitle) {
    this.rootView = rootView;
    this.tvLeftTitle = tvLeftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the new root detached, and the inflater ignores the root's
    // layout_ attributes because there is no parent to make layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_classify_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyLeftBinding bind(@NonNull View rootView) {
    // Holds the binding field name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "tvLeftTitle";
      TextView tvLeftTitle = (TextView) rootView.findViewById(R.id.tv_left_title);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemClassifyLeftBinding((ConstraintLayout) rootView, tvLeftTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
