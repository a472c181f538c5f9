/*
 * Gives typed access to the layout_loading_view layout: a RelativeLayout root, a TextView, and an
 * included progress bar exposed as its own LayoutProgressbarBinding. bind finds the included
 * view's root, wraps it with that binding's bind, then finds the TextView, throwing naming the
 * first lookup that fails.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included layout; its views are reached through this object rather than
   * directly.
   */
  @NonNull
  public final LayoutProgressbarBinding loadlayoutLoading;

  @NonNull
  public final TextView tvNickname;

  private LayoutLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutProgressbarBinding loadlayoutLoading, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.loadlayoutLoading = loadlayoutLoading;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // The include is looked up as a plain View because only its root is needed to build the
      // nested binding.
      id = R.id.loadlayout_loading;
      missingName = "loadlayoutLoading";
      View loadlayoutLoading = rootView.findViewById(id);
      if (loadlayoutLoading == null) {
        break missingId;
      }
      // Runs before tvNickname is looked up, so any failure inside the nested bind surfaces first.
      LayoutProgressbarBinding binding_loadlayoutLoading = LayoutProgressbarBinding.bind(loadlayoutLoading);

      id = R.id.tv_nickname;
      missingName = "tvNickname";
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new LayoutLoadingViewBinding((RelativeLayout) rootView, binding_loadlayoutLoading,
          tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
