/*
 * Binds the image and text views of the choice_items_dialog_item layout. Inflating goes through
 * bind, which resolves iv_selected and then tv_item_name and constructs the binding only when both
 * exist. getRoot then hands back the RelativeLayout that was bound.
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

public final class ChoiceItemsDialogItemBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvItemName;

  private ChoiceItemsDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemsDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceItemsDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Until addView runs below,
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.choice_items_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemsDialogItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      ImageView ivSelected = rootView.findViewById(R.id.iv_selected);
      if (ivSelected == null) {
        missingId = "ivSelected";
        break missingId;
      }
      TextView tvItemName = rootView.findViewById(R.id.tv_item_name);
      if (tvItemName == null) {
        missingId = "tvItemName";
        break missingId;
      }
      return new ChoiceItemsDialogItemBinding((RelativeLayout) rootView, ivSelected, tvItemName);
    }
    // When iv_selected is missing, the lookup stops there, so the message names ivSelected even if
    // tv_item_name is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
