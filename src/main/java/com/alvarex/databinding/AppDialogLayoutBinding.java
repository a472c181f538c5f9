/*
 * Binds the app_dialog_layout layout: it holds the LinearLayout root, three TextView views and one
 * untyped View at titleDivider. Either inflate overload builds the tree and hands it to bind. bind
 * looks up the four IDs in order and either constructs the binding or throws naming the first
 * missing one.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AppDialogLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView contentText;

  /**
   * Typed as View, so bind accepts whatever view sits at titleDivider.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so each instance comes from bind with all four views already checked for null.
   */
  private AppDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView contentText, @NonNull View titleDivider, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentText = contentText;
    this.titleDivider = titleDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. attachToRoot false keeps the LinearLayout root as the
    // return value, and attaching happens afterwards.
    View root = inflater.inflate(R.layout.app_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups run cancel_btn, content_text, titleDivider, title_text. The first null result sets
    // missingName and breaks, so later IDs go unchecked.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        missingName = "cancelBtn";
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        missingName = "contentText";
        break missingId;
      }

      id = R.id.titleDivider;
      // This ID keeps its camel case, so the field name matches it as written.
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        missingName = "titleDivider";
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        missingName = "titleText";
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new AppDialogLayoutBinding((LinearLayout) rootView, cancelBtn, contentText,
          titleDivider, titleText);
    }
    // For example, a dialog layout without content_text ends with "Missing required view with ID:
    // contentText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
