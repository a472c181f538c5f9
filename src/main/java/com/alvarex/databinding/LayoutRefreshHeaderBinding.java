/*
 * Binds the refresh header layout, a LinearLayout root holding a content container and an image,
 * to typed final fields. inflate passes the parent only to build layout params, attaches by hand
 * when asked, then calls bind. bind looks up both ids in order and throws naming the first absent
 * field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class LayoutRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout xlistviewHeaderContent;

  @NonNull
  public final ImageView xlistviewHeaderImage;

  private LayoutRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout xlistviewHeaderContent, @NonNull ImageView xlistviewHeaderImage) {
    this.rootView = rootView;
    this.xlistviewHeaderContent = xlistviewHeaderContent;
    this.xlistviewHeaderImage = xlistviewHeaderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_refresh_header, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, and the
    // view is added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported by it.
    String missingId;
    // Lookup order decides what is reported: if both ids are missing, only xlistviewHeaderContent
    // is named.
    missingId: {
      missingId = "xlistviewHeaderContent";
      RelativeLayout xlistviewHeaderContent = rootView.findViewById(R.id.xlistview_header_content);
      if (xlistviewHeaderContent == null) {
        break missingId;
      }

      missingId = "xlistviewHeaderImage";
      ImageView xlistviewHeaderImage = rootView.findViewById(R.id.xlistview_header_image);
      if (xlistviewHeaderImage == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a missing id is reported
      // ahead of a wrong root type.
      return new LayoutRefreshHeaderBinding((LinearLayout) rootView, xlistviewHeaderContent,
          xlistviewHeaderImage);
    }
    // The message carries the field name, for example "Missing required view with ID:
    // xlistviewHeaderImage".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
