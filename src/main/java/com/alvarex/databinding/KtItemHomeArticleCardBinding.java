/*
 * Binds the article-card layout and exposes fifteen child views: headerIv and headerName, an
 * image, a top flag with its text, tag1 and tag2, two barriers, a space, a title, and a like area
 * made of an icon, a Lottie animation view and a count. The static inflate methods create the
 * layout and delegate to bind. bind looks up each child under the root and fails fast with a
 * NullPointerException naming the first one that is absent. Otherwise it passes all of them to the
 * private constructor. Every reference is final and set once.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvarex.R;

public final class KtItemHomeArticleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final ImageView image;

  /**
   * Typed as RelativeLayout here, while the ad-card and day-two-card bindings type the same ID as
   * CardView. Each layout must therefore use the matching widget class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout letTopFlag;

  @NonNull
  public final TextView letTopFlagTv;

  @NonNull
  public final ImageView likeIcon;

  /**
   * Typed as a plain View, so callers get only View methods such as setOnClickListener or
   * setVisibility without casting.
   */
  @NonNull
  public final View likeLayout;

  /**
   * Comes from the Lottie library; bind requires it like any other child.
   */
  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final Barrier tagBarrier;

  @NonNull
  public final TextView title;

  /**
   * The sixteen parameters map one to one onto the fields. Their order must stay aligned with the
   * call in bind because several share a type: tag1, tag2 and title are all TextView, and a swap
   * would still compile.
   */
  private KtItemHomeArticleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull ImageView headerIv,
      @NonNull TextView headerName, @NonNull ImageView image, @NonNull RelativeLayout letTopFlag,
      @NonNull TextView letTopFlagTv, @NonNull ImageView likeIcon, @NonNull View likeLayout,
      @NonNull LottieAnimationView likeLottie, @NonNull TextView likeNum, @NonNull TextView tag1,
      @NonNull TextView tag2, @NonNull Barrier tagBarrier, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.headerIv = headerIv;
    this.headerName = headerName;
    this.image = image;
    this.letTopFlag = letTopFlag;
    this.letTopFlagTv = letTopFlagTv;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeLottie = likeLottie;
    this.likeNum = likeNum;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagBarrier = tagBarrier;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeArticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses R.layout.kt_item_home_article_card, with the parent supplying layout parameters only.
    // Attaching happens below through addView when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_item_home_article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeArticleCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Fifteen lookups in a row, each guarded the same way; the labelled block lets any of them
    // jump straight to the throw without nested ifs or a separate early return per view.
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

      // image and title use IDs from com.pc.lib.R, while the other children use com.alvarex.R.
      id = com.pc.lib.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      id = R.id.let_top_flag;
      RelativeLayout letTopFlag = rootView.findViewById(id);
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

      id = R.id.likeIcon;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        missingId = "likeIcon";
        break missingId;
      }

      id = R.id.likeLayout;
      View likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        missingId = "likeLayout";
        break missingId;
      }

      // Assigning the result of findViewById to a LottieAnimationView casts it, so a view of
      // another class under this ID throws ClassCastException rather than being reported as
      // missing.
      id = R.id.likeLottie;
      LottieAnimationView likeLottie = rootView.findViewById(id);
      if (likeLottie == null) {
        missingId = "likeLottie";
        break missingId;
      }

      id = R.id.likeNum;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        missingId = "likeNum";
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        missingId = "tag1";
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        missingId = "tag2";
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

      return new KtItemHomeArticleCardBinding((ConstraintLayout) rootView, bottomBarrier,
          bottomSpace, headerIv, headerName, image, letTopFlag, letTopFlagTv, likeIcon, likeLayout,
          likeLottie, likeNum, tag1, tag2, tagBarrier, title);
    }
    // Reached only through a break. For a layout lacking likeNum, the lookups up to likeLottie
    // pass and the message ends in "likeNum".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
