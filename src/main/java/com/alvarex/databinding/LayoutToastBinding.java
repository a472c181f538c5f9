/*
 * Binds the layout_toast layout, a LinearLayout root with one TextView, so callers get the message
 * view without a lookup of their own. inflate builds the tree without attaching it unless asked
 * and then calls bind. bind fails with a NullPointerException if the text view is absent.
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

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  private LayoutToastBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      // The ID comes from the platform's android.R rather than the app's R. The layout must
      // therefore declare the view with the framework message ID for the lookup to match.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        name = "message";
        break missingId;
      }

      return new LayoutToastBinding((LinearLayout) rootView, message);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
