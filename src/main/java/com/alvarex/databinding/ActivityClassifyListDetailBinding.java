/*
 * Binds the classify list detail layout: a title bar, a filter bar, a content container and a
 * subscribe label under a ConstraintLayout root. inflate builds the layout from its resource and
 * bind finds the four views in a fixed order, then either wraps them in an instance or throws for
 * the first view that is missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.FilterBar;
import com.alvarex.common.widget.TitleBar;

public final class ActivityClassifyListDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterBar filterBarOut;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSubscribe;

  private ActivityClassifyListDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterBar filterBarOut, @NonNull FrameLayout flContent, @NonNull TitleBar titleBar,
      @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.filterBarOut = filterBarOut;
    this.flContent = flContent;
    this.titleBar = titleBar;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_classify_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyListDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so the exception can report which view is missing.
    String missingView;
    missingId: {
      missingView = "filterBarOut";
      // The resource id and the field name differ in form; the exception text uses the field name,
      // not the id.
      FilterBar filterBarOut = rootView.findViewById(R.id.filterBar_out);
      if (filterBarOut == null) {
        break missingId;
      }

      missingView = "flContent";
      FrameLayout flContent = rootView.findViewById(R.id.fl_content);
      if (flContent == null) {
        break missingId;
      }

      missingView = "titleBar";
      // TitleBar and FilterBar are the app's own widget types, so the views in the layout must be
      // exactly those classes.
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      missingView = "tvSubscribe";
      TextView tvSubscribe = rootView.findViewById(R.id.tv_subscribe);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityClassifyListDetailBinding((ConstraintLayout) rootView, filterBarOut,
          flContent, titleBar, tvSubscribe);
    }
    // Only the first absent view is named; for example, a missing fl_content yields "Missing
    // required view with ID: flContent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
