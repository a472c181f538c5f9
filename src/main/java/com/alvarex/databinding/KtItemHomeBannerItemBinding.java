/*
 * Holds the image and text views of one banner entry, laid out in a ConstraintLayout. inflate
 * builds R.layout.kt_item_home_banner_item and hands it to bind. bind resolves bannerImage and
 * then bannerText, and returns a binding only if both exist.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerText;

  private KtItemHomeBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage, @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters, not for attaching; addView below attaches the root
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_item_home_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeBannerItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // bannerImage is checked first, so if both views are missing the error names bannerImage.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        missingId = "bannerImage";
        break missingId;
      }

      id = R.id.bannerText;
      TextView bannerText = rootView.findViewById(id);
      if (bannerText == null) {
        missingId = "bannerText";
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the layout.
      return new KtItemHomeBannerItemBinding((ConstraintLayout) rootView, bannerImage, bannerText);
    }
    // For example, a layout without bannerText yields "Missing required view with ID: bannerText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
