/*
 * Gives typed access to the image and two text views of the gift_card_fragment_item layout, which
 * has a RelativeLayout root. Both inflate overloads end in bind, which looks up each view by id.
 * The private constructor only stores what bind found, so a binding never exists with an unfilled
 * field. The fields are final and set once, so callers read them directly without further lookups.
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

public final class GiftCardFragmentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivExchangePic;

  @NonNull
  public final TextView tvExchangeDes;

  @NonNull
  public final TextView tvExchangeStatus;

  private GiftCardFragmentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivExchangePic, @NonNull TextView tvExchangeDes,
      @NonNull TextView tvExchangeStatus) {
    this.rootView = rootView;
    this.ivExchangePic = ivExchangePic;
    this.tvExchangeDes = tvExchangeDes;
    this.tvExchangeStatus = tvExchangeStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftCardFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // Attaching is done separately below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.gift_card_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardFragmentItemBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    // Each step records a name before its lookup and breaks out on null, so the throw below
    // reports the first absent view. If only tv_exchange_status is missing, the message ends with
    // tvExchangeStatus.
    missingId: {
      missingId = "ivExchangePic";
      ImageView ivExchangePic = rootView.findViewById(R.id.iv_exchange_pic);
      if (ivExchangePic == null) {
        break missingId;
      }

      missingId = "tvExchangeDes";
      TextView tvExchangeDes = rootView.findViewById(R.id.tv_exchange_des);
      if (tvExchangeDes == null) {
        break missingId;
      }

      missingId = "tvExchangeStatus";
      TextView tvExchangeStatus = rootView.findViewById(R.id.tv_exchange_status);
      if (tvExchangeStatus == null) {
        break missingId;
      }

      return new GiftCardFragmentItemBinding((RelativeLayout) rootView, ivExchangePic, tvExchangeDes,
          tvExchangeStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
