/*
 * Holds typed references to the seven views of the launcher layout under a RelativeLayout root:
 * two text views, a nested RelativeLayout, three image views and a LauncherView. Callers either
 * inflate a fresh tree, optionally adding it to a parent, or pass an existing tree to bind. Both
 * paths end in bind, which resolves every child by ID and either returns a fully populated binding
 * or throws. Each public field is final and set once in the private constructor, so bind is the
 * only way to obtain an instance.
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
import com.alvarex.launcher.LauncherView;

public final class LauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final RelativeLayout buttonM;

  @NonNull
  public final ImageView ivAppLauncherAd;

  @NonNull
  public final ImageView ivAppLauncherBottom;

  @NonNull
  public final ImageView ivJumpLauncherAd;

  @NonNull
  public final TextView knowMore;

  /**
   * Declared as the app's own LauncherView, so a view with this ID of another class fails with
   * ClassCastException in bind rather than with the missing-view exception.
   */
  @NonNull
  public final LauncherView launcherView;

  private LauncherBinding(@NonNull RelativeLayout rootView, @NonNull TextView adLabel,
      @NonNull RelativeLayout buttonM, @NonNull ImageView ivAppLauncherAd,
      @NonNull ImageView ivAppLauncherBottom, @NonNull ImageView ivJumpLauncherAd,
      @NonNull TextView knowMore, @NonNull LauncherView launcherView) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.buttonM = buttonM;
    this.ivAppLauncherAd = ivAppLauncherAd;
    this.ivAppLauncherBottom = ivAppLauncherBottom;
    this.ivJumpLauncherAd = ivJumpLauncherAd;
    this.knowMore = knowMore;
    this.launcherView = launcherView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached even when attachToParent is true, so parent only shapes its
    // layout params here; attaching happens through addView, and a null parent with true throws at
    // that call.
    View root = inflater.inflate(R.layout.launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order and stop at the first miss. missingId holds the Java field name
    // such as "ivAppLauncherBottom", not the resource name iv_app_launcher_bottom, and that field
    // name is what the exception reports.
    missingId: {
      missingId = "adLabel";
      TextView adLabel = rootView.findViewById(R.id.ad_label);
      if (adLabel == null) {
        break missingId;
      }
      missingId = "buttonM";
      RelativeLayout buttonM = rootView.findViewById(R.id.button_m);
      if (buttonM == null) {
        break missingId;
      }
      missingId = "ivAppLauncherAd";
      ImageView ivAppLauncherAd = rootView.findViewById(R.id.iv_app_launcher_ad);
      if (ivAppLauncherAd == null) {
        break missingId;
      }
      missingId = "ivAppLauncherBottom";
      ImageView ivAppLauncherBottom = rootView.findViewById(R.id.iv_app_launcher_bottom);
      if (ivAppLauncherBottom == null) {
        break missingId;
      }
      missingId = "ivJumpLauncherAd";
      ImageView ivJumpLauncherAd = rootView.findViewById(R.id.iv_jump_launcher_ad);
      if (ivJumpLauncherAd == null) {
        break missingId;
      }
      missingId = "knowMore";
      TextView knowMore = rootView.findViewById(R.id.know_more);
      if (knowMore == null) {
        break missingId;
      }
      missingId = "launcherView";
      // Unlike the snake_case IDs above, this resource ID is camelCase, so field name and resource
      // name coincide.
      LauncherView launcherView = rootView.findViewById(R.id.launcherView);
      if (launcherView == null) {
        break missingId;
      }

      return new LauncherBinding((RelativeLayout) rootView, adLabel, buttonM, ivAppLauncherAd,
          ivAppLauncherBottom, ivJumpLauncherAd, knowMore, launcherView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
