/*
 * Binds a filter layout of four tabs, each a plain View paired with its own TextView, plus the
 * image views iv2, iv3 and iv4. inflate builds R.layout.kt_item_home_filter and calls bind. bind
 * checks all eleven children in order and throws a NullPointerException naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  /**
   * The tab fields are plain View, so only View methods are available without a cast; their text
   * lives in the separate views tab1TV to tab4TV.
   */
  @NonNull
  public final View tab1;

  @NonNull
  public final TextView tab1TV;

  @NonNull
  public final View tab2;

  @NonNull
  public final TextView tab2TV;

  @NonNull
  public final View tab3;

  @NonNull
  public final TextView tab3TV;

  @NonNull
  public final View tab4;

  @NonNull
  public final TextView tab4TV;

  /**
   * Parameters alternate between tab view and text view for each tab, matching the argument order
   * in bind; all are non-null by the time this runs.
   */
  private KtItemHomeFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull View tab1,
      @NonNull TextView tab1TV, @NonNull View tab2, @NonNull TextView tab2TV, @NonNull View tab3,
      @NonNull TextView tab3TV, @NonNull View tab4, @NonNull TextView tab4TV) {
    this.rootView = rootView;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.tab1 = tab1;
    this.tab1TV = tab1TV;
    this.tab2 = tab2;
    this.tab2TV = tab2TV;
    this.tab3 = tab3;
    this.tab3TV = tab3TV;
    this.tab4 = tab4;
    this.tab4TV = tab4TV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.kt_item_home_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeFilterBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Eleven lookups: the three image views first, then each tab followed by its text view. If
    // tab3_tv were absent, eight lookups would pass, missingId would become "tab3TV", and the
    // break would jump to the throw.
    missingId: {
      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        missingId = "iv2";
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        missingId = "iv3";
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        missingId = "iv4";
        break missingId;
      }

      id = R.id.tab1;
      View tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        missingId = "tab1";
        break missingId;
      }

      // The resource ID is tab1_tv, but the error message uses the field name tab1TV, so messages
      // name the Java field rather than the XML ID.
      id = R.id.tab1_tv;
      TextView tab1TV = rootView.findViewById(id);
      if (tab1TV == null) {
        missingId = "tab1TV";
        break missingId;
      }

      id = R.id.tab2;
      View tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        missingId = "tab2";
        break missingId;
      }

      id = R.id.tab2_tv;
      TextView tab2TV = rootView.findViewById(id);
      if (tab2TV == null) {
        missingId = "tab2TV";
        break missingId;
      }

      id = R.id.tab3;
      View tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        missingId = "tab3";
        break missingId;
      }

      id = R.id.tab3_tv;
      TextView tab3TV = rootView.findViewById(id);
      if (tab3TV == null) {
        missingId = "tab3TV";
        break missingId;
      }

      id = R.id.tab4;
      View tab4 = rootView.findViewById(id);
      if (tab4 == null) {
        missingId = "tab4";
        break missingId;
      }

      id = R.id.tab4_tv;
      TextView tab4TV = rootView.findViewById(id);
      if (tab4TV == null) {
        missingId = "tab4TV";
        break missingId;
      }

      // Builds the binding only after all eleven lookups succeeded; the root cast requires a
      // ConstraintLayout.
      return new KtItemHomeFilterBinding((ConstraintLayout) rootView, iv2, iv3, iv4, tab1, tab1TV,
          tab2, tab2TV, tab3, tab3TV, tab4, tab4TV);
    }
    // Reached solely through a break, with missingId holding a field name such as tab4TV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
