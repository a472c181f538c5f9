/*
 * Binds a layout whose one referenced child is a BaseRecyclerView, exposed as bannerRecycler,
 * under a ConstraintLayout root. inflate builds R.layout.kt_item_home_banner and passes the root
 * to bind, which throws a NullPointerException if the recycler is absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.pc.lib.view.BaseRecyclerView;

public final class KtItemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecyclerView bannerRecycler;

  private KtItemHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecyclerView bannerRecycler) {
    this.rootView = rootView;
    this.bannerRecycler = bannerRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches the root manually only when attachToParent is true; a null parent in that case
    // fails at addView.
    View root = inflater.inflate(R.layout.kt_item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemHomeBannerBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // With a single lookup, the ID goes straight into findViewById instead of through a local
      // variable. A view of another type under bannerRecycler throws ClassCastException here.
      BaseRecyclerView bannerRecycler = rootView.findViewById(R.id.bannerRecycler);
      if (bannerRecycler == null) {
        missingId = "bannerRecycler";
        break missingId;
      }
      return new KtItemHomeBannerBinding((ConstraintLayout) rootView, bannerRecycler);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
