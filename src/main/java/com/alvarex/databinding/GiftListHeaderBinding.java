/*
 * Binds gift_list_header: a RelativeLayout with a user info block, a property row and five text
 * views for a login tip and account figures. Both inflate overloads end in bind, which looks up
 * each view by id in field order and either builds the binding or throws with the name of the
 * first missing field. The one-argument inflate creates the header detached, with no parent for
 * layout params. The three-argument form can attach it to a given parent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class GiftListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llProperty;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final TextView tvLogonTip;

  @NonNull
  public final TextView tvUserGold;

  @NonNull
  public final TextView tvUserProperty;

  @NonNull
  public final TextView tvUserPurchasingGold;

  @NonNull
  public final TextView tvUserScore;

  private GiftListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llProperty, @NonNull RelativeLayout rlUserInfo,
      @NonNull TextView tvLogonTip, @NonNull TextView tvUserGold, @NonNull TextView tvUserProperty,
      @NonNull TextView tvUserPurchasingGold, @NonNull TextView tvUserScore) {
    this.rootView = rootView;
    this.llProperty = llProperty;
    this.rlUserInfo = rlUserInfo;
    this.tvLogonTip = tvLogonTip;
    this.tvUserGold = tvUserGold;
    this.tvUserProperty = tvUserProperty;
    this.tvUserPurchasingGold = tvUserPurchasingGold;
    this.tvUserScore = tvUserScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftListHeaderBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found
    String missingId;
    // Seven lookups, each preceded by the name it would report. Checks stop at the first null, so
    // in that case the later views are not searched at all.
    missingId: {
      missingId = "llProperty";
      LinearLayout llProperty = rootView.findViewById(R.id.ll_property);
      if (llProperty == null) {
        break missingId;
      }

      missingId = "rlUserInfo";
      RelativeLayout rlUserInfo = rootView.findViewById(R.id.rl_user_info);
      if (rlUserInfo == null) {
        break missingId;
      }

      missingId = "tvLogonTip";
      TextView tvLogonTip = rootView.findViewById(R.id.tv_logon_tip);
      if (tvLogonTip == null) {
        break missingId;
      }

      missingId = "tvUserGold";
      TextView tvUserGold = rootView.findViewById(R.id.tv_user_gold);
      if (tvUserGold == null) {
        break missingId;
      }

      missingId = "tvUserProperty";
      TextView tvUserProperty = rootView.findViewById(R.id.tv_user_property);
      if (tvUserProperty == null) {
        break missingId;
      }

      missingId = "tvUserPurchasingGold";
      TextView tvUserPurchasingGold = rootView.findViewById(R.id.tv_user_purchasingGold);
      if (tvUserPurchasingGold == null) {
        break missingId;
      }

      missingId = "tvUserScore";
      TextView tvUserScore = rootView.findViewById(R.id.tv_user_score);
      if (tvUserScore == null) {
        break missingId;
      }

      // Reached only when all seven views are found. Casting the root to RelativeLayout throws
      // ClassCastException if the layout root is another type, even though every child was
      // present.
      return new GiftListHeaderBinding((RelativeLayout) rootView, llProperty, rlUserInfo,
          tvLogonTip, tvUserGold, tvUserProperty, tvUserPurchasingGold, tvUserScore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
