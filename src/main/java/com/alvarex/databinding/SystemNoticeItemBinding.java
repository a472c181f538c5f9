/*
 * Binds the system notice item layout, exposing its content and date text views beside the
 * LinearLayout root. The single-argument inflate gives a detached tree, and the three-argument one
 * can attach it to a parent. Both finish in bind, which fails with a NullPointerException naming
 * the first field whose ID is absent.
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

@SuppressWarnings("all")
public final class SystemNoticeItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView systemNoticeContent;

  @NonNull
  public final TextView systemNoticeDate;

  private SystemNoticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView systemNoticeContent, @NonNull TextView systemNoticeDate) {
    this.rootView = rootView;
    this.systemNoticeContent = systemNoticeContent;
    this.systemNoticeDate = systemNoticeDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given. attachToRoot stays false, so the addView
    // below is the only attachment point and needs parent to be non-null.
    View root = inflater.inflate(R.layout.system_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNoticeItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      // Content is checked before date, so a layout missing both reports "systemNoticeContent".
      missingName = "systemNoticeContent";
      id = R.id.system_notice_content;
      TextView systemNoticeContent = rootView.findViewById(id);
      if (systemNoticeContent == null) {
        break missingId;
      }

      missingName = "systemNoticeDate";
      id = R.id.system_notice_date;
      TextView systemNoticeDate = rootView.findViewById(id);
      if (systemNoticeDate == null) {
        break missingId;
      }

      // Both text views are non-null here, but the root cast to LinearLayout can still throw
      // ClassCastException.
      return new SystemNoticeItemBinding((LinearLayout) rootView, systemNoticeContent,
          systemNoticeDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
