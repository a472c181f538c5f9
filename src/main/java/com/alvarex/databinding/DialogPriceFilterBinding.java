/*
 * Binds the dialog_price_filter layout and keeps typed references to ten of its views: two
 * EditText inputs, four TextViews, two plain Views, a ConstraintLayout and a LinearLayout. Both
 * inflate overloads build R.layout.dialog_price_filter and pass its root to bind. bind resolves
 * each child by id in field order and creates the binding only if every one is present; otherwise
 * it throws, naming the first missing field. The root must be a LinearLayout, and getRoot returns
 * that same object.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class DialogPriceFilterBinding implements ViewBinding {
  /**
   * Set from the view handed to bind after a cast to LinearLayout; a root of any other type fails
   * in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText edtMaxPrice;

  @NonNull
  public final EditText edtMinPrice;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvPriceTxt;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSeperator;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewEmpty;

  /**
   * Private, so bind is the only way in, and it calls this only once all ten lookups have produced
   * non-null views.
   */
  private DialogPriceFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditText edtMaxPrice, @NonNull EditText edtMinPrice,
      @NonNull LinearLayout llRoot, @NonNull TextView tvPriceTxt, @NonNull TextView tvReset,
      @NonNull TextView tvSeperator, @NonNull TextView tvSure, @NonNull View viewBg,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.edtMaxPrice = edtMaxPrice;
    this.edtMinPrice = edtMinPrice;
    this.llRoot = llRoot;
    this.tvPriceTxt = tvPriceTxt;
    this.tvReset = tvReset;
    this.tvSeperator = tvSeperator;
    this.tvSure = tvSure;
    this.viewBg = viewBg;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root carries no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive layout params; the view is added by hand
    // below. When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_price_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a child is absent, the exception is thrown while
    // the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogPriceFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // Each lookup assigns its field name to missingId before searching and breaks out of this
    // block on null, so the throw after the block reports exactly the first failed lookup. The
    // return inside is reached only when none fail.
    missingId: {
      missingId = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      // The order decides what is reported. If both edt_max_price and edt_min_price are absent,
      // the exception names edtMaxPrice, because that lookup runs first and the block is left
      // before edtMinPrice is tried.
      missingId = "edtMaxPrice";
      EditText edtMaxPrice = rootView.findViewById(R.id.edt_max_price);
      if (edtMaxPrice == null) {
        break missingId;
      }

      missingId = "edtMinPrice";
      EditText edtMinPrice = rootView.findViewById(R.id.edt_min_price);
      if (edtMinPrice == null) {
        break missingId;
      }

      missingId = "llRoot";
      LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
      if (llRoot == null) {
        break missingId;
      }

      missingId = "tvPriceTxt";
      TextView tvPriceTxt = rootView.findViewById(R.id.tv_price_txt);
      if (tvPriceTxt == null) {
        break missingId;
      }

      missingId = "tvReset";
      TextView tvReset = rootView.findViewById(R.id.tv_reset);
      if (tvReset == null) {
        break missingId;
      }

      missingId = "tvSeperator";
      TextView tvSeperator = rootView.findViewById(R.id.tv_seperator);
      if (tvSeperator == null) {
        break missingId;
      }

      missingId = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      missingId = "viewBg";
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      missingId = "viewEmpty";
      View viewEmpty = rootView.findViewById(R.id.view_empty);
      if (viewEmpty == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all children are found, so a root of the wrong
      // type surfaces here rather than as a missing-view error.
      return new DialogPriceFilterBinding((LinearLayout) rootView, clRoot, edtMaxPrice, edtMinPrice,
          llRoot, tvPriceTxt, tvReset, tvSeperator, tvSure, viewBg, viewEmpty);
    }
    // Reports the Java field name, not the resource id. A missing R.id.tv_seperator gives "Missing
    // required view with ID: tvSeperator".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
