/*
 * Gives typed access to a JCZFocusCircleView and a JCZHomeFocusView inside the kt_item_home_focus
 * layout. The inflate methods build that layout and pass its root to bind, which finds
 * focusIndicator and then focusView and wraps them with the root. If either lookup fails, no
 * binding is created and a NullPointerException names the missing view. The class has the same
 * fields and lookups as KtItemHomeOperateCardBinding but reads a different layout.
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
import com.alvarex.kotlin.common.view.JCZFocusCircleView;
import com.alvarex.kotlin.common.view.JCZHomeFocusView;

public final class KtItemHomeFocusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JCZFocusCircleView focusIndicator;

  @NonNull
  public final JCZHomeFocusView focusView;

  private KtItemHomeFocusBinding(@NonNull ConstraintLayout rootView,
      @NonNull JCZFocusCircleView focusIndicator, @NonNull JCZHomeFocusView focusView) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.focusView = focusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The parent only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.kt_item_home_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeFocusBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.focusIndicator;
      missingId = "focusIndicator";
      // The result is assigned to a JCZFocusCircleView without a type check, so a view with this
      // id of another type throws ClassCastException.
      JCZFocusCircleView focusIndicator = rootView.findViewById(id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.focusView;
      missingId = "focusView";
      JCZHomeFocusView focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      return new KtItemHomeFocusBinding((ConstraintLayout) rootView, focusIndicator, focusView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
