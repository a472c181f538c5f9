/*
 * Binds the exchange_center_head layout: a LinearLayout root, a nested LinearLayout and three
 * TextViews. inflate builds R.layout.exchange_center_head and passes the root to bind. bind
 * resolves the four children by id in field order and constructs the binding only when all exist.
 * On the first absent view it throws a NullPointerException carrying that field's name, and
 * getRoot afterwards returns the root.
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

public final class ExchangeCenterHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.linearLayout among the root's descendants; it is held in its own field, apart
   * from rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvUserDiamond;

  @NonNull
  public final TextView tvUserGoldHead;

  @NonNull
  public final TextView tvUserScoreHead;

  /**
   * Only bind calls this, and only after all four lookups succeed, so no public field is null.
   */
  private ExchangeCenterHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvUserDiamond,
      @NonNull TextView tvUserGoldHead, @NonNull TextView tvUserScoreHead) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvUserDiamond = tvUserDiamond;
    this.tvUserGoldHead = tvUserGoldHead;
    this.tvUserScoreHead = tvUserScoreHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeCenterHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeCenterHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params without attaching. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.exchange_center_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ExchangeCenterHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // Each lookup stores its field name in missingId before searching and breaks out on null, so
    // the throw reports only the first failure.
    missingId: {
      missingId = "linearLayout";
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      // The diamond text view is checked before the gold and score ones. If tv_user_diamond and
      // tv_user_score_head are both absent, the reported name is "tvUserDiamond".
      missingId = "tvUserDiamond";
      TextView tvUserDiamond = rootView.findViewById(R.id.tv_user_diamond);
      if (tvUserDiamond == null) {
        break missingId;
      }

      missingId = "tvUserGoldHead";
      TextView tvUserGoldHead = rootView.findViewById(R.id.tv_user_gold_head);
      if (tvUserGoldHead == null) {
        break missingId;
      }

      missingId = "tvUserScoreHead";
      TextView tvUserScoreHead = rootView.findViewById(R.id.tv_user_score_head);
      if (tvUserScoreHead == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type.
      return new ExchangeCenterHeadBinding((LinearLayout) rootView, linearLayout, tvUserDiamond,
          tvUserGoldHead, tvUserScoreHead);
    }
    // The message uses the field name, such as "tvUserGoldHead", rather than the id
    // tv_user_gold_head.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
