/*
 * Binds the views of R.layout.velrelin_weibo_select_platform_activity to final fields. Callers
 * either inflate through one of the overloads or pass an existing tree to bind. Both paths end
 * with bind looking up each id in field order and calling the private constructor only when all of
 * them were found. bottomLine and shareContainer are held as plain View, the six velrelinShare
 * fields as TextView and velrelinBottomLayout as LinearLayout, so each field exposes only its
 * declared type's API.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Binding for R.layout.velrelin_weibo_select_platform_activity. It needs a ConstraintLayout root and
 * nine required views.
 */
public final class VelrelinWeiboSelectPlatformActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as View, so any view class with id bottom_line satisfies the lookup; callers needing a
   * more specific type must cast it themselves.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout velrelinBottomLayout;

  @NonNull
  public final TextView velrelinShareCancle;

  @NonNull
  public final TextView velrelinShareCopy;

  @NonNull
  public final TextView velrelinShareQqfriends;

  @NonNull
  public final TextView velrelinShareSina;

  @NonNull
  public final TextView velrelinShareWebchat;

  @NonNull
  public final TextView velrelinShareWeixin;

  /**
   * Also a plain View. It is looked up last, after all six share TextViews, so it is reported
   * missing only when every earlier id was present.
   */
  @NonNull
  public final View shareContainer;

  private VelrelinWeiboSelectPlatformActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout velrelinBottomLayout,
      @NonNull TextView velrelinShareCancle, @NonNull TextView velrelinShareCopy,
      @NonNull TextView velrelinShareQqfriends, @NonNull TextView velrelinShareSina,
      @NonNull TextView velrelinShareWebchat, @NonNull TextView velrelinShareWeixin,
      @NonNull View shareContainer) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.velrelinBottomLayout = velrelinBottomLayout;
    this.velrelinShareCancle = velrelinShareCancle;
    this.velrelinShareCopy = velrelinShareCopy;
    this.velrelinShareQqfriends = velrelinShareQqfriends;
    this.velrelinShareSina = velrelinShareSina;
    this.velrelinShareWebchat = velrelinShareWebchat;
    this.velrelinShareWeixin = velrelinShareWeixin;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelrelinWeiboSelectPlatformActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent-derived layout params and stays detached
    // until the caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelrelinWeiboSelectPlatformActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The addView below does the attaching and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.velrelin_weibo_select_platform_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelrelinWeiboSelectPlatformActivityBinding bind(@NonNull View rootView) {
    // Finds each required view in turn; the first one missing is reported by its field name.
    String id;
    missingId: {
      View bottomLine = rootView.findViewById(R.id.bottom_line);
      if (bottomLine == null) {
        id = "bottomLine";
        break missingId;
      }

      LinearLayout velrelinBottomLayout = rootView.findViewById(R.id.velrelin_bottom_layout);
      if (velrelinBottomLayout == null) {
        id = "velrelinBottomLayout";
        break missingId;
      }

      // The id spelling velrelin_share_cancle must match the layout exactly, and the field name in
      // the message follows it: Missing required view with ID: velrelinShareCancle.
      TextView velrelinShareCancle = rootView.findViewById(R.id.velrelin_share_cancle);
      if (velrelinShareCancle == null) {
        id = "velrelinShareCancle";
        break missingId;
      }

      TextView velrelinShareCopy = rootView.findViewById(R.id.velrelin_share_copy);
      if (velrelinShareCopy == null) {
        id = "velrelinShareCopy";
        break missingId;
      }

      TextView velrelinShareQqfriends = rootView.findViewById(R.id.velrelin_share_qqfriends);
      if (velrelinShareQqfriends == null) {
        id = "velrelinShareQqfriends";
        break missingId;
      }

      TextView velrelinShareSina = rootView.findViewById(R.id.velrelin_share_sina);
      if (velrelinShareSina == null) {
        id = "velrelinShareSina";
        break missingId;
      }

      TextView velrelinShareWebchat = rootView.findViewById(R.id.velrelin_share_webchat);
      if (velrelinShareWebchat == null) {
        id = "velrelinShareWebchat";
        break missingId;
      }

      TextView velrelinShareWeixin = rootView.findViewById(R.id.velrelin_share_weixin);
      if (velrelinShareWeixin == null) {
        id = "velrelinShareWeixin";
        break missingId;
      }

      View shareContainer = rootView.findViewById(R.id.share_container);
      if (shareContainer == null) {
        id = "shareContainer";
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The six TextView arguments
      // share one type, so swapping two still compiles but binds fields to the wrong views. The
      // root must also be a ConstraintLayout for the cast.
      return new VelrelinWeiboSelectPlatformActivityBinding((ConstraintLayout) rootView, bottomLine,
          velrelinBottomLayout, velrelinShareCancle, velrelinShareCopy, velrelinShareQqfriends,
          velrelinShareSina, velrelinShareWebchat, velrelinShareWeixin, shareContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
