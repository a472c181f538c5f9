/*
 * Binds the frament_base_recycleview_list layout, a ConstraintLayout that holds a
 * RefreshRecyclerView and a UEView, to typed fields. inflate inflates the layout and passes it to
 * bind. bind looks up both views by ID and either builds the binding or throws a
 * NullPointerException naming the first one that is missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.refresh.RefreshRecyclerView;

public final class FramentBaseRecycleviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView rvContent;

  @NonNull
  public final UEView ueView;

  private FramentBaseRecycleviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefreshRecyclerView rvContent, @NonNull UEView ueView) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentBaseRecycleviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentBaseRecycleviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; addView does the attaching, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frament_base_recycleview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentBaseRecycleviewListBinding bind(@NonNull View rootView) {
    // On a missing view, missingName holds the binding field name used in the exception message.
    int id;
    String missingName;
    missingId: {
      // rv_content is checked before ueView, so if both are missing the message names rvContent.
      id = R.id.rv_content;
      RefreshRecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        missingName = "rvContent";
        break missingId;
      }

      id = R.id.ueView;
      UEView ueView = rootView.findViewById(id);
      if (ueView == null) {
        missingName = "ueView";
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // that contains both IDs throws ClassCastException.
      return new FramentBaseRecycleviewListBinding((ConstraintLayout) rootView, rvContent, ueView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
