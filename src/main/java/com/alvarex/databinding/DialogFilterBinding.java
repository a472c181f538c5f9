/*
 * Binds the dialog_filter layout: a LinearLayout top view containing a second LinearLayout, a
 * RecyclerView and a plain View. inflate builds the tree and bind finds the three views, or throws
 * naming the first one that is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llRoot is found by the ll_root id and is stored apart from rootView. It is the same view as
   * getRoot only if the layout gives the top view that id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final View viewBg;

  private DialogFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView rvLabel, @NonNull View viewBg) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvLabel = rvLabel;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind receives the layout's own LinearLayout. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // Checked in the order ll_root, rv_label, view_bg. If rv_label and view_bg are both absent,
      // only rvLabel is reported.
      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        missingId = "llRoot";
        break missingId;
      }

      id = R.id.rv_label;
      RecyclerView rvLabel = rootView.findViewById(id);
      if (rvLabel == null) {
        missingId = "rvLabel";
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        missingId = "viewBg";
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new DialogFilterBinding((LinearLayout) rootView, llRoot, rvLabel, viewBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
