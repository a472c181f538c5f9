/*
 * Binds the choice_items_dialog layout's button, list and inner frame to fields. Both inflate
 * methods end in bind, which resolves each child by id before the private constructor runs, so
 * every field is non-null once an instance exists.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ChoiceItemsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final ListView lvItems;

  /**
   * findViewById also checks the view it is called on, so this may be rootView itself if the top
   * frame has the root id.
   */
  @NonNull
  public final FrameLayout root;

  private ChoiceItemsDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnBottom,
      @NonNull ListView lvItems, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.lvItems = lvItems;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not parent, and attaching is done
    // below. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.choice_items_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      Button btnBottom = rootView.findViewById(R.id.btn_bottom);
      if (btnBottom == null) {
        missingId = "btnBottom";
        break missingId;
      }
      ListView lvItems = rootView.findViewById(R.id.lv_items);
      if (lvItems == null) {
        missingId = "lvItems";
        break missingId;
      }
      FrameLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        missingId = "root";
        break missingId;
      }
      return new ChoiceItemsDialogBinding((FrameLayout) rootView, btnBottom, lvItems, root);
    }
    // Example: if btn_bottom is found but lv_items is absent, the message ends in lvItems, which
    // is the field name, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
