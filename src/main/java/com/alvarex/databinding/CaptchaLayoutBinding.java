/*
 * Gives direct field access to the fourteen views in the captcha_layout resource under a
 * RelativeLayout root. Its IDs, field names and check order are the same as
 * BindCaptchaLayoutBinding's, but it inflates captcha_layout instead. Objects come only from bind,
 * which checks every view before the private constructor runs, so each field holds a found view.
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

public final class CaptchaLayoutBinding implements ViewBinding {
  /**
   * Stored already cast to RelativeLayout so getRoot can return the concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six btn fields are declared as plain View; anything beyond View members requires the
   * caller to cast.
   */
  @NonNull
  public final View btn1;

  @NonNull
  public final View btn2;

  @NonNull
  public final View btn3;

  @NonNull
  public final View btn4;

  @NonNull
  public final View btn5;

  @NonNull
  public final View btn6;

  @NonNull
  public final RelativeLayout captchaLayout;

  @NonNull
  public final RelativeLayout captchaRl;

  @NonNull
  public final ImageView checkRight;

  @NonNull
  public final ImageView checkWrong;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTip;

  private CaptchaLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View btn1,
      @NonNull View btn2, @NonNull View btn3, @NonNull View btn4, @NonNull View btn5,
      @NonNull View btn6, @NonNull RelativeLayout captchaLayout, @NonNull RelativeLayout captchaRl,
      @NonNull ImageView checkRight, @NonNull ImageView checkWrong, @NonNull ImageView ivCaptcha,
      @NonNull ImageView ivThumb, @NonNull TextView tvRefresh, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.captchaLayout = captchaLayout;
    this.captchaRl = captchaRl;
    this.checkRight = checkRight;
    this.checkWrong = checkWrong;
    this.ivCaptcha = ivCaptcha;
    this.ivThumb = ivThumb;
    this.tvRefresh = tvRefresh;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a parent, inflate would otherwise return the parent,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.captcha_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Before each lookup missingId takes the field name, and a null result breaks out of this
    // labeled block. For a layout missing check_wrong, btn1 through checkRight pass, missingId
    // ends as "checkWrong", and ivCaptcha onward are never searched.
    missingId: {
      missingId = "btn1";
      View btn1 = rootView.findViewById(R.id.btn1);
      if (btn1 == null) {
        break missingId;
      }

      missingId = "btn2";
      View btn2 = rootView.findViewById(R.id.btn2);
      if (btn2 == null) {
        break missingId;
      }

      missingId = "btn3";
      View btn3 = rootView.findViewById(R.id.btn3);
      if (btn3 == null) {
        break missingId;
      }

      missingId = "btn4";
      View btn4 = rootView.findViewById(R.id.btn4);
      if (btn4 == null) {
        break missingId;
      }

      missingId = "btn5";
      View btn5 = rootView.findViewById(R.id.btn5);
      if (btn5 == null) {
        break missingId;
      }

      missingId = "btn6";
      View btn6 = rootView.findViewById(R.id.btn6);
      if (btn6 == null) {
        break missingId;
      }

      missingId = "captchaLayout";
      // findViewById also matches rootView itself, so if the root carries R.id.captcha_layout this
      // field and rootView are the same view.
      RelativeLayout captchaLayout = rootView.findViewById(R.id.captcha_layout);
      if (captchaLayout == null) {
        break missingId;
      }

      missingId = "captchaRl";
      RelativeLayout captchaRl = rootView.findViewById(R.id.captcha_rl);
      if (captchaRl == null) {
        break missingId;
      }

      missingId = "checkRight";
      ImageView checkRight = rootView.findViewById(R.id.check_right);
      if (checkRight == null) {
        break missingId;
      }

      missingId = "checkWrong";
      ImageView checkWrong = rootView.findViewById(R.id.check_wrong);
      if (checkWrong == null) {
        break missingId;
      }

      missingId = "ivCaptcha";
      ImageView ivCaptcha = rootView.findViewById(R.id.iv_captcha);
      if (ivCaptcha == null) {
        break missingId;
      }

      missingId = "ivThumb";
      ImageView ivThumb = rootView.findViewById(R.id.iv_thumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "tvRefresh";
      TextView tvRefresh = rootView.findViewById(R.id.tv_refresh);
      if (tvRefresh == null) {
        break missingId;
      }

      missingId = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      return new CaptchaLayoutBinding((RelativeLayout) rootView, btn1, btn2, btn3, btn4, btn5, btn6,
          captchaLayout, captchaRl, checkRight, checkWrong, ivCaptcha, ivThumb, tvRefresh, tvTip);
    }
    // Reached only by break, e.g. "Missing required view with ID: checkWrong".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
