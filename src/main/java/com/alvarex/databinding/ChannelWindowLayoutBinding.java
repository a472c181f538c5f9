/*
 * Binds the channel_window_layout resource, a ConstraintLayout root with an ImageView, a
 * RecyclerView and two TextViews. inflate passes its root to bind, which finds the four children
 * in declaration order. bind reports the first absent one by field name and constructs the object
 * only when all four exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ChannelWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ChannelWindowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogClose, @NonNull RecyclerView rvChannel, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.rvChannel = rvChannel;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent only provides layout params, and addView below
    // attaches by hand when requested.
    View root = inflater.inflate(R.layout.channel_window_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelWindowLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // The field name is stored before each lookup. With rv_channel absent, the block breaks at
    // "rvChannel" and tvTip and tvTitle are not searched.
    missingId: {
      missingId = "ivDialogClose";
      ImageView ivDialogClose = rootView.findViewById(R.id.iv_dialog_close);
      if (ivDialogClose == null) {
        break missingId;
      }

      missingId = "rvChannel";
      RecyclerView rvChannel = rootView.findViewById(R.id.rv_channel);
      if (rvChannel == null) {
        break missingId;
      }

      missingId = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, else ClassCastException.
      return new ChannelWindowLayoutBinding((ConstraintLayout) rootView, ivDialogClose, rvChannel,
          tvTip, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
