/*
 * Binds the activity_find_back_password layout to typed references for its root and fifteen
 * required child views. inflate builds the view tree and passes it to bind. bind finds each child
 * by resource ID and hands them to the private constructor. Only bind calls the constructor, and
 * it returns only after every lookup succeeds, so no public field of an instance is ever null. A
 * layout missing any of the fifteen IDs makes bind throw rather than return a partial binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityFindBackPasswordBinding implements ViewBinding {
  /**
   * Holds the view that bind received, typed as LinearLayout so getRoot can return it without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityFindBackPassword;

  @NonNull
  public final ProgressBar appProgressbar;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final EditText findBackPasswdEditTextAccount;

  @NonNull
  public final EditText findBackPasswdEditTextCaptcha;

  @NonNull
  public final RelativeLayout idResultLl;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView registResultTv;

  @NonNull
  public final RelativeLayout rlNextSubmit;

  @NonNull
  public final TextView tvNewTip;

  @NonNull
  public final TextView tvNextSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYzmTip;

  /**
   * Private so that bind is the only way to create an instance; every argument has already passed
   * bind's null check, so the constructor just stores them.
   */
  private ActivityFindBackPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityFindBackPassword, @NonNull ProgressBar appProgressbar,
      @NonNull RelativeLayout articleTopLayout, @NonNull EditText findBackPasswdEditTextAccount,
      @NonNull EditText findBackPasswdEditTextCaptcha, @NonNull RelativeLayout idResultLl,
      @NonNull ImageView ivAppBack, @NonNull ImageView ivCaptcha, @NonNull ImageView ivClear,
      @NonNull TextView registResultTv, @NonNull RelativeLayout rlNextSubmit,
      @NonNull TextView tvNewTip, @NonNull TextView tvNextSubmit, @NonNull TextView tvTitle,
      @NonNull TextView tvYzmTip) {
    this.rootView = rootView;
    this.activityFindBackPassword = activityFindBackPassword;
    this.appProgressbar = appProgressbar;
    this.articleTopLayout = articleTopLayout;
    this.findBackPasswdEditTextAccount = findBackPasswdEditTextAccount;
    this.findBackPasswdEditTextCaptcha = findBackPasswdEditTextCaptcha;
    this.idResultLl = idResultLl;
    this.ivAppBack = ivAppBack;
    this.ivCaptcha = ivCaptcha;
    this.ivClear = ivClear;
    this.registResultTv = registResultTv;
    this.rlNextSubmit = rlNextSubmit;
    this.tvNewTip = tvNewTip;
    this.tvNextSubmit = tvNextSubmit;
    this.tvTitle = tvTitle;
    this.tvYzmTip = tvYzmTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * to anything.
   */
  @NonNull
  public static ActivityFindBackPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindBackPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's own root rather than
    // parent. The parent, when given, only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_find_back_password, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindBackPasswordBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    // Each step sets id before its lookup, so a null result breaks out of the block with id naming
    // exactly that field, and later lookups are skipped. Example: if iv_captcha is absent, the
    // seven earlier lookups succeed, id is "ivCaptcha" at the break, and the message becomes
    // "Missing required view with ID: ivCaptcha".
    missingId: {
      id = "activityFindBackPassword";
      // findViewById also checks the view it is called on, so this lookup succeeds if the root
      // itself carries this ID.
      LinearLayout activityFindBackPassword = rootView.findViewById(R.id.activity_find_back_password);
      if (activityFindBackPassword == null) {
        break missingId;
      }

      id = "appProgressbar";
      ProgressBar appProgressbar = rootView.findViewById(R.id.app_progressbar);
      if (appProgressbar == null) {
        break missingId;
      }

      id = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = "findBackPasswdEditTextAccount";
      EditText findBackPasswdEditTextAccount = rootView.findViewById(R.id.find_back_passwd_editText_account);
      if (findBackPasswdEditTextAccount == null) {
        break missingId;
      }

      id = "findBackPasswdEditTextCaptcha";
      EditText findBackPasswdEditTextCaptcha = rootView.findViewById(R.id.find_back_passwd_editText_captcha);
      if (findBackPasswdEditTextCaptcha == null) {
        break missingId;
      }

      id = "idResultLl";
      RelativeLayout idResultLl = rootView.findViewById(R.id.id_result_ll);
      if (idResultLl == null) {
        break missingId;
      }

      id = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      id = "ivCaptcha";
      ImageView ivCaptcha = rootView.findViewById(R.id.iv_captcha);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = "ivClear";
      ImageView ivClear = rootView.findViewById(R.id.iv_clear);
      if (ivClear == null) {
        break missingId;
      }

      id = "registResultTv";
      TextView registResultTv = rootView.findViewById(R.id.regist_result_tv);
      if (registResultTv == null) {
        break missingId;
      }

      id = "rlNextSubmit";
      RelativeLayout rlNextSubmit = rootView.findViewById(R.id.rl_next_submit);
      if (rlNextSubmit == null) {
        break missingId;
      }

      id = "tvNewTip";
      TextView tvNewTip = rootView.findViewById(R.id.tv_new_tip);
      if (tvNewTip == null) {
        break missingId;
      }

      id = "tvNextSubmit";
      TextView tvNextSubmit = rootView.findViewById(R.id.tv_next_submit);
      if (tvNextSubmit == null) {
        break missingId;
      }

      id = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = "tvYzmTip";
      TextView tvYzmTip = rootView.findViewById(R.id.tv_yzm_tip);
      if (tvYzmTip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; another root type throws
      // ClassCastException here even when all fifteen views were found.
      return new ActivityFindBackPasswordBinding((LinearLayout) rootView,
          activityFindBackPassword, appProgressbar, articleTopLayout, findBackPasswdEditTextAccount,
          findBackPasswdEditTextCaptcha, idResultLl, ivAppBack, ivCaptcha, ivClear,
          registResultTv, rlNextSubmit, tvNewTip, tvNextSubmit, tvTitle, tvYzmTip);
    }
    // Only a break reaches this line, so id always names the first lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
