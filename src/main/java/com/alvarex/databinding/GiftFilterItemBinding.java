/*
 * Binds one gift_filter_item cell: a RelativeLayout root, an inner RelativeLayout, an image and a
 * count text. inflate produces the tree and delegates to bind, which checks the three views in
 * declaration order and throws with the name of the first missing field. The one-argument inflate
 * passes no parent, so the root gets no layout params from a container.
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

public final class GiftFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGiftMall;

  @NonNull
  public final RelativeLayout rlGiftFilterItem;

  @NonNull
  public final TextView tvGiftNum;

  private GiftFilterItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGiftMall,
      @NonNull RelativeLayout rlGiftFilterItem, @NonNull TextView tvGiftNum) {
    this.rootView = rootView;
    this.ivGiftMall = ivGiftMall;
    this.rlGiftFilterItem = rlGiftFilterItem;
    this.tvGiftNum = tvGiftNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftFilterItemBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "ivGiftMall";
      ImageView ivGiftMall = rootView.findViewById(R.id.iv_gift_mall);
      if (ivGiftMall == null) {
        break missingId;
      }

      missingId = "rlGiftFilterItem";
      // findViewById tests rootView itself before its descendants, so if the root carried
      // rl_gift_filter_item, this field would be the root object.
      RelativeLayout rlGiftFilterItem = rootView.findViewById(R.id.rl_gift_filter_item);
      if (rlGiftFilterItem == null) {
        break missingId;
      }

      missingId = "tvGiftNum";
      TextView tvGiftNum = rootView.findViewById(R.id.tv_gift_num);
      if (tvGiftNum == null) {
        break missingId;
      }

      return new GiftFilterItemBinding((RelativeLayout) rootView, ivGiftMall, rlGiftFilterItem,
          tvGiftNum);
    }
    // Reached only by a break. With iv_gift_mall absent, the message is 'Missing required view
    // with ID: ivGiftMall', which is a field name, not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
