/*
 * Binds the simple calendar layout to typed references. A static entry point either inflates the
 * layout or takes an existing view, and bind then looks up eleven child views by resource ID
 * before handing them to the private constructor. Both inflate overloads end in bind, so every
 * instance holds a LinearLayout root plus non-null child references. A layout lacking any listed
 * ID fails with a NullPointerException instead of producing a partial binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.sign.calendarview.CalendarCard;

@SuppressWarnings("all")
public final class SimpleCalendarViewBinding implements ViewBinding {

  /**
   * The root passed to bind, held as a LinearLayout; getRoot returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CalendarCard calendarCard;

  @NonNull
  public final LinearLayout toolsPreparePregnancyCalendarFragmentTitleLayout;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvHaveMoney;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNeedMoney;

  @NonNull
  public final TextView tvNextMonth;

  @NonNull
  public final TextView tvPreMonth;

  @NonNull
  public final TextView tvSignInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private SimpleCalendarViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull CalendarCard calendarCard,
      @NonNull LinearLayout toolsPreparePregnancyCalendarFragmentTitleLayout,
      @NonNull TextView tvClose, @NonNull TextView tvHaveMoney, @NonNull TextView tvMonth,
      @NonNull TextView tvNeedMoney, @NonNull TextView tvNextMonth, @NonNull TextView tvPreMonth,
      @NonNull TextView tvSignInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.calendarCard = calendarCard;
    this.toolsPreparePregnancyCalendarFragmentTitleLayout = toolsPreparePregnancyCalendarFragmentTitleLayout;
    this.tvClose = tvClose;
    this.tvHaveMoney = tvHaveMoney;
    this.tvMonth = tvMonth;
    this.tvNeedMoney = tvNeedMoney;
    this.tvNextMonth = tvNextMonth;
    this.tvPreMonth = tvPreMonth;
    this.tvSignInfo = tvSignInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type while leaving the view unattached; the explicit addView below then attaches it. When
    // attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.simple_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static SimpleCalendarViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    // Every lookup writes missingName before searching, so a break leaves it naming the view that
    // failed and skips all later lookups. For example, a missing tv_close breaks with missingName
    // "tvClose", and the message ends in "tvClose".
    missingId: {
      missingName = "btnCommit";
      id = R.id.btn_commit;
      // findViewById searches rootView and its whole subtree, so a matching ID nested at any depth
      // is accepted.
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      missingName = "calendarCard";
      id = R.id.calendarCard;
      CalendarCard calendarCard = rootView.findViewById(id);
      if (calendarCard == null) {
        break missingId;
      }

      missingName = "toolsPreparePregnancyCalendarFragmentTitleLayout";
      id = R.id.tools_prepare_pregnancy_calendar_fragment_title_layout;
      LinearLayout toolsPreparePregnancyCalendarFragmentTitleLayout = rootView.findViewById(id);
      if (toolsPreparePregnancyCalendarFragmentTitleLayout == null) {
        break missingId;
      }

      missingName = "tvClose";
      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      missingName = "tvHaveMoney";
      id = R.id.tv_have_money;
      TextView tvHaveMoney = rootView.findViewById(id);
      if (tvHaveMoney == null) {
        break missingId;
      }

      missingName = "tvMonth";
      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      missingName = "tvNeedMoney";
      id = R.id.tv_need_money;
      TextView tvNeedMoney = rootView.findViewById(id);
      if (tvNeedMoney == null) {
        break missingId;
      }

      missingName = "tvNextMonth";
      id = R.id.tv_next_month;
      TextView tvNextMonth = rootView.findViewById(id);
      if (tvNextMonth == null) {
        break missingId;
      }

      missingName = "tvPreMonth";
      id = R.id.tv_pre_month;
      TextView tvPreMonth = rootView.findViewById(id);
      if (tvPreMonth == null) {
        break missingId;
      }

      missingName = "tvSignInfo";
      id = R.id.tv_sign_info;
      TextView tvSignInfo = rootView.findViewById(id);
      if (tvSignInfo == null) {
        break missingId;
      }

      missingName = "tvTitle";
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new SimpleCalendarViewBinding((LinearLayout) rootView, btnCommit, calendarCard,
          toolsPreparePregnancyCalendarFragmentTitleLayout, tvClose, tvHaveMoney, tvMonth,
          tvNeedMoney, tvNextMonth, tvPreMonth, tvSignInfo, tvTitle);
    }
    // Reached only through a break; a successful run returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
