/*
 * Turns the activity_flowshare layout into an object holding typed references to its root and nine
 * required views. inflate creates the view tree and delegates to bind. bind looks up the views by
 * resource ID in declaration order and either builds the binding or throws, naming the first ID it
 * could not find. A returned instance therefore never holds a null field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityFlowshareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etFlowShareWifiPwd;

  @NonNull
  public final TextView hotSpotTv;

  @NonNull
  public final ImageView ivFlowShareCode;

  @NonNull
  public final ImageView ivFlowShareWifiPwd;

  @NonNull
  public final TextView tvFlowShareNum;

  @NonNull
  public final TextView tvFlowShareStepOne;

  @NonNull
  public final TextView tvFlowShareStepTwo;

  @NonNull
  public final TextView tvFlowShareThx;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ActivityFlowshareBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etFlowShareWifiPwd, @NonNull TextView hotSpotTv,
      @NonNull ImageView ivFlowShareCode, @NonNull ImageView ivFlowShareWifiPwd,
      @NonNull TextView tvFlowShareNum, @NonNull TextView tvFlowShareStepOne,
      @NonNull TextView tvFlowShareStepTwo, @NonNull TextView tvFlowShareThx) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFlowShareWifiPwd = etFlowShareWifiPwd;
    this.hotSpotTv = hotSpotTv;
    this.ivFlowShareCode = ivFlowShareCode;
    this.ivFlowShareWifiPwd = ivFlowShareWifiPwd;
    this.tvFlowShareNum = tvFlowShareNum;
    this.tvFlowShareStepOne = tvFlowShareStepOne;
    this.tvFlowShareStepTwo = tvFlowShareStepTwo;
    this.tvFlowShareThx = tvFlowShareThx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowshareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root and not parent; the parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_flowshare, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowshareBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    // id is reassigned before each lookup, and break jumps past the return, so the throw below
    // always sees the name of the lookup that failed. Example: if btn_submit exists but
    // et_flow_share_wifi_pwd does not, id holds "etFlowShareWifiPwd" at the break and none of the
    // remaining seven lookups run.
    missingId: {
      id = "btnSubmit";
      Button btnSubmit = rootView.findViewById(R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = "etFlowShareWifiPwd";
      EditText etFlowShareWifiPwd = rootView.findViewById(R.id.et_flow_share_wifi_pwd);
      if (etFlowShareWifiPwd == null) {
        break missingId;
      }

      id = "hotSpotTv";
      TextView hotSpotTv = rootView.findViewById(R.id.hot_spot_tv);
      if (hotSpotTv == null) {
        break missingId;
      }

      id = "ivFlowShareCode";
      ImageView ivFlowShareCode = rootView.findViewById(R.id.iv_flow_share_code);
      if (ivFlowShareCode == null) {
        break missingId;
      }

      id = "ivFlowShareWifiPwd";
      ImageView ivFlowShareWifiPwd = rootView.findViewById(R.id.iv_flow_share_wifi_pwd);
      if (ivFlowShareWifiPwd == null) {
        break missingId;
      }

      id = "tvFlowShareNum";
      TextView tvFlowShareNum = rootView.findViewById(R.id.tv_flow_share_num);
      if (tvFlowShareNum == null) {
        break missingId;
      }

      id = "tvFlowShareStepOne";
      TextView tvFlowShareStepOne = rootView.findViewById(R.id.tv_flow_share_step_one);
      if (tvFlowShareStepOne == null) {
        break missingId;
      }

      id = "tvFlowShareStepTwo";
      TextView tvFlowShareStepTwo = rootView.findViewById(R.id.tv_flow_share_step_two);
      if (tvFlowShareStepTwo == null) {
        break missingId;
      }

      id = "tvFlowShareThx";
      TextView tvFlowShareThx = rootView.findViewById(R.id.tv_flow_share_thx);
      if (tvFlowShareThx == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast with
      // ClassCastException after all lookups have succeeded.
      return new ActivityFlowshareBinding((LinearLayout) rootView, btnSubmit, etFlowShareWifiPwd,
          hotSpotTv, ivFlowShareCode, ivFlowShareWifiPwd, tvFlowShareNum, tvFlowShareStepOne,
          tvFlowShareStepTwo, tvFlowShareThx);
    }
    // The message carries the field name, not the resource name, e.g. "etFlowShareWifiPwd" rather
    // than et_flow_share_wifi_pwd.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
