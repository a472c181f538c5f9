/*
 * Binds the slider captcha dialog layout: inflate creates the view tree, and bind resolves the
 * close image and the SliderCaptchaView by ID and wraps them with the ConstraintLayout root. A
 * missing ID stops binding with a NullPointerException naming the field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.slider.SliderCaptchaView;

@SuppressWarnings("all")
public final class SliderCaptchaDialogLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SliderCaptchaView sliderCaptchaView;

  private SliderCaptchaDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SliderCaptchaView sliderCaptchaView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sliderCaptchaView = sliderCaptchaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, if asked for, is the addView call
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.slider_captcha_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // Lookups run in field order, so when both views are missing only "ivClose" is reported.
    missingId: {
      missingName = "ivClose";
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      missingName = "sliderCaptchaView";
      id = R.id.slider_captcha_view;
      SliderCaptchaView sliderCaptchaView = rootView.findViewById(id);
      if (sliderCaptchaView == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows both lookups; a root of another type throws
      // ClassCastException.
      return new SliderCaptchaDialogLayoutBinding((ConstraintLayout) rootView, ivClose,
          sliderCaptchaView);
    }
    // missingName holds the name set just before the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
