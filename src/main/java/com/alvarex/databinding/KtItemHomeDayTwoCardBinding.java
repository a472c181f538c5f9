/*
 * Binds the day-two-card layout and its nine child views: two barrier and space views, date2,
 * headerIv and headerName, an image, a top-flag card with its text, and a title. Inflation goes
 * through inflate to bind. bind finds each view in declaration order and throws a
 * NullPointerException naming the first missing one. Otherwise it builds the binding with final
 * references around the ConstraintLayout root.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtItemHomeDayTwoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView date2;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView letTopFlag;

  @NonNull
  public final TextView letTopFlagTv;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, with views already confirmed to be non-null.
   */
  private KtItemHomeDayTwoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull TextView date2,
      @NonNull ImageView headerIv, @NonNull TextView headerName, @NonNull ImageView image,
      @NonNull CardView letTopFlag, @NonNull TextView letTopFlagTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.date2 = date2;
    this.headerIv = headerIv;
    this.headerName = headerName;
    this.image = image;
    this.letTopFlag = letTopFlag;
    this.letTopFlagTv = letTopFlagTv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeDayTwoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeDayTwoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the other overload: with attachToParent true, the parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.kt_item_home_day_two_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeDayTwoCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The lookups share the id variable and the missingId label. On the first null, missingId gets
    // the field name and the break skips both the remaining lookups and the constructor call.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        missingId = "bottomBarrier";
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        missingId = "bottomSpace";
        break missingId;
      }

      // date2 is required like the rest; a layout without it fails here, before headerIv is looked
      // up.
      id = R.id.date2;
      TextView date2 = rootView.findViewById(id);
      if (date2 == null) {
        missingId = "date2";
        break missingId;
      }

      id = R.id.headerIv;
      ImageView headerIv = rootView.findViewById(id);
      if (headerIv == null) {
        missingId = "headerIv";
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        missingId = "headerName";
        break missingId;
      }

      // image and title resolve against com.pc.lib.R. letTopFlag below is expected to be a
      // CardView, so the layout must declare that class for this ID.
      id = com.pc.lib.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      id = R.id.let_top_flag;
      CardView letTopFlag = rootView.findViewById(id);
      if (letTopFlag == null) {
        missingId = "letTopFlag";
        break missingId;
      }

      id = R.id.let_top_flag_tv;
      TextView letTopFlagTv = rootView.findViewById(id);
      if (letTopFlagTv == null) {
        missingId = "letTopFlagTv";
        break missingId;
      }

      id = com.pc.lib.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // All nine children are resolved; the cast to ConstraintLayout throws ClassCastException if
      // the root is some other view type.
      return new KtItemHomeDayTwoCardBinding((ConstraintLayout) rootView, bottomBarrier, bottomSpace,
          date2, headerIv, headerName, image, letTopFlag, letTopFlagTv, title);
    }
    // Example message for a missing title: "Missing required view with ID: title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
