/*
 * Binds a discover item layout: a SquareImageView plus mall, price, time and title text views
 * under a RelativeLayout root. Either inflate overload builds the tree and passes it to bind. bind
 * finds each child by ID, breaks out on the first miss and throws with that child's field name.
 * Otherwise it builds the binding with all five views.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.SquareImageView;

import com.alvarex.R;

public final class LayoutHomeDiscoverItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView mall;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private LayoutHomeDiscoverItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView image, @NonNull TextView mall, @NonNull TextView price,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.mall = mall;
    this.price = price;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is created detached; attachToParent true adds it to parent, and a null parent
    // in that case throws at addView.
    View root = inflater.inflate(R.layout.layout_home_discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDiscoverItemBinding bind(@NonNull View rootView) {
    String missingId;
    // The search order matches the field order, image, mall, price, time, title, so a tree missing
    // both image and title reports "image".
    missingId: {
      missingId = "image";
      // The image and title IDs come from the com.pc.lib R class, while mall, price and time come
      // from this package's R.
      SquareImageView image = rootView.findViewById(com.pc.lib.R.id.image);
      if (image == null) {
        break missingId;
      }
      missingId = "mall";
      TextView mall = rootView.findViewById(R.id.mall);
      if (mall == null) {
        break missingId;
      }
      missingId = "price";
      TextView price = rootView.findViewById(R.id.price);
      if (price == null) {
        break missingId;
      }
      missingId = "time";
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }
      missingId = "title";
      TextView title = rootView.findViewById(com.pc.lib.R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutHomeDiscoverItemBinding((RelativeLayout) rootView, image, mall, price, time,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
