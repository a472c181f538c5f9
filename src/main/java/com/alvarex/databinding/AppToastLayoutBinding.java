/*
 * Binds the app_toast_layout resource. inflate builds the tree, and bind resolves the left icon,
 * the text and the top icon by id. bind returns a binding with the LinearLayout root, or throws a
 * NullPointerException naming the first of the three that is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Instances come only from bind, through the private constructor, so each field is non-null once
 * an object exists.
 */
public final class AppToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastLayoutLeftIcon;

  @NonNull
  public final TextView toastLayoutText;

  @NonNull
  public final ImageView toastLayoutTopIcon;

  private AppToastLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastLayoutLeftIcon, @NonNull TextView toastLayoutText,
      @NonNull ImageView toastLayoutTopIcon) {
    this.rootView = rootView;
    this.toastLayoutLeftIcon = toastLayoutLeftIcon;
    this.toastLayoutText = toastLayoutText;
    this.toastLayoutTopIcon = toastLayoutTopIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to supply layout params, nothing
    // is attached, and the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppToastLayoutBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.toast_layout_left_icon;
      missingId = "toastLayoutLeftIcon";
      ImageView toastLayoutLeftIcon = rootView.findViewById(id);
      if (toastLayoutLeftIcon == null) {
        break missingId;
      }

      id = R.id.toast_layout_text;
      missingId = "toastLayoutText";
      TextView toastLayoutText = rootView.findViewById(id);
      if (toastLayoutText == null) {
        break missingId;
      }

      // The top and left icons are both ImageViews, so only their distinct ids keep them apart.
      // Swapping these ids would still compile but bind each field to the other image.
      id = R.id.toast_layout_top_icon;
      missingId = "toastLayoutTopIcon";
      ImageView toastLayoutTopIcon = rootView.findViewById(id);
      if (toastLayoutTopIcon == null) {
        break missingId;
      }

      return new AppToastLayoutBinding((LinearLayout) rootView, toastLayoutLeftIcon, toastLayoutText,
          toastLayoutTopIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
