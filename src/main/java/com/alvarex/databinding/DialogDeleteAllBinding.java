/*
 * Binds the dialog_delete_all layout under a ConstraintLayout: three TextViews, tvCancel, tvSure
 * and tvTitle, plus two plain line Views. bind finds all five by id in a fixed order and throws on
 * the first one that is absent, so a returned binding always has every field set. Both inflate
 * methods end in bind, so they share that guarantee.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class DialogDeleteAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewHLine and viewVLine are typed as plain View, so only View methods apply to them without a
   * cast.
   */
  @NonNull
  public final View viewHLine;

  @NonNull
  public final View viewVLine;

  private DialogDeleteAllBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull View viewHLine,
      @NonNull View viewVLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewHLine = viewHLine;
    this.viewVLine = viewVLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the ConstraintLayout top view, not the parent, reaches
   * bind. parent must be non-null when attachToParent is true, because addView is then called on
   * it.
   */
  @NonNull
  public static DialogDeleteAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAllBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // Checked in the order tv_cancel, tv_sure, tv_title, view_h_line, view_v_line. A layout
      // missing tv_sure and view_v_line reports only tvSure.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        missingId = "tvSure";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.view_h_line;
      View viewHLine = rootView.findViewById(id);
      if (viewHLine == null) {
        missingId = "viewHLine";
        break missingId;
      }

      id = R.id.view_v_line;
      View viewVLine = rootView.findViewById(id);
      if (viewVLine == null) {
        missingId = "viewVLine";
        break missingId;
      }

      // The cast throws ClassCastException if the top view is not a ConstraintLayout, even when
      // all five lookups succeeded.
      return new DialogDeleteAllBinding((ConstraintLayout) rootView, tvCancel, tvSure, tvTitle,
          viewHLine, viewVLine);
    }
    // This line is reached only after a break, so missingId holds the name of the first absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
