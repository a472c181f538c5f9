/*
 * Binds a variant of the highlight layout that adds an ImageView and a plain View spacer to the
 * nested LinearLayout and five SquareImageViews. All eight live under a LinearLayout root. Both
 * inflate overloads hand the new tree to bind. bind resolves the children one by one and returns a
 * binding only when every one is present; otherwise it throws, naming the field whose view was not
 * found.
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

import cn.com.fentara.android.common.ui.SquareImageView;

import com.alvarex.R;

public final class LayoutHomeHighlightJdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout highlight;

  @NonNull
  public final SquareImageView image1;

  @NonNull
  public final SquareImageView image2;

  @NonNull
  public final SquareImageView image3;

  @NonNull
  public final SquareImageView image4;

  /**
   * jdImage is a plain ImageView rather than a SquareImageView like the other five images.
   */
  @NonNull
  public final ImageView jdImage;

  /**
   * space is held only as a View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final SquareImageView specialImage;

  private LayoutHomeHighlightJdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout highlight, @NonNull SquareImageView image1,
      @NonNull SquareImageView image2, @NonNull SquareImageView image3,
      @NonNull SquareImageView image4, @NonNull ImageView jdImage, @NonNull View space,
      @NonNull SquareImageView specialImage) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.jdImage = jdImage;
    this.space = space;
    this.specialImage = specialImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHighlightJdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHighlightJdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached; when attachToParent is true it is added below, which throws if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_home_highlight_jd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHighlightJdBinding bind(@NonNull View rootView) {
    String missingId;
    // Eight lookups run in field order; for example, if jd_image is missing but image1 through
    // image4 exist, the message ends with "jdImage" and space and specialImage are never searched
    // for.
    missingId: {
      missingId = "highlight";
      LinearLayout highlight = rootView.findViewById(R.id.highlight);
      if (highlight == null) {
        break missingId;
      }
      missingId = "image1";
      SquareImageView image1 = rootView.findViewById(R.id.image1);
      if (image1 == null) {
        break missingId;
      }
      missingId = "image2";
      SquareImageView image2 = rootView.findViewById(R.id.image2);
      if (image2 == null) {
        break missingId;
      }
      missingId = "image3";
      SquareImageView image3 = rootView.findViewById(R.id.image3);
      if (image3 == null) {
        break missingId;
      }
      missingId = "image4";
      SquareImageView image4 = rootView.findViewById(R.id.image4);
      if (image4 == null) {
        break missingId;
      }
      missingId = "jdImage";
      // Unlike the snake_case jd_image ID here, specialImage below uses a camelCase ID that
      // matches its field name.
      ImageView jdImage = rootView.findViewById(R.id.jd_image);
      if (jdImage == null) {
        break missingId;
      }
      missingId = "space";
      View space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }
      missingId = "specialImage";
      SquareImageView specialImage = rootView.findViewById(R.id.specialImage);
      if (specialImage == null) {
        break missingId;
      }

      // The cast requires the top element to be a LinearLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new LayoutHomeHighlightJdBinding((LinearLayout) rootView, highlight, image1, image2,
          image3, image4, jdImage, space, specialImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
