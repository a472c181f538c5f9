/*
 * Gives typed access to the rightTitle TextView of the kt_item_home_filter_right_item layout.
 * inflate builds the tree and delegates to bind. bind finds that one child under the root and
 * returns a binding of root and child, or throws NullPointerException naming the missing id.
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

public final class KtItemHomeFilterRightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightTitle;

  private KtItemHomeFilterRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rightTitle) {
    this.rootView = rootView;
    this.rightTitle = rightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeFilterRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeFilterRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_item_home_filter_right_item, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeFilterRightItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rightTitle;
      missingId = "rightTitle";
      TextView rightTitle = rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, since it is cast here and later returned by
      // getRoot.
      return new KtItemHomeFilterRightItemBinding((ConstraintLayout) rootView, rightTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
