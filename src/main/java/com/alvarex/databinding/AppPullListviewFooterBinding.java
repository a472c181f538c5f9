/*
 * Binds the app_pull_listview_footer layout. inflate creates the view tree and passes its root to
 * bind, which finds the footer content container and the progress image by id and wraps them, with
 * the root, in one binding. A missing child stops the lookup at that child and raises a
 * NullPointerException naming its field, so bind never returns a partly filled binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AppPullListviewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout xlistviewFooterContent;

  @NonNull
  public final ImageView xlistviewFooterProgressbar;

  private AppPullListviewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout xlistviewFooterContent, @NonNull ImageView xlistviewFooterProgressbar) {
    this.rootView = rootView;
    this.xlistviewFooterContent = xlistviewFooterContent;
    this.xlistviewFooterProgressbar = xlistviewFooterProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPullListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and the
    // returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPullListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_pull_listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPullListviewFooterBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    // Each step records the id and field name first, then looks the view up. Breaking out of this
    // labeled block skips the constructor and lands on the throw with the name of the child that
    // was not found.
    missingId: {
      id = R.id.xlistview_footer_content;
      missingId = "xlistviewFooterContent";
      RelativeLayout xlistviewFooterContent = rootView.findViewById(id);
      if (xlistviewFooterContent == null) {
        break missingId;
      }

      id = R.id.xlistview_footer_progressbar;
      missingId = "xlistviewFooterProgressbar";
      ImageView xlistviewFooterProgressbar = rootView.findViewById(id);
      if (xlistviewFooterProgressbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new AppPullListviewFooterBinding((RelativeLayout) rootView, xlistviewFooterContent,
          xlistviewFooterProgressbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
