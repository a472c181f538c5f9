/*
 * Binds the calendar_card_cell layout, whose root is a CheckableLayout holding one
 * CalendarTextView. With a single child there is no labeled block: bind throws directly if that
 * view is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.sign.calendarview.CalendarTextView;
import com.alvarex.sign.calendarview.CheckableLayout;

public final class CalendarCardCellBinding implements ViewBinding {
  @NonNull
  private final CheckableLayout rootView;

  @NonNull
  public final CalendarTextView calendarItemText;

  private CalendarCardCellBinding(@NonNull CheckableLayout rootView,
      @NonNull CalendarTextView calendarItemText) {
    this.rootView = rootView;
    this.calendarItemText = calendarItemText;
  }

  @Override
  @NonNull
  public CheckableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind receives the cell root, not the parent.
    View root = inflater.inflate(R.layout.calendar_card_cell, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCardCellBinding bind(@NonNull View rootView) {
    CalendarTextView calendarItemText = rootView.findViewById(R.id.calendar_item_text);
    if (calendarItemText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("calendarItemText"));
    }

    // A root that is not a CheckableLayout fails this cast with ClassCastException, after the
    // child lookup has already succeeded.
    return new CalendarCardCellBinding((CheckableLayout) rootView, calendarItemText);
  }
}
