/*
 * Binds the channel_grid_item_layout resource, a LinearLayout root with one TextView. bind has a
 * single lookup and throws at once when it fails, so a returned object always holds both views.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ChannelGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelTitle;

  private ChannelGridItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelTitle) {
    this.rootView = rootView;
    this.channelTitle = channelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.channel_grid_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelGridItemLayoutBinding bind(@NonNull View rootView) {
    TextView channelTitle = rootView.findViewById(R.id.channel_title);
    if (channelTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("channelTitle"));
    }

    // Throws ClassCastException if the view passed to bind is not a LinearLayout.
    return new ChannelGridItemLayoutBinding((LinearLayout) rootView, channelTitle);
  }
}
