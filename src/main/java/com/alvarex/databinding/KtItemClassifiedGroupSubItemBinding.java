/*
 * Binds a two-view item layout by finding its image and title under the root with ids from the
 * com.pc.lib R class, throwing a NullPointerException that names whichever of the two is missing
 * first.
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

public final class KtItemClassifiedGroupSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this; both views are guaranteed non-null by then.
   */
  private KtItemClassifiedGroupSubItemBinding(@NonNull ConstraintLayout rootView,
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
  public static KtItemClassifiedGroupSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemClassifiedGroupSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the item root, not the parent, is returned. The parent,
    // if given, only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.kt_item_classified_group_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemClassifiedGroupSubItemBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    missingId: {
      missingId = "image";
      // The id comes from the library's R class rather than com.alvarex.R, so the item layout must
      // mark this view with that library id.
      ImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(com.pc.lib.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires the item's top element to be a ConstraintLayout.
      return new KtItemClassifiedGroupSubItemBinding((ConstraintLayout) rootView, image, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
