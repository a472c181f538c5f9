/*
 * Binds the activity_update_password layout: it holds the FrameLayout root and twenty child views
 * found by ID. These include several EditText, ImageView and RelativeLayout views, a CheckBox, two
 * PasswordKeyBoardLayout views and two SafePasswordEditText views. Either inflate overload builds
 * the tree and hands it to bind. bind looks up each ID in a fixed order and either constructs the
 * binding with all twenty references or throws naming the first absent one. The fields are final,
 * so after bind returns, the set of referenced views cannot change.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Unlike most sibling bindings, the root here is a FrameLayout, and bind casts to that type.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout captcha;

  @NonNull
  public final ImageView captchaClear;

  @NonNull
  public final EditText captchaEt;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText etLeft5;

  @NonNull
  public final TextView finishBtn;

  @NonNull
  public final ImageView getCaptcha;

  @NonNull
  public final ImageView ivAppBack;

  /**
   * keyBoardLayout and keyBoardLayout2 share a type and differ only by ID, key_board_layout versus
   * key_board_layout2.
   */
  @NonNull
  public final PasswordKeyBoardLayout keyBoardLayout;

  @NonNull
  public final PasswordKeyBoardLayout keyBoardLayout2;

  @NonNull
  public final ImageView newPasswdClear;

  /**
   * Typed as SafePasswordEditText, so a plain EditText at new_passwd_et would fail the assignment
   * in bind with a ClassCastException.
   */
  @NonNull
  public final SafePasswordEditText newPasswdEt;

  @NonNull
  public final EditText newPasswdTitle;

  @NonNull
  public final RelativeLayout newPassword;

  @NonNull
  public final ImageView oldPasswdClear;

  @NonNull
  public final SafePasswordEditText oldPasswdEt;

  @NonNull
  public final EditText oldPasswdTitle;

  @NonNull
  public final RelativeLayout oldPassword;

  /**
   * Declared as a CheckBox, so the view at passwd_text must be one.
   */
  @NonNull
  public final CheckBox passwdText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes the arguments in the same alphabetical order as
   * its lookups.
   */
  private ActivityUpdatePasswordBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout captcha, @NonNull ImageView captchaClear,
      @NonNull EditText captchaEt, @NonNull TextView description, @NonNull EditText etLeft5,
      @NonNull TextView finishBtn, @NonNull ImageView getCaptcha, @NonNull ImageView ivAppBack,
      @NonNull PasswordKeyBoardLayout keyBoardLayout,
      @NonNull PasswordKeyBoardLayout keyBoardLayout2, @NonNull ImageView newPasswdClear,
      @NonNull SafePasswordEditText newPasswdEt, @NonNull EditText newPasswdTitle,
      @NonNull RelativeLayout newPassword, @NonNull ImageView oldPasswdClear,
      @NonNull SafePasswordEditText oldPasswdEt, @NonNull EditText oldPasswdTitle,
      @NonNull RelativeLayout oldPassword, @NonNull CheckBox passwdText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captcha = captcha;
    this.captchaClear = captchaClear;
    this.captchaEt = captchaEt;
    this.description = description;
    this.etLeft5 = etLeft5;
    this.finishBtn = finishBtn;
    this.getCaptcha = getCaptcha;
    this.ivAppBack = ivAppBack;
    this.keyBoardLayout = keyBoardLayout;
    this.keyBoardLayout2 = keyBoardLayout2;
    this.newPasswdClear = newPasswdClear;
    this.newPasswdEt = newPasswdEt;
    this.newPasswdTitle = newPasswdTitle;
    this.newPassword = newPassword;
    this.oldPasswdClear = oldPasswdClear;
    this.oldPasswdEt = oldPasswdEt;
    this.oldPasswdTitle = oldPasswdTitle;
    this.oldPassword = oldPassword;
    this.passwdText = passwdText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the return value is the FrameLayout root rather than
    // parent. The manual addView then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step assigns id, searches rootView and its descendants, and on a null result records
    // the field name and breaks out. The remaining lookups are then skipped, so only one missing
    // view is ever reported per call.
    missingId: {
      id = R.id.captcha;
      RelativeLayout captcha = rootView.findViewById(id);
      if (captcha == null) {
        missingName = "captcha";
        break missingId;
      }

      id = R.id.captcha_clear;
      ImageView captchaClear = rootView.findViewById(id);
      if (captchaClear == null) {
        missingName = "captchaClear";
        break missingId;
      }

      id = R.id.captcha_et;
      EditText captchaEt = rootView.findViewById(id);
      if (captchaEt == null) {
        missingName = "captchaEt";
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        missingName = "description";
        break missingId;
      }

      // The ID et_left_5 maps to the field etLeft5: underscores are dropped and the next character
      // is upper-cased.
      id = R.id.et_left_5;
      EditText etLeft5 = rootView.findViewById(id);
      if (etLeft5 == null) {
        missingName = "etLeft5";
        break missingId;
      }

      id = R.id.finish_btn;
      TextView finishBtn = rootView.findViewById(id);
      if (finishBtn == null) {
        missingName = "finishBtn";
        break missingId;
      }

      id = R.id.get_captcha;
      ImageView getCaptcha = rootView.findViewById(id);
      if (getCaptcha == null) {
        missingName = "getCaptcha";
        break missingId;
      }

      id = R.id.iv_app_back;
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        missingName = "ivAppBack";
        break missingId;
      }

      id = R.id.key_board_layout;
      PasswordKeyBoardLayout keyBoardLayout = rootView.findViewById(id);
      if (keyBoardLayout == null) {
        missingName = "keyBoardLayout";
        break missingId;
      }

      // Reached only if key_board_layout was found, because a failure there breaks out first.
      id = R.id.key_board_layout2;
      PasswordKeyBoardLayout keyBoardLayout2 = rootView.findViewById(id);
      if (keyBoardLayout2 == null) {
        missingName = "keyBoardLayout2";
        break missingId;
      }

      id = R.id.new_passwd_clear;
      ImageView newPasswdClear = rootView.findViewById(id);
      if (newPasswdClear == null) {
        missingName = "newPasswdClear";
        break missingId;
      }

      id = R.id.new_passwd_et;
      SafePasswordEditText newPasswdEt = rootView.findViewById(id);
      if (newPasswdEt == null) {
        missingName = "newPasswdEt";
        break missingId;
      }

      // newPasswdTitle is checked before newPassword because "newPasswd" sorts before "newPasswo",
      // so when both are missing the message names newPasswdTitle.
      id = R.id.new_passwd_title;
      EditText newPasswdTitle = rootView.findViewById(id);
      if (newPasswdTitle == null) {
        missingName = "newPasswdTitle";
        break missingId;
      }

      id = R.id.new_password;
      RelativeLayout newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        missingName = "newPassword";
        break missingId;
      }

      id = R.id.old_passwd_clear;
      ImageView oldPasswdClear = rootView.findViewById(id);
      if (oldPasswdClear == null) {
        missingName = "oldPasswdClear";
        break missingId;
      }

      id = R.id.old_passwd_et;
      SafePasswordEditText oldPasswdEt = rootView.findViewById(id);
      if (oldPasswdEt == null) {
        missingName = "oldPasswdEt";
        break missingId;
      }

      id = R.id.old_passwd_title;
      EditText oldPasswdTitle = rootView.findViewById(id);
      if (oldPasswdTitle == null) {
        missingName = "oldPasswdTitle";
        break missingId;
      }

      id = R.id.old_password;
      RelativeLayout oldPassword = rootView.findViewById(id);
      if (oldPassword == null) {
        missingName = "oldPassword";
        break missingId;
      }

      id = R.id.passwd_text;
      CheckBox passwdText = rootView.findViewById(id);
      if (passwdText == null) {
        missingName = "passwdText";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingName = "tvTitle";
        break missingId;
      }

      // Reached only with all twenty views present. The cast still throws if the root is not a
      // FrameLayout.
      return new ActivityUpdatePasswordBinding((FrameLayout) rootView, captcha, captchaClear,
          captchaEt, description, etLeft5, finishBtn, getCaptcha, ivAppBack, keyBoardLayout,
          keyBoardLayout2, newPasswdClear, newPasswdEt, newPasswdTitle, newPassword, oldPasswdClear,
          oldPasswdEt, oldPasswdTitle, oldPassword, passwdText, tvTitle);
    }
    // For example, a layout missing get_captcha stops here with "Missing required view with ID:
    // getCaptcha", without looking at iv_app_back or anything after it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
