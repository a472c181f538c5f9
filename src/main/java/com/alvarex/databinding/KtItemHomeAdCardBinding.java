/*
 * Binds the ad-card layout and holds its eight child views: two constraint Barriers and a Space,
 * plus the image, card and text views. inflate creates the layout from
 * R.layout.kt_item_home_ad_card and hands its root to bind. bind resolves the children one by one
 * and either returns a filled binding or throws a NullPointerException naming the first child it
 * could not find. Two of the IDs, image and title, come from com.pc.lib.R instead of the app's own
 * R class.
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

public final class KtItemHomeAdCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView image;

  /**
   * Declared as a CardView here, while the article-card binding types the view with the same ID as
   * a RelativeLayout, so each layout must use the class its binding expects.
   */
  @NonNull
  public final CardView letTopFlag;

  @NonNull
  public final TextView letTopFlagTv;

  @NonNull
  public final Barrier tagBarrier;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAdLabel;

  private KtItemHomeAdCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull ImageView image,
      @NonNull CardView letTopFlag, @NonNull TextView letTopFlagTv, @NonNull Barrier tagBarrier,
      @NonNull TextView title, @NonNull TextView tvAdLabel) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.image = image;
    this.letTopFlag = letTopFlag;
    this.letTopFlagTv = letTopFlagTv;
    this.tagBarrier = tagBarrier;
    this.title = title;
    this.tvAdLabel = tvAdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeAdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the root itself only when asked; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.kt_item_home_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeAdCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field-declaration order, and the first null ends the block through break.
    // Only that one name is reported, even if later views are also missing.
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

      // Looked up by the ID in com.pc.lib.R rather than com.alvarex.R, as is title below.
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

      id = R.id.tagBarrier;
      Barrier tagBarrier = rootView.findViewById(id);
      if (tagBarrier == null) {
        missingId = "tagBarrier";
        break missingId;
      }

      id = com.pc.lib.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = rootView.findViewById(id);
      if (tvAdLabel == null) {
        missingId = "tvAdLabel";
        break missingId;
      }

      // All eight views exist at this point; the root cast assumes the layout's top element is a
      // ConstraintLayout.
      return new KtItemHomeAdCardBinding((ConstraintLayout) rootView, bottomBarrier, bottomSpace,
          image, letTopFlag, letTopFlagTv, tagBarrier, title, tvAdLabel);
    }
    // For example, if tv_ad_label is missing, this throws with "Missing required view with ID:
    // tvAdLabel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
