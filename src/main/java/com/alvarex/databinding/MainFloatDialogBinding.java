/*
 * Binds the main_float_dialog layout, a LinearLayout root with two ImageView children. Both
 * inflate overloads end in bind, which looks up close_iv first and content_iv second, so when both
 * are absent the exception names closeIv. The returned object holds the root and both images in
 * final fields.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class MainFloatDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView contentIv;

  private MainFloatDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView contentIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contentIv = contentIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFloatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFloatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from the
    // parent while the method still returns the binding's own root. addView then attaches it with
    // those params.
    View root = inflater.inflate(R.layout.main_float_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFloatDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        name = "closeIv";
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(id);
      if (contentIv == null) {
        name = "contentIv";
        break missingId;
      }

      return new MainFloatDialogBinding((LinearLayout) rootView, closeIv, contentIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
