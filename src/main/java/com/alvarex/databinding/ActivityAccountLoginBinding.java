/*
 * Binds the account login layout to typed fields, one per required view, through three entry
 * points that all end in bind. inflate builds the layout from its resource and bind looks up each
 * view by id in a fixed order. The first missing view stops the lookups, and the resulting
 * exception names it. On success the private constructor stores the root and every view, and each
 * field stays final and non-null after that.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityAccountLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final SafePasswordEditText etPassword;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final PasswordKeyBoardLayout keyBoardLayout;

  @NonNull
  public final RelativeLayout llCaptcha;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCaptchaChange;

  @NonNull
  public final TextView tvCaptchaFail;

  @NonNull
  public final TextView tvCaptchaLoading;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind creates an instance, after every view has been found.
   */
  private ActivityAccountLoginBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull Button btnLogin, @NonNull CheckBox cbAgree,
      @NonNull EditText etAccount, @NonNull EditText etCaptcha,
      @NonNull SafePasswordEditText etPassword, @NonNull ImageView ivAppBack,
      @NonNull ImageView ivCaptcha, @NonNull PasswordKeyBoardLayout keyBoardLayout,
      @NonNull RelativeLayout llCaptcha, @NonNull TextView tvAgree,
      @NonNull TextView tvCaptchaChange, @NonNull TextView tvCaptchaFail,
      @NonNull TextView tvCaptchaLoading, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.etAccount = etAccount;
    this.etCaptcha = etCaptcha;
    this.etPassword = etPassword;
    this.ivAppBack = ivAppBack;
    this.ivCaptcha = ivCaptcha;
    this.keyBoardLayout = keyBoardLayout;
    this.llCaptcha = llCaptcha;
    this.tvAgree = tvAgree;
    this.tvCaptchaChange = tvCaptchaChange;
    this.tvCaptchaFail = tvCaptchaFail;
    this.tvCaptchaLoading = tvCaptchaLoading;
    this.tvForgetPassword = tvForgetPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the resource are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand when asked; parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report which view is missing.
    String missingView;
    missingId: {
      missingView = "articleTopLayout";
      // If a view with this id exists but has a different class, the assignment throws
      // ClassCastException here rather than the missing-view exception below.
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingView = "btnLogin";
      Button btnLogin = rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      missingView = "cbAgree";
      CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
      if (cbAgree == null) {
        break missingId;
      }

      missingView = "etAccount";
      EditText etAccount = rootView.findViewById(R.id.et_account);
      if (etAccount == null) {
        break missingId;
      }

      missingView = "etCaptcha";
      EditText etCaptcha = rootView.findViewById(R.id.et_captcha);
      if (etCaptcha == null) {
        break missingId;
      }

      missingView = "etPassword";
      // The password field must be the custom SafePasswordEditText type, not a plain EditText, for
      // the lookup to succeed.
      SafePasswordEditText etPassword = rootView.findViewById(R.id.et_password);
      if (etPassword == null) {
        break missingId;
      }

      missingView = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingView = "ivCaptcha";
      ImageView ivCaptcha = rootView.findViewById(R.id.iv_captcha);
      if (ivCaptcha == null) {
        break missingId;
      }

      missingView = "keyBoardLayout";
      PasswordKeyBoardLayout keyBoardLayout = rootView.findViewById(R.id.key_board_layout);
      if (keyBoardLayout == null) {
        break missingId;
      }

      missingView = "llCaptcha";
      RelativeLayout llCaptcha = rootView.findViewById(R.id.ll_captcha);
      if (llCaptcha == null) {
        break missingId;
      }

      missingView = "tvAgree";
      TextView tvAgree = rootView.findViewById(R.id.tv_agree);
      if (tvAgree == null) {
        break missingId;
      }

      missingView = "tvCaptchaChange";
      TextView tvCaptchaChange = rootView.findViewById(R.id.tv_captcha_change);
      if (tvCaptchaChange == null) {
        break missingId;
      }

      missingView = "tvCaptchaFail";
      TextView tvCaptchaFail = rootView.findViewById(R.id.tv_captcha_fail);
      if (tvCaptchaFail == null) {
        break missingId;
      }

      missingView = "tvCaptchaLoading";
      TextView tvCaptchaLoading = rootView.findViewById(R.id.tv_captcha_loading);
      if (tvCaptchaLoading == null) {
        break missingId;
      }

      missingView = "tvForgetPassword";
      TextView tvForgetPassword = rootView.findViewById(R.id.tv_forget_password);
      if (tvForgetPassword == null) {
        break missingId;
      }

      missingView = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout's root to be
      // a FrameLayout.
      return new ActivityAccountLoginBinding((FrameLayout) rootView, articleTopLayout, btnLogin,
          cbAgree, etAccount, etCaptcha, etPassword, ivAppBack, ivCaptcha, keyBoardLayout,
          llCaptcha, tvAgree, tvCaptchaChange, tvCaptchaFail, tvCaptchaLoading, tvForgetPassword,
          tvTitle);
    }
    // Only the first missing view is reported: if tv_captcha_fail were absent, missingView holds
    // "tvCaptchaFail" and the message ends with that name, whatever follows it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
