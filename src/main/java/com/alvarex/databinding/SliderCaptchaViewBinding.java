/*
 * Binds the slider captcha view layout, collecting seven children of image, text, button and
 * loading-view types under a ConstraintLayout root. inflate builds the tree and always delegates
 * to bind. bind looks each child up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.slider.LoadingView;

@SuppressWarnings("all")
public final class SliderCaptchaViewBinding implements ViewBinding {

  /**
   * Same object that bind received, exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final ImageView fleshButton;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView sliderBg;

  @NonNull
  public final Button sliderBtn;

  @NonNull
  public final TextView sliderDone;

  @NonNull
  public final ImageView smallImage;

  private SliderCaptchaViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bigImage,
      @NonNull ImageView fleshButton, @NonNull LoadingView loading, @NonNull TextView sliderBg,
      @NonNull Button sliderBtn, @NonNull TextView sliderDone, @NonNull ImageView smallImage) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.fleshButton = fleshButton;
    this.loading = loading;
    this.sliderBg = sliderBg;
    this.sliderBtn = sliderBtn;
    this.sliderDone = sliderDone;
    this.smallImage = smallImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCaptchaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-specific layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCaptchaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and the view is added by hand below when attachToParent is
    // true; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.slider_captcha_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCaptchaViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // The order matters only for the error. If both slider_bg and small_image are absent, the
    // slider_bg check runs first and the message names "sliderBg".
    missingId: {
      missingName = "bigImage";
      id = R.id.big_image;
      ImageView bigImage = rootView.findViewById(id);
      if (bigImage == null) {
        break missingId;
      }

      missingName = "fleshButton";
      id = R.id.flesh_button;
      ImageView fleshButton = rootView.findViewById(id);
      if (fleshButton == null) {
        break missingId;
      }

      missingName = "loading";
      id = R.id.loading;
      // The lookup result is assigned straight to LoadingView, so a view with this ID but of
      // another type fails with ClassCastException rather than being reported as missing.
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      missingName = "sliderBg";
      id = R.id.slider_bg;
      TextView sliderBg = rootView.findViewById(id);
      if (sliderBg == null) {
        break missingId;
      }

      missingName = "sliderBtn";
      id = R.id.slider_btn;
      Button sliderBtn = rootView.findViewById(id);
      if (sliderBtn == null) {
        break missingId;
      }

      missingName = "sliderDone";
      id = R.id.slider_done;
      TextView sliderDone = rootView.findViewById(id);
      if (sliderDone == null) {
        break missingId;
      }

      missingName = "smallImage";
      id = R.id.small_image;
      ImageView smallImage = rootView.findViewById(id);
      if (smallImage == null) {
        break missingId;
      }

      // Only reached once all seven views are non-null; the root is cast here.
      return new SliderCaptchaViewBinding((ConstraintLayout) rootView, bigImage, fleshButton,
          loading, sliderBg, sliderBtn, sliderDone, smallImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
