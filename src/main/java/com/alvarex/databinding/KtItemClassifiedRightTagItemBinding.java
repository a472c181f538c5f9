/*
 * Binds the tag item layout by finding an image and a title under its root. It has the same two
 * fields and library-id lookups as the classified group sub-item binding and throws a
 * NullPointerException naming the first view not found.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Each instance maps one inflated tag item; only bind creates instances, via the private
 * constructor.
 */
public final class KtItemClassifiedRightTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private KtItemClassifiedRightTagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemClassifiedRightTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemClassifiedRightTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the item's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.kt_item_classified_right_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If image is missing, the exception names image even when title is also absent, because title
   * is never searched.
   */
  @NonNull
  public static KtItemClassifiedRightTagItemBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    missingId: {
      missingId = "image";
      // Uses com.pc.lib.R ids rather than com.alvarex.R, so the layout must declare these
      // library ids.
      ImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(com.pc.lib.R.id.title);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // here.
      return new KtItemClassifiedRightTagItemBinding((ConstraintLayout) rootView, image, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
