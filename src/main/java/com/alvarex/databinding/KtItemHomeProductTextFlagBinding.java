/*
 * Gives typed access to the flagLayout CardView and its flagLayoutTv TextView in the
 * kt_item_home_product_text_flag layout. inflate builds the layout and passes its root to bind.
 * bind finds the two children in order and returns them with the root, or throws
 * NullPointerException naming the first one missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeProductTextFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView flagLayout;

  @NonNull
  public final TextView flagLayoutTv;

  private KtItemHomeProductTextFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView flagLayout, @NonNull TextView flagLayoutTv) {
    this.rootView = rootView;
    this.flagLayout = flagLayout;
    this.flagLayoutTv = flagLayoutTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeProductTextFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive the root's layout params from, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeProductTextFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.kt_item_home_product_text_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeProductTextFlagBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.flagLayout;
      missingId = "flagLayout";
      CardView flagLayout = rootView.findViewById(id);
      if (flagLayout == null) {
        break missingId;
      }

      id = R.id.flagLayoutTv;
      missingId = "flagLayoutTv";
      TextView flagLayoutTv = rootView.findViewById(id);
      if (flagLayoutTv == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new KtItemHomeProductTextFlagBinding((ConstraintLayout) rootView, flagLayout,
          flagLayoutTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
