/*
 * Binds the R.layout.score_record_item tree, keeping its four required children, one ImageView and
 * three TextViews, as final fields beside a LinearLayout root; the inflate overloads build the
 * tree and bind does the lookups and the construction.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ScoreRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecordList;

  @NonNull
  public final TextView tvScoreGetAndPay;

  @NonNull
  public final TextView tvScoreInfo;

  @NonNull
  public final TextView tvScoreTime;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ScoreRecordItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecordList,
      @NonNull TextView tvScoreGetAndPay, @NonNull TextView tvScoreInfo,
      @NonNull TextView tvScoreTime) {
    this.rootView = rootView;
    this.ivRecordList = ivRecordList;
    this.tvScoreGetAndPay = tvScoreGetAndPay;
    this.tvScoreInfo = tvScoreInfo;
    this.tvScoreTime = tvScoreTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreRecordItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      // Lookup order matches field order; if tv_score_info and tv_score_time are both absent, the
      // two earlier views are found, the break fires at tvScoreInfo, and the message reads
      // "Missing required view with ID: tvScoreInfo".
      ImageView ivRecordList = rootView.findViewById(R.id.iv_record_list);
      if (ivRecordList == null) {
        missingId = "ivRecordList";
        break missingId;
      }

      TextView tvScoreGetAndPay = rootView.findViewById(R.id.tv_score_get_and_pay);
      if (tvScoreGetAndPay == null) {
        missingId = "tvScoreGetAndPay";
        break missingId;
      }

      TextView tvScoreInfo = rootView.findViewById(R.id.tv_score_info);
      if (tvScoreInfo == null) {
        missingId = "tvScoreInfo";
        break missingId;
      }

      TextView tvScoreTime = rootView.findViewById(R.id.tv_score_time);
      if (tvScoreTime == null) {
        missingId = "tvScoreTime";
        break missingId;
      }

      // The LinearLayout cast holds only if the layout's root element is one; otherwise
      // ClassCastException is thrown after every child was found.
      return new ScoreRecordItemBinding((LinearLayout) rootView, ivRecordList, tvScoreGetAndPay,
          tvScoreInfo, tvScoreTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
