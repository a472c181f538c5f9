/*
 * Binds the activity_text_view_copy layout: it pairs the LinearLayout root with the single Button
 * at copy_btn. The inflate overloads and bind work as one path, and bind throws if that button is
 * absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityTextViewCopyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final Button copyBtn;

  /**
   * Only bind calls this, with a non-null copyBtn.
   */
  private ActivityTextViewCopyBinding(@NonNull LinearLayout rootView, @NonNull Button copyBtn) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextViewCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextViewCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_text_view_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextViewCopyBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // With one lookup, the labelled block either returns the binding or falls through to the
    // throw.
    missingId: {
      id = R.id.copy_btn;
      Button copyBtn = rootView.findViewById(id);
      if (copyBtn == null) {
        missingName = "copyBtn";
        break missingId;
      }

      return new ActivityTextViewCopyBinding((LinearLayout) rootView, copyBtn);
    }
    // A tree lacking copy_btn ends with "Missing required view with ID: copyBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
