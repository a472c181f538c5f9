/*
 * Binds an ad item layout: an image, a title and a type label under a RelativeLayout root. The
 * inflate overloads create the tree, optionally attach it to a parent, and call bind. bind
 * resolves the three children in order and throws as soon as one is missing.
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

public final class LayoutHomeAdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private LayoutHomeAdItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately lets the same path
    // serve both detached and attached use.
    View root = inflater.inflate(R.layout.layout_home_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeAdItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups go image, title, type; if title is missing, the message ends with "title" and type
    // is not looked up.
    missingId: {
      missingId = "image";
      // The image and title IDs come from the com.pc.lib R class, while type uses this package's
      // R; all three must exist in the inflated tree.
      ImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }
      missingId = "title";
      TextView title = rootView.findViewById(com.pc.lib.R.id.title);
      if (title == null) {
        break missingId;
      }
      missingId = "type";
      TextView type = rootView.findViewById(R.id.type);
      if (type == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new LayoutHomeAdItemBinding((RelativeLayout) rootView, image, title, type);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
