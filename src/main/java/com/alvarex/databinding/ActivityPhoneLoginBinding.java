/*
 * Wraps the phone-login layout in a typed holder of its ConstraintLayout root and twelve children.
 * inflate builds the tree and passes it to bind, which finds each child by id and casts it to its
 * field's type. Once all are present, bind passes them to the private constructor, so no field is
 * ever null. The first absent child makes bind throw a NullPointerException naming its field,
 * before any holder is created.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final TextView phoneTag;

  @NonNull
  public final TextView pwdTag;

  @NonNull
  public final TextView tvCaptcha;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Declared as plain View, so bind keeps the lookup result without a cast and any view class with
   * this id is accepted.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Reached only from bind. The many TextView and EditText parameters are positional, so
   * reordering them here or in the call would silently swap fields such as etCode and etPhone.
   */
  private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbPrivacy, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull ImageView mBackIv, @NonNull TextView mTitleTv, @NonNull TextView phoneTag,
      @NonNull TextView pwdTag, @NonNull TextView tvCaptcha, @NonNull TextView tvPrivacy,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPrivacy = cbPrivacy;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.mBackIv = mBackIv;
    this.mTitleTv = mTitleTv;
    this.phoneTag = phoneTag;
    this.pwdTag = pwdTag;
    this.tvCaptcha = tvCaptcha;
    this.tvPrivacy = tvPrivacy;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the layout root rather than parent, while
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one aborts with its field name.
    String missingId;
    // Lookups run in field-name order; when several views are absent, only the first one in this
    // sequence is reported.
    missingId: {
      missingId = "btnLogin";
      Button btnLogin = (Button) rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      missingId = "cbPrivacy";
      CheckBox cbPrivacy = (CheckBox) rootView.findViewById(R.id.cb_privacy);
      if (cbPrivacy == null) {
        break missingId;
      }

      missingId = "etCode";
      EditText etCode = (EditText) rootView.findViewById(R.id.et_code);
      if (etCode == null) {
        break missingId;
      }

      missingId = "etPhone";
      EditText etPhone = (EditText) rootView.findViewById(R.id.et_phone);
      if (etPhone == null) {
        break missingId;
      }

      missingId = "mBackIv";
      // The resource ids mBackIv and mTitleTv match their field names, unlike the snake_case ids
      // used elsewhere in this method.
      ImageView mBackIv = (ImageView) rootView.findViewById(R.id.mBackIv);
      if (mBackIv == null) {
        break missingId;
      }

      missingId = "mTitleTv";
      TextView mTitleTv = (TextView) rootView.findViewById(R.id.mTitleTv);
      if (mTitleTv == null) {
        break missingId;
      }

      missingId = "phoneTag";
      TextView phoneTag = (TextView) rootView.findViewById(R.id.phone_tag);
      if (phoneTag == null) {
        break missingId;
      }

      missingId = "pwdTag";
      TextView pwdTag = (TextView) rootView.findViewById(R.id.pwd_tag);
      if (pwdTag == null) {
        break missingId;
      }

      missingId = "tvCaptcha";
      TextView tvCaptcha = (TextView) rootView.findViewById(R.id.tv_captcha);
      if (tvCaptcha == null) {
        break missingId;
      }

      missingId = "tvPrivacy";
      TextView tvPrivacy = (TextView) rootView.findViewById(R.id.tv_privacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      missingId = "viewLine1";
      View viewLine1 = rootView.findViewById(R.id.view_line1);
      if (viewLine1 == null) {
        break missingId;
      }

      missingId = "viewLine2";
      View viewLine2 = rootView.findViewById(R.id.view_line2);
      if (viewLine2 == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root was passed; a view that is not a ConstraintLayout
      // throws ClassCastException here even after every child was found.
      return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, btnLogin, cbPrivacy, etCode,
          etPhone, mBackIv, mTitleTv, phoneTag, pwdTag, tvCaptcha, tvPrivacy, viewLine1, viewLine2);
    }
    // Example: if et_phone is missing but et_code exists, the lookups pass btnLogin, cbPrivacy and
    // etCode, then report etPhone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
