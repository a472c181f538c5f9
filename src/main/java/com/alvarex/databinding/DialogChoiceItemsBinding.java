/*
 * Wraps the dialog_choice_items layout, whose only required view is a ListView under a
 * LinearLayout top view. Dialog code reaches that list through dialogListview after calling
 * inflate or bind.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class DialogChoiceItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogListview;

  private DialogChoiceItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogListview) {
    this.rootView = rootView;
    this.dialogListview = dialogListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the LinearLayout top view reaches bind. It calls addView on
   * parent only when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static DialogChoiceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choice_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceItemsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // With a single lookup, the only message this bind can produce names dialogListview.
      id = R.id.dialog_listview;
      ListView dialogListview = rootView.findViewById(id);
      if (dialogListview == null) {
        missingId = "dialogListview";
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogChoiceItemsBinding((LinearLayout) rootView, dialogListview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
