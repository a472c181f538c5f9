/*
 * Inflates or binds the R.layout.push_topic_item tree and exposes its two required children, a
 * TextView and an ImageView, beside the RelativeLayout root; every instance comes from bind, which
 * the inflate overloads call last.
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

public final class PushTopicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pushTopicName;

  @NonNull
  public final ImageView pushTopicSwitch;

  private PushTopicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pushTopicName, @NonNull ImageView pushTopicSwitch) {
    this.rootView = rootView;
    this.pushTopicName = pushTopicName;
    this.pushTopicSwitch = pushTopicSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent: the returned root is detached and carries no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.push_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushTopicItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      // Lookups run in field order, so when both views are missing the exception names
      // pushTopicName: "Missing required view with ID: pushTopicName".
      TextView pushTopicName = rootView.findViewById(R.id.push_topic_name);
      if (pushTopicName == null) {
        missingId = "pushTopicName";
        break missingId;
      }

      // The ImageView-typed assignment checks the found view's class, so a view of an unrelated
      // type under this id throws ClassCastException instead of the missing-view error.
      ImageView pushTopicSwitch = rootView.findViewById(R.id.push_topic_switch);
      if (pushTopicSwitch == null) {
        missingId = "pushTopicSwitch";
        break missingId;
      }

      return new PushTopicItemBinding((RelativeLayout) rootView, pushTopicName, pushTopicSwitch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
