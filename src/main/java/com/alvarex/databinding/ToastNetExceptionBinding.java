/*
 * Binds the two children of the toast_net_exception layout to typed final fields. Inflating
 * produces the tree, and bind looks up the ImageView first and then the TextView by ID, returning
 * a binding only when both exist. A missing child raises a NullPointerException naming its field.
 * The root is kept as a RelativeLayout and returned by getRoot.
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

public final class ToastNetExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProgressbar;

  @NonNull
  public final TextView tvContent;

  private ToastNetExceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProgressbar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivProgressbar = ivProgressbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastNetExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned without any container's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastNetExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached afterwards through addView, and
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.toast_net_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastNetExceptionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.iv_progressbar;
      missingId = "ivProgressbar";
      ImageView ivProgressbar = rootView.findViewById(id);
      // If ivProgressbar is missing, tvContent is never searched and the message names
      // ivProgressbar even when both are absent.
      if (ivProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast makes bind reject any root that is not a RelativeLayout with ClassCastException.
      return new ToastNetExceptionBinding((RelativeLayout) rootView, ivProgressbar, tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
