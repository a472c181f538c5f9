/*
 * Binds the activity_exchange_personal_info layout, under a LinearLayout root, to eleven child
 * views. These include four EditText fields, a Button and a back ImageView. inflate reads the
 * layout resource and sends the root to bind. bind resolves the IDs in alphabetical order of field
 * name and throws at the first one it cannot find. Only a complete set reaches the private
 * constructor, whose final fields then hold those exact views.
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

public final class ActivityExchangePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final Button btReceiveSave;

  /**
   * One of four EditText fields, along with edReceiveEmail, edReceiveName and edReceivePhone. All
   * four are found by ID in bind and must be EditText or a subtype of it.
   */
  @NonNull
  public final EditText edReceiveAddress;

  @NonNull
  public final EditText edReceiveEmail;

  @NonNull
  public final EditText edReceiveName;

  @NonNull
  public final EditText edReceivePhone;

  @NonNull
  public final ImageView ivAppBack;

  /**
   * line is typed as plain View, so bind accepts any view under R.id.line without a narrower type
   * check.
   */
  @NonNull
  public final View line;

  /**
   * Typed as LinearLayout; the lookup uses R.id.ll and reports "ll" if it is absent.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final View titlebarDivider;

  @NonNull
  public final TextView tvArticleTittle;

  private ActivityExchangePersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull Button btReceiveSave,
      @NonNull EditText edReceiveAddress, @NonNull EditText edReceiveEmail,
      @NonNull EditText edReceiveName, @NonNull EditText edReceivePhone,
      @NonNull ImageView ivAppBack, @NonNull View line, @NonNull LinearLayout ll,
      @NonNull View titlebarDivider, @NonNull TextView tvArticleTittle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.btReceiveSave = btReceiveSave;
    this.edReceiveAddress = edReceiveAddress;
    this.edReceiveEmail = edReceiveEmail;
    this.edReceiveName = edReceiveName;
    this.edReceivePhone = edReceivePhone;
    this.ivAppBack = ivAppBack;
    this.line = line;
    this.ll = ll;
    this.titlebarDivider = titlebarDivider;
    this.tvArticleTittle = tvArticleTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, because parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout parameters, and attaching
    // happens through addView below. With attachToParent true and parent null, that call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_exchange_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangePersonalInfoBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is updated before each of the eleven lookups, so a break reports the first missing
    // view in alphabetical order of field name. For example, if both ed_receive_phone and ll are
    // absent, the message names "edReceivePhone" only, because the block exits at the first null.
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "btReceiveSave";
      Button btReceiveSave = rootView.findViewById(R.id.bt_receive_save);
      if (btReceiveSave == null) {
        break missingId;
      }

      missingId = "edReceiveAddress";
      EditText edReceiveAddress = rootView.findViewById(R.id.ed_receive_address);
      if (edReceiveAddress == null) {
        break missingId;
      }

      missingId = "edReceiveEmail";
      EditText edReceiveEmail = rootView.findViewById(R.id.ed_receive_email);
      if (edReceiveEmail == null) {
        break missingId;
      }

      missingId = "edReceiveName";
      EditText edReceiveName = rootView.findViewById(R.id.ed_receive_name);
      if (edReceiveName == null) {
        break missingId;
      }

      missingId = "edReceivePhone";
      EditText edReceivePhone = rootView.findViewById(R.id.ed_receive_phone);
      if (edReceivePhone == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "line";
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "ll";
      LinearLayout ll = rootView.findViewById(R.id.ll);
      if (ll == null) {
        break missingId;
      }

      missingId = "titlebarDivider";
      View titlebarDivider = rootView.findViewById(R.id.titlebar_divider);
      if (titlebarDivider == null) {
        break missingId;
      }

      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(R.id.tv_article_tittle);
      if (tvArticleTittle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // eleven lookups have succeeded.
      return new ActivityExchangePersonalInfoBinding((LinearLayout) rootView, articleTopLayout,
          btReceiveSave, edReceiveAddress, edReceiveEmail, edReceiveName, edReceivePhone, ivAppBack,
          line, ll, titlebarDivider, tvArticleTittle);
    }
    // Reached only after a break, with missingId holding the field name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
