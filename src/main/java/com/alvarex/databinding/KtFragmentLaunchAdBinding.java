/*
 * Binds the kt_fragment_launch_ad layout, whose ten required child views include five launcher
 * icons, to final fields on one object. Callers obtain it from inflate, which inflates the layout
 * and forwards the root to bind. bind checks each id in sequence and either builds the object
 * through the private constructor or throws a NullPointerException naming the first missing view.
 * Unlike the fragment bindings in this package, it wraps no nested binding classes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class KtFragmentLaunchAdBinding implements ViewBinding {
  /**
   * Top element handed back by getRoot; bind assumes it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final RelativeLayout buttonM;

  @NonNull
  public final ImageView ivAppLauncherAd;

  /**
   * Stored as a TextView, the same type as knowMore and adLabel.
   */
  @NonNull
  public final TextView ivJumpLauncherAd;

  @NonNull
  public final TextView knowMore;

  /**
   * One field per launcher_ic id, from 1 to 5. Each is required, so a layout lacking any one of
   * them makes bind throw.
   */
  @NonNull
  public final ImageView launcherIc1;

  @NonNull
  public final ImageView launcherIc2;

  @NonNull
  public final ImageView launcherIc3;

  @NonNull
  public final ImageView launcherIc4;

  @NonNull
  public final ImageView launcherIc5;

  private KtFragmentLaunchAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adLabel,
      @NonNull RelativeLayout buttonM, @NonNull ImageView ivAppLauncherAd,
      @NonNull TextView ivJumpLauncherAd, @NonNull TextView knowMore,
      @NonNull ImageView launcherIc1, @NonNull ImageView launcherIc2, @NonNull ImageView launcherIc3,
      @NonNull ImageView launcherIc4, @NonNull ImageView launcherIc5) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.buttonM = buttonM;
    this.ivAppLauncherAd = ivAppLauncherAd;
    this.ivJumpLauncherAd = ivJumpLauncherAd;
    this.knowMore = knowMore;
    this.launcherIc1 = launcherIc1;
    this.launcherIc2 = launcherIc2;
    this.launcherIc3 = launcherIc3;
    this.launcherIc4 = launcherIc4;
    this.launcherIc5 = launcherIc5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtFragmentLaunchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtFragmentLaunchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. Attaching, when
    // requested, is done by addView on the next lines.
    View root = inflater.inflate(R.layout.kt_fragment_launch_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere, as long as that root is a ConstraintLayout
   * containing all ten ids.
   */
  @NonNull
  public static KtFragmentLaunchAdBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    // The first null lookup breaks out here. For example, if launcher_ic3 is missing, launcherIc4
    // and launcherIc5 are never searched.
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

      missingId = "ivJumpLauncherAd";
      TextView ivJumpLauncherAd = rootView.findViewById(R.id.iv_jump_launcher_ad);
      if (ivJumpLauncherAd == null) {
        break missingId;
      }

      missingId = "knowMore";
      TextView knowMore = rootView.findViewById(R.id.know_more);
      if (knowMore == null) {
        break missingId;
      }

      missingId = "launcherIc1";
      ImageView launcherIc1 = rootView.findViewById(R.id.launcher_ic1);
      if (launcherIc1 == null) {
        break missingId;
      }

      missingId = "launcherIc2";
      ImageView launcherIc2 = rootView.findViewById(R.id.launcher_ic2);
      if (launcherIc2 == null) {
        break missingId;
      }

      missingId = "launcherIc3";
      ImageView launcherIc3 = rootView.findViewById(R.id.launcher_ic3);
      if (launcherIc3 == null) {
        break missingId;
      }

      missingId = "launcherIc4";
      ImageView launcherIc4 = rootView.findViewById(R.id.launcher_ic4);
      if (launcherIc4 == null) {
        break missingId;
      }

      missingId = "launcherIc5";
      ImageView launcherIc5 = rootView.findViewById(R.id.launcher_ic5);
      if (launcherIc5 == null) {
        break missingId;
      }

      // Constructed only when none of the lookups above returned null.
      return new KtFragmentLaunchAdBinding((ConstraintLayout) rootView, adLabel, buttonM,
          ivAppLauncherAd, ivJumpLauncherAd, knowMore, launcherIc1, launcherIc2, launcherIc3,
          launcherIc4, launcherIc5);
    }
    // Builds the message from the last recorded field name, e.g. "Missing required view with ID:
    // knowMore".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
