/*
 * Holds typed references to the views of the fragment_phone_bind layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and then call bind. bind looks up
 * twelve child views by ID in declaration order and throws a NullPointerException naming the first
 * one it cannot find. Only a complete set of views reaches the private constructor, so every
 * public field of an instance is non-null.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.register.base.ImageCaptchaView;

public final class FragmentPhoneBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView border1;

  @NonNull
  public final TextView border2;

  @NonNull
  public final ImageView captchaClearIv;

  @NonNull
  public final EditText captchaEt;

  @NonNull
  public final LinearLayout captchaLl;

  /**
   * Typed as the app's ImageCaptchaView, so the view with ID captcha_view must be that class or a
   * subclass; otherwise the lookup in bind fails with ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final ImageCaptchaView captchaView;

  @NonNull
  public final TextView getCaptcha;

  @NonNull
  public final EditText idEt;

  @NonNull
  public final ImageView numberClearIv;

  @NonNull
  public final LinearLayout phoneLl;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final Button registBtn;

  /**
   * Private, so only bind creates instances; the parameter order must match the argument order of
   * the new call at the end of bind.
   */
  private FragmentPhoneBindBinding(@NonNull RelativeLayout rootView, @NonNull TextView border1,
      @NonNull TextView border2, @NonNull ImageView captchaClearIv, @NonNull EditText captchaEt,
      @NonNull LinearLayout captchaLl, @NonNull ImageCaptchaView captchaView,
      @NonNull TextView getCaptcha, @NonNull EditText idEt, @NonNull ImageView numberClearIv,
      @NonNull LinearLayout phoneLl, @NonNull TextView phoneNumTv, @NonNull Button registBtn) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border2 = border2;
    this.captchaClearIv = captchaClearIv;
    this.captchaEt = captchaEt;
    this.captchaLl = captchaLl;
    this.captchaView = captchaView;
    this.getCaptcha = getCaptcha;
    this.idEt = idEt;
    this.numberClearIv = numberClearIv;
    this.phoneLl = phoneLl;
    this.phoneNumTv = phoneNumTv;
    this.registBtn = registBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the returned View is the layout root, not
    // parent; parent only supplies LayoutParams, and addView below does the attaching, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBindBinding bind(@NonNull View rootView) {
    // On a missing view, missingName holds the binding field name used in the exception message.
    int id;
    String missingName;
    // A failed lookup sets missingName and breaks out, which skips the later lookups and the
    // constructor call.
    missingId: {
      id = R.id.border1;
      TextView border1 = rootView.findViewById(id);
      if (border1 == null) {
        missingName = "border1";
        break missingId;
      }

      id = R.id.border2;
      TextView border2 = rootView.findViewById(id);
      if (border2 == null) {
        missingName = "border2";
        break missingId;
      }

      id = R.id.captcha_clear_iv;
      ImageView captchaClearIv = rootView.findViewById(id);
      if (captchaClearIv == null) {
        missingName = "captchaClearIv";
        break missingId;
      }

      id = R.id.captcha_et;
      EditText captchaEt = rootView.findViewById(id);
      if (captchaEt == null) {
        missingName = "captchaEt";
        break missingId;
      }

      id = R.id.captcha_ll;
      LinearLayout captchaLl = rootView.findViewById(id);
      if (captchaLl == null) {
        missingName = "captchaLl";
        break missingId;
      }

      id = R.id.captcha_view;
      ImageCaptchaView captchaView = rootView.findViewById(id);
      if (captchaView == null) {
        missingName = "captchaView";
        break missingId;
      }

      id = R.id.get_captcha;
      TextView getCaptcha = rootView.findViewById(id);
      if (getCaptcha == null) {
        missingName = "getCaptcha";
        break missingId;
      }

      id = R.id.id_et;
      EditText idEt = rootView.findViewById(id);
      if (idEt == null) {
        missingName = "idEt";
        break missingId;
      }

      id = R.id.number_clear_iv;
      ImageView numberClearIv = rootView.findViewById(id);
      if (numberClearIv == null) {
        missingName = "numberClearIv";
        break missingId;
      }

      id = R.id.phone_ll;
      LinearLayout phoneLl = rootView.findViewById(id);
      if (phoneLl == null) {
        missingName = "phoneLl";
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = rootView.findViewById(id);
      if (phoneNumTv == null) {
        missingName = "phoneNumTv";
        break missingId;
      }

      id = R.id.regist_btn;
      // The field is typed Button, so regist_btn in the layout must be a Button or a subclass.
      Button registBtn = rootView.findViewById(id);
      if (registBtn == null) {
        missingName = "registBtn";
        break missingId;
      }

      return new FragmentPhoneBindBinding((RelativeLayout) rootView, border1, border2,
          captchaClearIv, captchaEt, captchaLl, captchaView, getCaptcha, idEt, numberClearIv,
          phoneLl, phoneNumTv, registBtn);
    }
    // Reached only through a break; for example, a layout that has border1 through captcha_view
    // but lacks get_captcha gives a message ending in getCaptcha.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
