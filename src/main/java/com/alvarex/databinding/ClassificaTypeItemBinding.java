/*
 * Binds the classifica_type_item layout under a LinearLayout root: a plain View found by font_line
 * and a text view found by tv_type. Both inflate overloads delegate to bind, which checks
 * font_line before tv_type and throws on the first one missing.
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

public final class ClassificaTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View rather than a subclass, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View fontLine;

  @NonNull
  public final TextView tvType;

  private ClassificaTypeItemBinding(@NonNull LinearLayout rootView, @NonNull View fontLine,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.fontLine = fontLine;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassificaTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassificaTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classifica_type_item, parent, false);
    // Adding the view here, after inflating with attachToRoot false, keeps the return value the
    // new root. A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassificaTypeItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported.
    String missingId;
    missingId: {
      View fontLine = rootView.findViewById(R.id.font_line);
      if (fontLine == null) {
        missingId = "fontLine";
        break missingId;
      }
      TextView tvType = rootView.findViewById(R.id.tv_type);
      if (tvType == null) {
        missingId = "tvType";
        break missingId;
      }
      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ClassificaTypeItemBinding((LinearLayout) rootView, fontLine, tvType);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
