/*
 * Wraps the inflated settings layout in an object that holds a typed reference to the root
 * FrameLayout and to each of 26 required child views. Both inflate overloads end in bind, and a
 * caller that already has the inflated view can call bind directly. bind resolves every child by
 * resource id in a fixed order and builds the object only when all of them are found. The first
 * missing child stops the process with a NullPointerException that names the field. Every
 * reference is final after construction, so the object records the views found at bind time and
 * never looks them up again.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Every public field is non-null by construction, because bind refuses to call the constructor
 * while any lookup has returned null.
 */
public final class SettingFragmentBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot; it is the very view handed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imageQuality;

  /**
   * Looked up by the id root like any other child. Because findViewById also checks the view it is
   * called on, this may be the same object as rootView if the top-level view carries that id.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView settingBindingArrow;

  @NonNull
  public final ImageView settingBindingQqimg;

  @NonNull
  public final ImageView settingBindingWeixinimg;

  @NonNull
  public final ImageView settingBindingXinaimg;

  @NonNull
  public final RelativeLayout settingFragmentAbout;

  @NonNull
  public final ImageView settingFragmentAboutArrow;

  @NonNull
  public final RelativeLayout settingFragmentBinding;

  @NonNull
  public final RelativeLayout settingFragmentImages;

  @NonNull
  public final Button settingFragmentLogout;

  @NonNull
  public final RelativeLayout settingFragmentMore;

  @NonNull
  public final ImageView settingFragmentMoreArrow;

  @NonNull
  public final RelativeLayout settingFragmentPhone;

  @NonNull
  public final ImageView settingFragmentPhoneArrow;

  @NonNull
  public final RelativeLayout settingFragmentPush;

  @NonNull
  public final RelativeLayout settingFragmentShare;

  @NonNull
  public final RelativeLayout settingFragmentTextSize;

  @NonNull
  public final RelativeLayout settingFragmentUpdate;

  @NonNull
  public final ImageView settingFragmentUpdateArrow;

  @NonNull
  public final RelativeLayout settingUnregister;

  @NonNull
  public final RelativeLayout settingUpdatePassword;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor only stores the references.
   */
  private SettingFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView imageQuality,
      @NonNull FrameLayout root, @NonNull ImageView settingBindingArrow,
      @NonNull ImageView settingBindingQqimg, @NonNull ImageView settingBindingWeixinimg,
      @NonNull ImageView settingBindingXinaimg, @NonNull RelativeLayout settingFragmentAbout,
      @NonNull ImageView settingFragmentAboutArrow,
      @NonNull RelativeLayout settingFragmentBinding,
      @NonNull RelativeLayout settingFragmentImages, @NonNull Button settingFragmentLogout,
      @NonNull RelativeLayout settingFragmentMore, @NonNull ImageView settingFragmentMoreArrow,
      @NonNull RelativeLayout settingFragmentPhone, @NonNull ImageView settingFragmentPhoneArrow,
      @NonNull RelativeLayout settingFragmentPush, @NonNull RelativeLayout settingFragmentShare,
      @NonNull RelativeLayout settingFragmentTextSize,
      @NonNull RelativeLayout settingFragmentUpdate,
      @NonNull ImageView settingFragmentUpdateArrow, @NonNull RelativeLayout settingUnregister,
      @NonNull RelativeLayout settingUpdatePassword, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvTextSize, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.imageQuality = imageQuality;
    this.root = root;
    this.settingBindingArrow = settingBindingArrow;
    this.settingBindingQqimg = settingBindingQqimg;
    this.settingBindingWeixinimg = settingBindingWeixinimg;
    this.settingBindingXinaimg = settingBindingXinaimg;
    this.settingFragmentAbout = settingFragmentAbout;
    this.settingFragmentAboutArrow = settingFragmentAboutArrow;
    this.settingFragmentBinding = settingFragmentBinding;
    this.settingFragmentImages = settingFragmentImages;
    this.settingFragmentLogout = settingFragmentLogout;
    this.settingFragmentMore = settingFragmentMore;
    this.settingFragmentMoreArrow = settingFragmentMoreArrow;
    this.settingFragmentPhone = settingFragmentPhone;
    this.settingFragmentPhoneArrow = settingFragmentPhoneArrow;
    this.settingFragmentPush = settingFragmentPush;
    this.settingFragmentShare = settingFragmentShare;
    this.settingFragmentTextSize = settingFragmentTextSize;
    this.settingFragmentUpdate = settingFragmentUpdate;
    this.settingFragmentUpdateArrow = settingFragmentUpdateArrow;
    this.settingUnregister = settingUnregister;
    this.settingUpdatePassword = settingUpdatePassword;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvTextSize = tvTextSize;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Returns the top-level FrameLayout, which is the view a caller places into its hierarchy, not
   * the child field named root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add it somewhere itself.
   */
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater with attachToRoot false lets it build layout params for the root
   * from that parent without adding it. Attaching by hand with addView keeps the return value of
   * inflater.inflate equal to the layout's own root. With attachToRoot true, the inflater would
   * return parent instead, and bind would search the wrong view. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in field order and returns a binding only when all 26 are
   * present. For example, if the layout lacks setting_binding_qqimg, the first three lookups
   * succeed and missingId becomes "settingBindingQqimg". The break then skips the constructor, and
   * the exception reads "Missing required view with ID: settingBindingQqimg". The message gives
   * the Java field name, not the resource name. Any view can be passed in, but its top level must
   * be a FrameLayout.
   */
  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Labeled block used as an early exit. Any break jumps past the return to the throw below, and
    // the block can't end normally because its last statement is a return.
    missingId: {
      // missingId is assigned before each lookup, so whichever break fires, the variable already
      // names the view that failed. Reordering an assignment after its lookup would report the
      // previous field instead.
      missingId = "imageQuality";
      // findViewById is generic, so the cast to TextView happens on this assignment. If a view
      // with this id exists but has a different class, the result is a ClassCastException rather
      // than a null check and break.
      TextView imageQuality = rootView.findViewById(R.id.image_quality);
      if (imageQuality == null) {
        break missingId;
      }

      missingId = "root";
      FrameLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      missingId = "settingBindingArrow";
      ImageView settingBindingArrow = rootView.findViewById(R.id.setting_binding_arrow);
      if (settingBindingArrow == null) {
        break missingId;
      }

      missingId = "settingBindingQqimg";
      ImageView settingBindingQqimg = rootView.findViewById(R.id.setting_binding_qqimg);
      if (settingBindingQqimg == null) {
        break missingId;
      }

      missingId = "settingBindingWeixinimg";
      ImageView settingBindingWeixinimg = rootView.findViewById(R.id.setting_binding_weixinimg);
      if (settingBindingWeixinimg == null) {
        break missingId;
      }

      missingId = "settingBindingXinaimg";
      ImageView settingBindingXinaimg = rootView.findViewById(R.id.setting_binding_xinaimg);
      if (settingBindingXinaimg == null) {
        break missingId;
      }

      missingId = "settingFragmentAbout";
      RelativeLayout settingFragmentAbout = rootView.findViewById(R.id.setting_fragment_about);
      if (settingFragmentAbout == null) {
        break missingId;
      }

      missingId = "settingFragmentAboutArrow";
      ImageView settingFragmentAboutArrow = rootView.findViewById(R.id.setting_fragment_about_arrow);
      if (settingFragmentAboutArrow == null) {
        break missingId;
      }

      missingId = "settingFragmentBinding";
      RelativeLayout settingFragmentBinding = rootView.findViewById(R.id.setting_fragment_binding);
      if (settingFragmentBinding == null) {
        break missingId;
      }

      missingId = "settingFragmentImages";
      RelativeLayout settingFragmentImages = rootView.findViewById(R.id.setting_fragment_images);
      if (settingFragmentImages == null) {
        break missingId;
      }

      missingId = "settingFragmentLogout";
      // The only Button in this layout; the same cast rule applies, so a non-Button view under
      // setting_fragment_logout fails here with ClassCastException.
      Button settingFragmentLogout = rootView.findViewById(R.id.setting_fragment_logout);
      if (settingFragmentLogout == null) {
        break missingId;
      }

      missingId = "settingFragmentMore";
      RelativeLayout settingFragmentMore = rootView.findViewById(R.id.setting_fragment_more);
      if (settingFragmentMore == null) {
        break missingId;
      }

      missingId = "settingFragmentMoreArrow";
      ImageView settingFragmentMoreArrow = rootView.findViewById(R.id.setting_fragment_more_arrow);
      if (settingFragmentMoreArrow == null) {
        break missingId;
      }

      missingId = "settingFragmentPhone";
      RelativeLayout settingFragmentPhone = rootView.findViewById(R.id.setting_fragment_phone);
      if (settingFragmentPhone == null) {
        break missingId;
      }

      missingId = "settingFragmentPhoneArrow";
      ImageView settingFragmentPhoneArrow = rootView.findViewById(R.id.setting_fragment_phone_arrow);
      if (settingFragmentPhoneArrow == null) {
        break missingId;
      }

      missingId = "settingFragmentPush";
      RelativeLayout settingFragmentPush = rootView.findViewById(R.id.setting_fragment_push);
      if (settingFragmentPush == null) {
        break missingId;
      }

      missingId = "settingFragmentShare";
      RelativeLayout settingFragmentShare = rootView.findViewById(R.id.setting_fragment_share);
      if (settingFragmentShare == null) {
        break missingId;
      }

      missingId = "settingFragmentTextSize";
      RelativeLayout settingFragmentTextSize = rootView.findViewById(R.id.setting_fragment_text_size);
      if (settingFragmentTextSize == null) {
        break missingId;
      }

      missingId = "settingFragmentUpdate";
      RelativeLayout settingFragmentUpdate = rootView.findViewById(R.id.setting_fragment_update);
      if (settingFragmentUpdate == null) {
        break missingId;
      }

      missingId = "settingFragmentUpdateArrow";
      ImageView settingFragmentUpdateArrow = rootView.findViewById(R.id.setting_fragment_update_arrow);
      if (settingFragmentUpdateArrow == null) {
        break missingId;
      }

      missingId = "settingUnregister";
      RelativeLayout settingUnregister = rootView.findViewById(R.id.setting_unregister);
      if (settingUnregister == null) {
        break missingId;
      }

      missingId = "settingUpdatePassword";
      RelativeLayout settingUpdatePassword = rootView.findViewById(R.id.setting_update_password);
      if (settingUpdatePassword == null) {
        break missingId;
      }

      missingId = "tvPhone";
      TextView tvPhone = rootView.findViewById(R.id.tv_phone);
      if (tvPhone == null) {
        break missingId;
      }

      missingId = "tvPhoneTitle";
      TextView tvPhoneTitle = rootView.findViewById(R.id.tv_phone_title);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      missingId = "tvTextSize";
      TextView tvTextSize = rootView.findViewById(R.id.tv_text_size);
      if (tvTextSize == null) {
        break missingId;
      }

      missingId = "tvUpdate";
      TextView tvUpdate = rootView.findViewById(R.id.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      // The cast of rootView runs only after all 26 lookups succeed. A view whose top level isn't
      // a FrameLayout therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new SettingFragmentBinding((FrameLayout) rootView, imageQuality, root,
          settingBindingArrow, settingBindingQqimg, settingBindingWeixinimg, settingBindingXinaimg,
          settingFragmentAbout, settingFragmentAboutArrow, settingFragmentBinding,
          settingFragmentImages, settingFragmentLogout, settingFragmentMore, settingFragmentMoreArrow,
          settingFragmentPhone, settingFragmentPhoneArrow, settingFragmentPush, settingFragmentShare,
          settingFragmentTextSize, settingFragmentUpdate, settingFragmentUpdateArrow,
          settingUnregister, settingUpdatePassword, tvPhone, tvPhoneTitle, tvTextSize, tvUpdate);
    }
    // Reached only through a break, and every break is preceded by an assignment, so missingId
    // always holds the name of the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
