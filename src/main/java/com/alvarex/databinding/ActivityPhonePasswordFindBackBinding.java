/*
 * Wraps the phone password find-back layout in a typed holder of its LinearLayout root and
 * nineteen children, including a PasswordKeyBoardLayout and a SafePasswordEditText from another
 * package. The inflate overloads build the view tree and pass it to bind. bind looks every child
 * up by resource id and casts it to its field's type; only after all nineteen are found does it
 * pass them to the private constructor. Every field is therefore assigned once and is non-null for
 * the holder's lifetime. A missing child stops bind with a NullPointerException naming the field,
 * and a view of the wrong class fails at its cast with ClassCastException.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

public final class ActivityPhonePasswordFindBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appProgressbar;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final ImageView captchaClearIv;

  @NonNull
  public final EditText captchaEt;

  @NonNull
  public final LinearLayout captchaLl;

  @NonNull
  public final TextView getCaptcha;

  @NonNull
  public final RelativeLayout idResultRl;

  @NonNull
  public final ImageView ivAppBack;

  /**
   * Typed as PasswordKeyBoardLayout, so the view under key_board_layout must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final PasswordKeyBoardLayout keyBoardLayout;

  @NonNull
  public final SafePasswordEditText passwdEt;

  @NonNull
  public final LinearLayout passwdLl;

  /**
   * The view at password_change_iv must be a CheckBox or a subclass, or bind fails at its cast.
   */
  @NonNull
  public final CheckBox passwordChangeIv;

  @NonNull
  public final ImageView passwordClearIv;

  @NonNull
  public final LinearLayout phoneLl;

  @NonNull
  public final TextView registResultTv;

  @NonNull
  public final RelativeLayout rlNextSubmit;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvNextSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and positional: bind passes nineteen views in this exact order. Many share a type,
   * such as the TextViews and LinearLayouts, so a swapped argument compiles but binds the wrong
   * view.
   */
  private ActivityPhonePasswordFindBackBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar appProgressbar, @NonNull RelativeLayout articleTopLayout,
      @NonNull ImageView captchaClearIv, @NonNull EditText captchaEt,
      @NonNull LinearLayout captchaLl, @NonNull TextView getCaptcha,
      @NonNull RelativeLayout idResultRl, @NonNull ImageView ivAppBack,
      @NonNull PasswordKeyBoardLayout keyBoardLayout, @NonNull SafePasswordEditText passwdEt,
      @NonNull LinearLayout passwdLl, @NonNull CheckBox passwordChangeIv,
      @NonNull ImageView passwordClearIv, @NonNull LinearLayout phoneLl,
      @NonNull TextView registResultTv, @NonNull RelativeLayout rlNextSubmit,
      @NonNull TextView tvAccount, @NonNull TextView tvNextSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appProgressbar = appProgressbar;
    this.articleTopLayout = articleTopLayout;
    this.captchaClearIv = captchaClearIv;
    this.captchaEt = captchaEt;
    this.captchaLl = captchaLl;
    this.getCaptcha = getCaptcha;
    this.idResultRl = idResultRl;
    this.ivAppBack = ivAppBack;
    this.keyBoardLayout = keyBoardLayout;
    this.passwdEt = passwdEt;
    this.passwdLl = passwdLl;
    this.passwordChangeIv = passwordChangeIv;
    this.passwordClearIv = passwordClearIv;
    this.phoneLl = phoneLl;
    this.registResultTv = registResultTv;
    this.rlNextSubmit = rlNextSubmit;
    this.tvAccount = tvAccount;
    this.tvNextSubmit = tvNextSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonePasswordFindBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonePasswordFindBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent, which is what bind
    // must search and cast; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_phone_password_find_back, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonePasswordFindBackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one aborts with its field name.
    String missingId;
    // Each failed check leaves this labeled block by break, with missingId set to the field just
    // tried, skipping the return and landing on the throw.
    missingId: {
      missingId = "appProgressbar";
      // findViewById searches rootView and its descendants; if one id occurs twice, the first view
      // met in its depth-first walk is bound.
      ProgressBar appProgressbar = (ProgressBar) rootView.findViewById(R.id.app_progressbar);
      if (appProgressbar == null) {
        break missingId;
      }

      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = (RelativeLayout) rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "captchaClearIv";
      ImageView captchaClearIv = (ImageView) rootView.findViewById(R.id.captcha_clear_iv);
      if (captchaClearIv == null) {
        break missingId;
      }

      missingId = "captchaEt";
      EditText captchaEt = (EditText) rootView.findViewById(R.id.captcha_et);
      if (captchaEt == null) {
        break missingId;
      }

      missingId = "captchaLl";
      LinearLayout captchaLl = (LinearLayout) rootView.findViewById(R.id.captcha_ll);
      if (captchaLl == null) {
        break missingId;
      }

      missingId = "getCaptcha";
      TextView getCaptcha = (TextView) rootView.findViewById(R.id.get_captcha);
      if (getCaptcha == null) {
        break missingId;
      }

      missingId = "idResultRl";
      RelativeLayout idResultRl = (RelativeLayout) rootView.findViewById(R.id.id_result_rl);
      if (idResultRl == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = (ImageView) rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "keyBoardLayout";
      PasswordKeyBoardLayout keyBoardLayout = (PasswordKeyBoardLayout) rootView.findViewById(R.id.key_board_layout);
      if (keyBoardLayout == null) {
        break missingId;
      }

      missingId = "passwdEt";
      // The cast here needs the password field to be a SafePasswordEditText; a plain EditText
      // under passwd_et would throw ClassCastException rather than the missing-view error.
      SafePasswordEditText passwdEt = (SafePasswordEditText) rootView.findViewById(R.id.passwd_et);
      if (passwdEt == null) {
        break missingId;
      }

      missingId = "passwdLl";
      LinearLayout passwdLl = (LinearLayout) rootView.findViewById(R.id.passwd_ll);
      if (passwdLl == null) {
        break missingId;
      }

      missingId = "passwordChangeIv";
      CheckBox passwordChangeIv = (CheckBox) rootView.findViewById(R.id.password_change_iv);
      if (passwordChangeIv == null) {
        break missingId;
      }

      missingId = "passwordClearIv";
      ImageView passwordClearIv = (ImageView) rootView.findViewById(R.id.password_clear_iv);
      if (passwordClearIv == null) {
        break missingId;
      }

      missingId = "phoneLl";
      LinearLayout phoneLl = (LinearLayout) rootView.findViewById(R.id.phone_ll);
      if (phoneLl == null) {
        break missingId;
      }

      missingId = "registResultTv";
      TextView registResultTv = (TextView) rootView.findViewById(R.id.regist_result_tv);
      if (registResultTv == null) {
        break missingId;
      }

      missingId = "rlNextSubmit";
      RelativeLayout rlNextSubmit = (RelativeLayout) rootView.findViewById(R.id.rl_next_submit);
      if (rlNextSubmit == null) {
        break missingId;
      }

      missingId = "tvAccount";
      TextView tvAccount = (TextView) rootView.findViewById(R.id.tv_account);
      if (tvAccount == null) {
        break missingId;
      }

      missingId = "tvNextSubmit";
      TextView tvNextSubmit = (TextView) rootView.findViewById(R.id.tv_next_submit);
      if (tvNextSubmit == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires this layout's LinearLayout root, so a root of another type
      // throws ClassCastException here even though every lookup passed.
      return new ActivityPhonePasswordFindBackBinding((LinearLayout) rootView, appProgressbar,
          articleTopLayout, captchaClearIv, captchaEt, captchaLl, getCaptcha, idResultRl, ivAppBack,
          keyBoardLayout, passwdEt, passwdLl, passwordChangeIv, passwordClearIv, phoneLl,
          registResultTv, rlNextSubmit, tvAccount, tvNextSubmit, tvTitle);
    }
    // Example: with captcha_et and tv_title both absent, the chain stops at the fourth lookup, so
    // the message names captchaEt only and tv_title is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
