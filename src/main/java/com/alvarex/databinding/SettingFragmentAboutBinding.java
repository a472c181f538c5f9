/*
 * Binds the setting_fragment_about layout to a holder with a LinearLayout root and eight children.
 * There are five TextViews, two ImageViews and a LinearLayout. Both inflate overloads create the
 * root unattached, add it to the parent when asked, and call bind. bind resolves each child in
 * declaration order and either returns the populated holder or throws for the first missing one.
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

public final class SettingFragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutBaopeiqi;

  @NonNull
  public final TextView aboutBest;

  @NonNull
  public final LinearLayout aboutContact;

  @NonNull
  public final TextView aboutEdition;

  @NonNull
  public final ImageView aboutJczimage;

  @NonNull
  public final TextView aboutJczinfo;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutWeibo;

  private SettingFragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutBaopeiqi, @NonNull TextView aboutBest,
      @NonNull LinearLayout aboutContact, @NonNull TextView aboutEdition,
      @NonNull ImageView aboutJczimage, @NonNull TextView aboutJczinfo,
      @NonNull ImageView aboutLogo, @NonNull TextView aboutWeibo) {
    this.rootView = rootView;
    this.aboutBaopeiqi = aboutBaopeiqi;
    this.aboutBest = aboutBest;
    this.aboutContact = aboutContact;
    this.aboutEdition = aboutEdition;
    this.aboutJczimage = aboutJczimage;
    this.aboutJczinfo = aboutJczinfo;
    this.aboutLogo = aboutLogo;
    this.aboutWeibo = aboutWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. A null parent is allowed only when
    // attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.setting_fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      // Lookups stop at the first null, so a layout missing several of these views reports only
      // the earliest in this order.
      missingId = "aboutBaopeiqi";
      TextView aboutBaopeiqi = rootView.findViewById(R.id.about_baopeiqi);
      if (aboutBaopeiqi == null) {
        break missingId;
      }

      missingId = "aboutBest";
      TextView aboutBest = rootView.findViewById(R.id.about_best);
      if (aboutBest == null) {
        break missingId;
      }

      missingId = "aboutContact";
      // aboutContact is a LinearLayout like the root. findViewById also matches rootView, so if
      // the root carries the about_contact ID, both references are the same object.
      LinearLayout aboutContact = rootView.findViewById(R.id.about_contact);
      if (aboutContact == null) {
        break missingId;
      }

      missingId = "aboutEdition";
      TextView aboutEdition = rootView.findViewById(R.id.about_edition);
      if (aboutEdition == null) {
        break missingId;
      }

      missingId = "aboutJczimage";
      ImageView aboutJczimage = rootView.findViewById(R.id.about_jczimage);
      if (aboutJczimage == null) {
        break missingId;
      }

      missingId = "aboutJczinfo";
      TextView aboutJczinfo = rootView.findViewById(R.id.about_jczinfo);
      if (aboutJczinfo == null) {
        break missingId;
      }

      missingId = "aboutLogo";
      ImageView aboutLogo = rootView.findViewById(R.id.about_logo);
      if (aboutLogo == null) {
        break missingId;
      }

      missingId = "aboutWeibo";
      TextView aboutWeibo = rootView.findViewById(R.id.about_weibo);
      if (aboutWeibo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // when all eight children are present.
      return new SettingFragmentAboutBinding((LinearLayout) rootView, aboutBaopeiqi, aboutBest,
          aboutContact, aboutEdition, aboutJczimage, aboutJczinfo, aboutLogo, aboutWeibo);
    }
    // For instance, if about_baopeiqi and about_best are found but about_contact is not, missingId
    // is "aboutContact" and the thrown message reads "Missing required view with ID:
    // aboutContact".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
