/*
 * Binds the R.layout.regist_by_phone tree and holds eighteen required children beside its
 * FrameLayout root, among them project and library types such as ImageCaptchaView,
 * PasswordKeyBoardLayout and SafePasswordEditText. Either inflate overload builds the tree and
 * calls bind. bind looks up every child in declaration order and breaks out at the first absent id
 * to throw an exception naming that field; otherwise it constructs the object with all references
 * set once.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.register.base.ImageCaptchaView;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

/**
 * Instances hold references only and keep no input state of their own, so values typed into the
 * EditText fields live in those views.
 */
public final class RegistByPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView captchaClear;

  @NonNull
  public final EditText captchaEt;

  /**
   * Declared with the project's ImageCaptchaView type, so the view under R.id.captcha_view must be
   * that class or a subclass.
   */
  @NonNull
  public final ImageCaptchaView captchaView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etLeft1;

  @NonNull
  public final EditText etLeft3;

  @NonNull
  public final EditText etLeft5;

  @NonNull
  public final TextView getCaptcha;

  @NonNull
  public final ImageView idClear;

  @NonNull
  public final EditText idEt;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final PasswordKeyBoardLayout keyBoardLayout;

  @NonNull
  public final ImageView passwdClear;

  @NonNull
  public final SafePasswordEditText passwdEt;

  /**
   * A CheckBox like cbAgree; the two come from different ids and are independent views, each with
   * its own checked state.
   */
  @NonNull
  public final CheckBox passwdText;

  @NonNull
  public final TextView registBtn;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nineteen parameters, root first, then children in the same order as the fields; only bind
   * calls it.
   */
  private RegistByPhoneBinding(@NonNull FrameLayout rootView, @NonNull ImageView captchaClear,
      @NonNull EditText captchaEt, @NonNull ImageCaptchaView captchaView,
      @NonNull CheckBox cbAgree, @NonNull EditText etLeft1, @NonNull EditText etLeft3,
      @NonNull EditText etLeft5, @NonNull TextView getCaptcha, @NonNull ImageView idClear,
      @NonNull EditText idEt, @NonNull ImageView ivAppBack,
      @NonNull PasswordKeyBoardLayout keyBoardLayout, @NonNull ImageView passwdClear,
      @NonNull SafePasswordEditText passwdEt, @NonNull CheckBox passwdText,
      @NonNull TextView registBtn, @NonNull TextView tvAgree, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captchaClear = captchaClear;
    this.captchaEt = captchaEt;
    this.captchaView = captchaView;
    this.cbAgree = cbAgree;
    this.etLeft1 = etLeft1;
    this.etLeft3 = etLeft3;
    this.etLeft5 = etLeft5;
    this.getCaptcha = getCaptcha;
    this.idClear = idClear;
    this.idEt = idEt;
    this.ivAppBack = ivAppBack;
    this.keyBoardLayout = keyBoardLayout;
    this.passwdClear = passwdClear;
    this.passwdEt = passwdEt;
    this.passwdText = passwdText;
    this.registBtn = registBtn;
    this.tvAgree = tvAgree;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes the root's layout params; the root is attached by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.regist_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistByPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      // The order of these lookups fixes which name is reported when several views are absent:
      // with both captchaClear and tvTitle missing, the message reads "Missing required view with
      // ID: captchaClear".
      ImageView captchaClear = rootView.findViewById(R.id.captcha_clear);
      if (captchaClear == null) {
        missingId = "captchaClear";
        break missingId;
      }

      EditText captchaEt = rootView.findViewById(R.id.captcha_et);
      if (captchaEt == null) {
        missingId = "captchaEt";
        break missingId;
      }

      ImageCaptchaView captchaView = rootView.findViewById(R.id.captcha_view);
      if (captchaView == null) {
        missingId = "captchaView";
        break missingId;
      }

      CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
      if (cbAgree == null) {
        missingId = "cbAgree";
        break missingId;
      }

      EditText etLeft1 = rootView.findViewById(R.id.et_left_1);
      if (etLeft1 == null) {
        missingId = "etLeft1";
        break missingId;
      }

      EditText etLeft3 = rootView.findViewById(R.id.et_left_3);
      if (etLeft3 == null) {
        missingId = "etLeft3";
        break missingId;
      }

      EditText etLeft5 = rootView.findViewById(R.id.et_left_5);
      if (etLeft5 == null) {
        missingId = "etLeft5";
        break missingId;
      }

      TextView getCaptcha = rootView.findViewById(R.id.get_captcha);
      if (getCaptcha == null) {
        missingId = "getCaptcha";
        break missingId;
      }

      ImageView idClear = rootView.findViewById(R.id.id_clear);
      if (idClear == null) {
        missingId = "idClear";
        break missingId;
      }

      EditText idEt = rootView.findViewById(R.id.id_et);
      if (idEt == null) {
        missingId = "idEt";
        break missingId;
      }

      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        missingId = "ivAppBack";
        break missingId;
      }

      // Typed assignment checks the found view's class, so a view under R.id.key_board_layout that
      // is not a PasswordKeyBoardLayout throws ClassCastException instead of the missing-view
      // error.
      PasswordKeyBoardLayout keyBoardLayout = rootView.findViewById(R.id.key_board_layout);
      if (keyBoardLayout == null) {
        missingId = "keyBoardLayout";
        break missingId;
      }

      ImageView passwdClear = rootView.findViewById(R.id.passwd_clear);
      if (passwdClear == null) {
        missingId = "passwdClear";
        break missingId;
      }

      // The same class check applies: the view under R.id.passwd_et must be a SafePasswordEditText
      // or a subclass.
      SafePasswordEditText passwdEt = rootView.findViewById(R.id.passwd_et);
      if (passwdEt == null) {
        missingId = "passwdEt";
        break missingId;
      }

      CheckBox passwdText = rootView.findViewById(R.id.passwd_text);
      if (passwdText == null) {
        missingId = "passwdText";
        break missingId;
      }

      TextView registBtn = rootView.findViewById(R.id.regist_btn);
      if (registBtn == null) {
        missingId = "registBtn";
        break missingId;
      }

      TextView tvAgree = rootView.findViewById(R.id.tv_agree);
      if (tvAgree == null) {
        missingId = "tvAgree";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // Arguments follow the constructor's parameter order; five are EditText and four each are
      // ImageView and TextView, so a swap among same-typed views would still compile and bind the
      // wrong view to a field.
      return new RegistByPhoneBinding((FrameLayout) rootView, captchaClear, captchaEt, captchaView,
          cbAgree, etLeft1, etLeft3, etLeft5, getCaptcha, idClear, idEt, ivAppBack, keyBoardLayout,
          passwdClear, passwdEt, passwdText, registBtn, tvAgree, tvTitle);
    }
    // Reached only through a break, so missingId is always assigned here; the message carries the
    // field name, not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
