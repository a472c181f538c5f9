/*
 * Binds the activity_sign_listview_header layout, a LinearLayout with three children, to typed
 * fields. inflate builds the tree and hands its root to bind, which finds each child by ID and
 * creates the holder only when all three exist; otherwise it throws, so no field of a returned
 * holder is null.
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

import cn.com.fentara.android.common.ui.SignRecordView;

import com.alvarex.R;

public final class ActivitySignListviewHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvResign;

  @NonNull
  public final SignRecordView tvSignDayCount;

  private ActivitySignListviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmpty, @NonNull TextView tvResign,
      @NonNull SignRecordView tvSignDayCount) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.tvResign = tvResign;
    this.tvSignDayCount = tvSignDayCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's root; parent, if not null, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_sign_listview_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignListviewHeaderBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // missingName tracks the view being looked up, so a break reports the first one not found.
    missingId: {
      id = R.id.tv_empty;
      missingName = "tvEmpty";
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_resign;
      missingName = "tvResign";
      TextView tvResign = rootView.findViewById(id);
      if (tvResign == null) {
        break missingId;
      }

      id = R.id.tv_sign_day_count;
      missingName = "tvSignDayCount";
      SignRecordView tvSignDayCount = rootView.findViewById(id);
      if (tvSignDayCount == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails if the root is not a
      // LinearLayout.
      return new ActivitySignListviewHeaderBinding((LinearLayout) rootView, tvEmpty, tvResign,
          tvSignDayCount);
    }
    // Example: without tv_resign, the first check passes and the message ends in "tvResign".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
