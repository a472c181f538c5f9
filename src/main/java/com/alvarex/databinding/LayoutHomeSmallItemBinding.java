/*
 * Gives typed access to the views of the layout_home_small_item layout. inflate creates the tree
 * and passes its root to bind, which finds author, count, image, title and type by ID. bind throws
 * naming the first one absent, and otherwise returns a binding holding them with the
 * RelativeLayout root.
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

public final class LayoutHomeSmallItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView count;

  /**
   * image is a plain ImageView here, so any ImageView subclass at this ID is accepted.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private LayoutHomeSmallItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull TextView count, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.author = author;
    this.count = count;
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
  public static LayoutHomeSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the item root is returned; a true attachToParent then adds it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeSmallItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups run in this order and missingName is set before each, so a tree lacking only type
    // throws naming type after the other four succeed.
    missingId: {
      id = R.id.author;
      missingName = "author";
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.count;
      missingName = "count";
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      // image and title take their IDs from com.pc.lib.R, while the other three use com.alvarex.R.
      id = com.pc.lib.R.id.image;
      missingName = "image";
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = com.pc.lib.R.id.title;
      missingName = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      missingName = "type";
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The bound root must be a RelativeLayout for this cast.
      return new LayoutHomeSmallItemBinding((RelativeLayout) rootView, author, count, image, title,
          type);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
