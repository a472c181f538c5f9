/*
 * Gives typed access to twelve child views of the kt_item_home_product_card layout. These include
 * text fields, images, a CardView, a Lottie animation view, and the constraint helpers
 * bottomBarrier and bottomSpace. The inflate methods build the layout and hand its root to bind,
 * which looks up every child in declaration order and creates the binding only when all twelve are
 * found. The lookups for image and title use ids from com.pc.lib.R rather than the app's R, so the
 * layout must carry those library ids.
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

import com.airbnb.lottie.LottieAnimationView;
import com.alvarex.R;

public final class KtItemHomeProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier positions itself relative to other views and draws nothing; it is bound here like
   * any other view so code can read it.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * The type is androidx.legacy.widget.Space, so the view found in bind must be an instance of
   * that class or the assignment throws ClassCastException.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  /**
   * Typed as a CardView; its text is held in the separate letTopFlagTv field.
   */
  @NonNull
  public final CardView letTopFlag;

  @NonNull
  public final TextView letTopFlagTv;

  @NonNull
  public final ImageView likeIcon;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View likeLayout;

  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * checked non-null.
   */
  private KtItemHomeProductCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull TextView date,
      @NonNull ImageView image, @NonNull CardView letTopFlag, @NonNull TextView letTopFlagTv,
      @NonNull ImageView likeIcon, @NonNull View likeLayout,
      @NonNull LottieAnimationView likeLottie, @NonNull TextView likeNum, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.date = date;
    this.image = image;
    this.letTopFlag = letTopFlag;
    this.letTopFlagTv = letTopFlagTv;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeLottie = likeLottie;
    this.likeNum = likeNum;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_item_home_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeProductCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order and stop at the first null, so missingId names only the first
      // absent view even when several are missing.
      id = R.id.bottomBarrier;
      missingId = "bottomBarrier";
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      missingId = "bottomSpace";
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.date;
      missingId = "date";
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // This id comes from com.pc.lib.R, so the layout's image view must use the library's id
      // rather than one defined in the app.
      id = com.pc.lib.R.id.image;
      missingId = "image";
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.letTopFlag;
      missingId = "letTopFlag";
      CardView letTopFlag = rootView.findViewById(id);
      if (letTopFlag == null) {
        break missingId;
      }

      id = R.id.letTopFlagTv;
      missingId = "letTopFlagTv";
      TextView letTopFlagTv = rootView.findViewById(id);
      if (letTopFlagTv == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      missingId = "likeIcon";
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      missingId = "likeLayout";
      View likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.likeLottie;
      missingId = "likeLottie";
      LottieAnimationView likeLottie = rootView.findViewById(id);
      if (likeLottie == null) {
        break missingId;
      }

      id = R.id.likeNum;
      missingId = "likeNum";
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.price;
      missingId = "price";
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // Like image, title is resolved through com.pc.lib.R.
      id = com.pc.lib.R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; getRoot returns it as that type.
      return new KtItemHomeProductCardBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomSpace, date, image, letTopFlag, letTopFlagTv, likeIcon, likeLayout, likeLottie,
          likeNum, price, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
