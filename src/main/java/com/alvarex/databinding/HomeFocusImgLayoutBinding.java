/*
 * Binds R.layout.home_focus_img_layout, whose RelativeLayout root must contain an ImageView with
 * id focus_image and a TextView with id tv_ad_label. Both inflate overloads end in bind, which
 * checks the two ids in that order and only then builds the holder with its final fields.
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

public final class HomeFocusImgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView focusImage;

  @NonNull
  public final TextView tvAdLabel;

  private HomeFocusImgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView focusImage, @NonNull TextView tvAdLabel) {
    this.rootView = rootView;
    this.focusImage = focusImage;
    this.tvAdLabel = tvAdLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFocusImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFocusImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attachment happens through addView,
    // so attachToParent set to true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.home_focus_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFocusImgLayoutBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      ImageView focusImage = rootView.findViewById(R.id.focus_image);
      if (focusImage == null) {
        id = "focusImage";
        break missingId;
      }

      TextView tvAdLabel = rootView.findViewById(R.id.tv_ad_label);
      if (tvAdLabel == null) {
        id = "tvAdLabel";
        break missingId;
      }

      // If focus_image is missing, the message names focusImage and tv_ad_label is never looked
      // up. The root must be a RelativeLayout for this cast to succeed.
      return new HomeFocusImgLayoutBinding((RelativeLayout) rootView, focusImage, tvAdLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
