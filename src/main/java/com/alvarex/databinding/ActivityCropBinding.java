/*
 * Binds the crop screen layout: a CropImageView with rotate, save and discard controls under a
 * RelativeLayout root. inflate builds the layout and bind finds the four views in order, returning
 * the binding or throwing for the first missing one.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.cropphoto.CropImageView;

import com.alvarex.R;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button discard;

  @NonNull
  public final CropImageView image;

  @NonNull
  public final ImageButton rotate;

  @NonNull
  public final Button save;

  private ActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull Button discard,
      @NonNull CropImageView image, @NonNull ImageButton rotate, @NonNull Button save) {
    this.rootView = rootView;
    this.discard = discard;
    this.image = image;
    this.rotate = rotate;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report which view is missing.
    String missingView;
    missingId: {
      missingView = "discard";
      Button discard = rootView.findViewById(R.id.discard);
      if (discard == null) {
        break missingId;
      }

      missingView = "image";
      // This id comes from the com.pc.lib resource class rather than the app's own, so the layout
      // must use that library id for the crop view.
      CropImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }

      missingView = "rotate";
      ImageButton rotate = rootView.findViewById(R.id.rotate);
      if (rotate == null) {
        break missingId;
      }

      missingView = "save";
      Button save = rootView.findViewById(R.id.save);
      if (save == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; all four views are non-null here.
      return new ActivityCropBinding((RelativeLayout) rootView, discard, image, rotate, save);
    }
    // The name in the message is the field name recorded before the failed lookup, such as
    // "rotate" when the rotate button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
