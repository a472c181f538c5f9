/*
 * Binds the activity_login_main layout, rooted in a ConstraintLayout, to fourteen typed view
 * fields. inflate produces the view tree and calls bind. bind resolves each field by resource ID
 * in the order the fields are declared, and either returns a fully populated binding or throws for
 * the first ID it cannot find. No field of a returned instance is null, and the instance keeps no
 * other state.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityLoginMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageButton btnPasswordLogin;

  @NonNull
  public final ImageButton btnQqLogin;

  @NonNull
  public final ImageButton btnWechatLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * findViewById's generic result is cast to the declared type on assignment, so a view with ID
   * guideline3 that is not a Guideline throws ClassCastException inside bind.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvQq;

  /**
   * Declared as plain View, so any widget carrying the ID view satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Every argument comes from bind after its null check; the constructor only stores them.
   */
  private ActivityLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnLogin, @NonNull ImageButton btnPasswordLogin,
      @NonNull ImageButton btnQqLogin, @NonNull ImageButton btnWechatLogin,
      @NonNull CheckBox cbPrivacy, @NonNull Guideline guideline3, @NonNull ImageView ivLogo,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView2,
      @NonNull TextView tvOtherLogin, @NonNull TextView tvPrivacy, @NonNull TextView tvQq,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.btnPasswordLogin = btnPasswordLogin;
    this.btnQqLogin = btnQqLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.cbPrivacy = cbPrivacy;
    this.guideline3 = guideline3;
    this.ivLogo = ivLogo;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvQq = tvQq;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root rather than parent, which
    // bind needs to search under and cast.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    // parent must be non-null when attachToParent is true; the one-argument overload always passes
    // null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    // Fourteen lookups run in field order, and the first that returns null breaks out with id
    // already set to that field's name. Example: if btn_wechat_login is missing, the four lookups
    // before it succeed and the exception reads "Missing required view with ID: btnWechatLogin".
    missingId: {
      id = "btnClose";
      ImageButton btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = "btnLogin";
      Button btnLogin = rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = "btnPasswordLogin";
      ImageButton btnPasswordLogin = rootView.findViewById(R.id.btn_password_login);
      if (btnPasswordLogin == null) {
        break missingId;
      }

      id = "btnQqLogin";
      ImageButton btnQqLogin = rootView.findViewById(R.id.btn_qq_login);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = "btnWechatLogin";
      ImageButton btnWechatLogin = rootView.findViewById(R.id.btn_wechat_login);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = "cbPrivacy";
      CheckBox cbPrivacy = rootView.findViewById(R.id.cb_privacy);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = "guideline3";
      Guideline guideline3 = rootView.findViewById(R.id.guideline3);
      if (guideline3 == null) {
        break missingId;
      }

      id = "ivLogo";
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      id = "linearLayout2";
      LinearLayout linearLayout2 = rootView.findViewById(R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = "textView2";
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = "tvOtherLogin";
      TextView tvOtherLogin = rootView.findViewById(R.id.tv_other_login);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = "tvPrivacy";
      TextView tvPrivacy = rootView.findViewById(R.id.tv_privacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = "tvQq";
      TextView tvQq = rootView.findViewById(R.id.tv_qq);
      if (tvQq == null) {
        break missingId;
      }

      id = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; otherwise ClassCastException is
      // thrown after all fourteen views were found.
      return new ActivityLoginMainBinding((ConstraintLayout) rootView, btnClose, btnLogin,
          btnPasswordLogin, btnQqLogin, btnWechatLogin, cbPrivacy, guideline3, ivLogo,
          linearLayout2, textView2, tvOtherLogin, tvPrivacy, tvQq, view);
    }
    // Only a break reaches this line, so id always names a failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
