/*
 * Gives typed access to the views of the layout_home_original_item layout. inflate builds the tree
 * without attaching it, optionally adds it to the parent, then calls bind. bind looks up eight
 * children by ID in the order of its checks and throws naming the first one absent. The resulting
 * instance keeps the RelativeLayout root and final references to all eight views.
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

public final class LayoutHomeOriginalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  /**
   * image must be a SquareImageView in the layout; the typed assignment in bind fails for any
   * other view class.
   */
  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView title;

  private LayoutHomeOriginalItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull TextView count, @NonNull TextView day, @NonNull TextView description,
      @NonNull View divider, @NonNull SquareImageView image, @NonNull TextView month,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.count = count;
    this.day = day;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.month = month;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeOriginalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeOriginalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than the parent; addView
    // then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_original_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeOriginalItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step records the ID and field name before findViewById, so the break on a null result
    // leaves missingName pointing at that field. If day and divider are both absent, the message
    // names day because it is checked first.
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

      id = R.id.day;
      missingName = "day";
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.description;
      missingName = "description";
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      missingName = "divider";
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.pc.lib.R.id.image;
      missingName = "image";
      SquareImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.month;
      missingName = "month";
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = com.pc.lib.R.id.title;
      missingName = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast needs the bound root to be a RelativeLayout.
      return new LayoutHomeOriginalItemBinding((RelativeLayout) rootView, author, count, day,
          description, divider, image, month, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
