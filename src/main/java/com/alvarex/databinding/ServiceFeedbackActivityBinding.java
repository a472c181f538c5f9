/*
 * Binds the service_feedback_activity layout to a holder with a LinearLayout root and eight
 * children. There are three ImageViews, three TextViews and two RelativeLayouts. inflate creates
 * the root, attaches it only on request, and calls bind. bind finds every child in a fixed order
 * and throws on the first one that is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ServiceFeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appRightMessagePoint;

  @NonNull
  public final TextView feedbackMark;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout rlConnectCustomerService;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final ImageView settingFragmentTextSizeArrow;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Private, so bind is the only way to obtain an instance. Its nine parameters must stay in the
   * order bind passes them.
   */
  private ServiceFeedbackActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appRightMessagePoint, @NonNull TextView feedbackMark,
      @NonNull TextView feedbackTitle, @NonNull ImageView imageView2,
      @NonNull RelativeLayout rlConnectCustomerService, @NonNull RelativeLayout rlFeedBack,
      @NonNull ImageView settingFragmentTextSizeArrow, @NonNull TextView tvTextSize) {
    this.rootView = rootView;
    this.appRightMessagePoint = appRightMessagePoint;
    this.feedbackMark = feedbackMark;
    this.feedbackTitle = feedbackTitle;
    this.imageView2 = imageView2;
    this.rlConnectCustomerService = rlConnectCustomerService;
    this.rlFeedBack = rlFeedBack;
    this.settingFragmentTextSizeArrow = settingFragmentTextSizeArrow;
    this.tvTextSize = tvTextSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With attachToParent true the root is added by addView
    // instead, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.service_feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      // The first lookup sets missingId before searching. A failure here therefore reports
      // appRightMessagePoint, and no other view is looked up.
      missingId = "appRightMessagePoint";
      ImageView appRightMessagePoint = rootView.findViewById(R.id.app_right_message_point);
      if (appRightMessagePoint == null) {
        break missingId;
      }

      missingId = "feedbackMark";
      TextView feedbackMark = rootView.findViewById(R.id.feedback_mark);
      if (feedbackMark == null) {
        break missingId;
      }

      missingId = "feedbackTitle";
      TextView feedbackTitle = rootView.findViewById(R.id.feedback_title);
      if (feedbackTitle == null) {
        break missingId;
      }

      missingId = "imageView2";
      // The field imageView2 and its resource ID share the same name. The lookup depends on that
      // ID existing somewhere under rootView.
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      missingId = "rlConnectCustomerService";
      // Both RelativeLayout lookups must succeed before the arrow image and the text-size label
      // are checked.
      RelativeLayout rlConnectCustomerService = rootView.findViewById(R.id.rl_connect_customer_service);
      if (rlConnectCustomerService == null) {
        break missingId;
      }

      missingId = "rlFeedBack";
      RelativeLayout rlFeedBack = rootView.findViewById(R.id.rl_feed_back);
      if (rlFeedBack == null) {
        break missingId;
      }

      missingId = "settingFragmentTextSizeArrow";
      ImageView settingFragmentTextSizeArrow = rootView.findViewById(R.id.setting_fragment_text_size_arrow);
      if (settingFragmentTextSizeArrow == null) {
        break missingId;
      }

      missingId = "tvTextSize";
      TextView tvTextSize = rootView.findViewById(R.id.tv_text_size);
      if (tvTextSize == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; otherwise ClassCastException is
      // thrown here rather than the NullPointerException below.
      return new ServiceFeedbackActivityBinding((LinearLayout) rootView, appRightMessagePoint,
          feedbackMark, feedbackTitle, imageView2, rlConnectCustomerService, rlFeedBack,
          settingFragmentTextSizeArrow, tvTextSize);
    }
    // If seven lookups succeed and only tv_text_size is missing, the message ends with
    // "tvTextSize", the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
