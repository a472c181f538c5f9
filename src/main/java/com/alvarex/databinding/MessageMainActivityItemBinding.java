/*
 * Binds one message_main_activity_item layout: a RelativeLayout root with three TextViews, an
 * ImageView and a CircularImage. bind looks up each child by ID and passes all five, with the cast
 * root, to the private constructor; inflate is a shortcut that builds the tree first. Each call of
 * bind or inflate allocates a new instance, so a caller that reuses an item view can keep the
 * binding with that view to avoid repeated lookups.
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

import cn.com.fentara.android.common.cropphoto.CircularImage;

import com.alvarex.R;

public final class MessageMainActivityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final CircularImage head;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private MessageMainActivityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull ImageView dot, @NonNull CircularImage head,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dot = dot;
    this.head = head;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMainActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMainActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_main_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMainActivityItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the name of its binding field.
    int id;
    String name;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        name = "content";
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        name = "dot";
        break missingId;
      }

      id = R.id.head;
      // The result is assigned straight to a CircularImage, so a view of another class under the
      // head ID fails here with ClassCastException rather than returning null.
      CircularImage head = rootView.findViewById(id);
      if (head == null) {
        name = "head";
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        name = "time";
        break missingId;
      }

      // This ID is taken from the com.pc.lib R class, while the other four IDs come from the app's
      // own R.
      id = com.pc.lib.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        name = "title";
        break missingId;
      }

      return new MessageMainActivityItemBinding((RelativeLayout) rootView, content, dot, head, time,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
