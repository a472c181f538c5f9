/*
 * Binds the exchange_item layout, a LinearLayout root holding an image, a nested LinearLayout and
 * three text views, to final typed fields. Both inflate overloads funnel into bind, which resolves
 * each child id and throws on the first absent one. The instance is created only after all five
 * lookups pass, so every public field is non-null for the object's whole life.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ExchangeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExchangePic;

  @NonNull
  public final LinearLayout llExchange;

  @NonNull
  public final TextView tvExchangDes;

  @NonNull
  public final TextView tvExchangeGo;

  @NonNull
  public final TextView tvExchangeName;

  private ExchangeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExchangePic,
      @NonNull LinearLayout llExchange, @NonNull TextView tvExchangDes,
      @NonNull TextView tvExchangeGo, @NonNull TextView tvExchangeName) {
    this.rootView = rootView;
    this.ivExchangePic = ivExchangePic;
    this.llExchange = llExchange;
    this.tvExchangDes = tvExchangDes;
    this.tvExchangeGo = tvExchangeGo;
    this.tvExchangeName = tvExchangeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view manually keeps root pointing at the
    // item's own LinearLayout, which bind needs for its cast.
    View root = inflater.inflate(R.layout.exchange_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in a fixed order and stop at the first null, so if several ids are absent only
    // the earliest is reported. The message uses the field name, not the resource id: a missing
    // tv_exchang_des is reported as tvExchangDes.
    missingId: {
      missingId = "ivExchangePic";
      ImageView ivExchangePic = rootView.findViewById(R.id.iv_exchange_pic);
      if (ivExchangePic == null) {
        break missingId;
      }

      missingId = "llExchange";
      LinearLayout llExchange = rootView.findViewById(R.id.ll_exchange);
      if (llExchange == null) {
        break missingId;
      }

      missingId = "tvExchangDes";
      TextView tvExchangDes = rootView.findViewById(R.id.tv_exchang_des);
      if (tvExchangDes == null) {
        break missingId;
      }

      missingId = "tvExchangeGo";
      TextView tvExchangeGo = rootView.findViewById(R.id.tv_exchange_go);
      if (tvExchangeGo == null) {
        break missingId;
      }

      missingId = "tvExchangeName";
      TextView tvExchangeName = rootView.findViewById(R.id.tv_exchange_name);
      if (tvExchangeName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; binding a view of another type passes the lookups but
      // fails here with ClassCastException.
      return new ExchangeItemBinding((LinearLayout) rootView, ivExchangePic, llExchange,
          tvExchangDes, tvExchangeGo, tvExchangeName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
