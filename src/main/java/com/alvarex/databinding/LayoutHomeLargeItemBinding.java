/*
 * Gives typed access to the views of the layout_home_large_item layout. Both inflate overloads
 * build the tree and pass its root to bind, which looks up five children by ID and throws if any
 * is absent; otherwise it wraps them with the RelativeLayout root in an instance whose fields are
 * final and set once.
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

public final class LayoutHomeLargeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView count;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private LayoutHomeLargeItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull TextView count, @NonNull SquareImageView image, @NonNull TextView title,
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
  public static LayoutHomeLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is the item itself; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeLargeItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // missingName is set before each lookup, so a null result breaks out naming the first absent
    // view; a tree that has author but no count throws naming count.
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

      id = com.pc.lib.R.id.image;
      missingName = "image";
      SquareImageView image = rootView.findViewById(id);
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

      // bind expects a RelativeLayout root; any other root type fails this cast.
      return new LayoutHomeLargeItemBinding((RelativeLayout) rootView, author, count, image, title,
          type);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
