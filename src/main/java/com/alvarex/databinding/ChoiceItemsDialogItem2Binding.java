/*
 * Binds the single text view of the choice_items_dialog_item2 layout. Both inflate methods end in
 * bind, which looks up tv_item_name and builds the binding only when it is found, so tvItemName is
 * never null on an instance.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ChoiceItemsDialogItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemName;

  private ChoiceItemsDialogItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemsDialogItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML layout params of the root are not applied and the tree stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceItemsDialogItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choice_items_dialog_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemsDialogItem2Binding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      TextView tvItemName = rootView.findViewById(R.id.tv_item_name);
      if (tvItemName == null) {
        missingId = "tvItemName";
        break missingId;
      }
      // The cast to RelativeLayout throws ClassCastException if the tree's root is another kind of
      // view. It runs only after the lookup succeeds.
      return new ChoiceItemsDialogItem2Binding((RelativeLayout) rootView, tvItemName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
