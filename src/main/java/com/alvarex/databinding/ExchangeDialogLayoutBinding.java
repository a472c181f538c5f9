/*
 * Gives typed access to the views of the exchange_dialog_layout resource: two buttons, a button
 * panel and four text views under a FrameLayout root. Callers either inflate the layout through
 * one of the inflate overloads, which both end in bind, or hand an already inflated view to bind
 * directly. bind looks up each child by id and only then calls the private constructor, so an
 * instance never holds a null view. The object keeps no state beyond these final references.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ExchangeDialogLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same view that bind received,
   * after its cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout llButtonPanel;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private ExchangeDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull LinearLayout llButtonPanel, @NonNull TextView tvDiamond,
      @NonNull TextView tvGold, @NonNull TextView tvScore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llButtonPanel = llButtonPanel;
    this.tvDiamond = tvDiamond;
    this.tvGold = tvGold;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left unattached and gets no LayoutParams derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach, so the parent only
    // supplies LayoutParams and inflate returns the layout's own root rather than the parent;
    // attaching happens below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.exchange_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding bind(@NonNull View rootView) {
    // missingId is set to a field name before each lookup, so when a lookup returns null the break
    // leaves the labelled block carrying that name to the throw below; for example, a layout
    // lacking tv_gold yields "Missing required view with ID: tvGold".
    String missingId;
    missingId: {
      missingId = "btnLeft";
      Button btnLeft = rootView.findViewById(R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      missingId = "btnRight";
      Button btnRight = rootView.findViewById(R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      missingId = "llButtonPanel";
      LinearLayout llButtonPanel = rootView.findViewById(R.id.ll_button_panel);
      if (llButtonPanel == null) {
        break missingId;
      }

      missingId = "tvDiamond";
      TextView tvDiamond = rootView.findViewById(R.id.tv_diamond);
      if (tvDiamond == null) {
        break missingId;
      }

      missingId = "tvGold";
      TextView tvGold = rootView.findViewById(R.id.tv_gold);
      if (tvGold == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the bound view to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ExchangeDialogLayoutBinding((FrameLayout) rootView, btnLeft, btnRight,
          llButtonPanel, tvDiamond, tvGold, tvScore, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
