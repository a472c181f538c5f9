/*
 * Binds the binding_by_phone layout, a LinearLayout root with a FragmentContainerView, an
 * ImageView and a TextView. inflate hands the fresh root to bind, which looks up the three
 * children by ID. It throws on the first absent one and otherwise builds the instance.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class BindingByPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.contentLL, whose ID name matches the field exactly rather than following the
   * snake_case of the other IDs.
   */
  @NonNull
  public final FragmentContainerView contentLL;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvTitle;

  private BindingByPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView contentLL, @NonNull ImageView ivAppBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLL = contentLL;
    this.ivAppBack = ivAppBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindingByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindingByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if any, supplies layout params only, and attachment happens
    // below through addView.
    View root = inflater.inflate(R.layout.binding_by_phone, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindingByPhoneBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId names the view being looked up. When contentLL and tvTitle are both absent, the
    // message reports "contentLL" because it is checked first.
    missingId: {
      missingId = "contentLL";
      FragmentContainerView contentLL = rootView.findViewById(R.id.contentLL);
      if (contentLL == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new BindingByPhoneBinding((LinearLayout) rootView, contentLL, ivAppBack, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
