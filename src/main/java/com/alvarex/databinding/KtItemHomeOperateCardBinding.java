/*
 * Gives typed access to the focusIndicator and focusView children of the kt_item_home_operate_card
 * layout. inflate builds the tree, optionally adds it to a parent, and calls bind. bind finds both
 * children in order and returns them with the root, throwing when one is absent. Its fields and
 * lookup order match KtItemHomeFocusBinding's, but the two are distinct types over different
 * layouts.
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

public final class KtItemHomeOperateCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JCZFocusCircleView focusIndicator;

  @NonNull
  public final JCZHomeFocusView focusView;

  private KtItemHomeOperateCardBinding(@NonNull ConstraintLayout rootView,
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
  public static KtItemHomeOperateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeOperateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only difference from KtItemHomeFocusBinding's inflate. The parent
    // is given for layout params, not for attachment.
    View root = inflater.inflate(R.layout.kt_item_home_operate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeOperateCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.focusIndicator;
      missingId = "focusIndicator";
      JCZFocusCircleView focusIndicator = rootView.findViewById(id);
      if (focusIndicator == null) {
        break missingId;
      }

      // focusView is looked up only after focusIndicator is found, so when both are absent the
      // message names focusIndicator.
      id = R.id.focusView;
      missingId = "focusView";
      JCZHomeFocusView focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      return new KtItemHomeOperateCardBinding((ConstraintLayout) rootView, focusIndicator,
          focusView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
