/*
 * Binds the seven children of the app_pull_listview_header layout to typed fields: two images, a
 * progress bar, two text views and two containers. inflate inflates the layout and delegates to
 * bind. bind checks the children in declaration order and stops at the first one absent from the
 * tree, throwing a NullPointerException with that field's name. If all are present, it constructs
 * a binding whose fields are all non-null. Each inflate call yields a new tree and a new binding
 * over it.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AppPullListviewHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the view under which every field was
   * looked up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView xlistviewHeaderArrow;

  @NonNull
  public final RelativeLayout xlistviewHeaderContent;

  @NonNull
  public final TextView xlistviewHeaderHintTextview;

  @NonNull
  public final ImageView xlistviewHeaderImage;

  @NonNull
  public final ProgressBar xlistviewHeaderProgressbar;

  @NonNull
  public final LinearLayout xlistviewHeaderText;

  @NonNull
  public final TextView xlistviewHeaderTime;

  private AppPullListviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView xlistviewHeaderArrow, @NonNull RelativeLayout xlistviewHeaderContent,
      @NonNull TextView xlistviewHeaderHintTextview, @NonNull ImageView xlistviewHeaderImage,
      @NonNull ProgressBar xlistviewHeaderProgressbar, @NonNull LinearLayout xlistviewHeaderText,
      @NonNull TextView xlistviewHeaderTime) {
    this.rootView = rootView;
    this.xlistviewHeaderArrow = xlistviewHeaderArrow;
    this.xlistviewHeaderContent = xlistviewHeaderContent;
    this.xlistviewHeaderHintTextview = xlistviewHeaderHintTextview;
    this.xlistviewHeaderImage = xlistviewHeaderImage;
    this.xlistviewHeaderProgressbar = xlistviewHeaderProgressbar;
    this.xlistviewHeaderText = xlistviewHeaderText;
    this.xlistviewHeaderTime = xlistviewHeaderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppPullListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppPullListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflater uses parent only for layout params. The explicit
    // addView below performs the attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.app_pull_listview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppPullListviewHeaderBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    // Lookups run in a fixed order, so the error names the first failure. For example, if both the
    // arrow and the time text were missing, the message names xlistviewHeaderArrow, because the
    // break happens before the time text is tried.
    missingId: {
      id = R.id.xlistview_header_arrow;
      missingId = "xlistviewHeaderArrow";
      ImageView xlistviewHeaderArrow = rootView.findViewById(id);
      if (xlistviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.xlistview_header_content;
      missingId = "xlistviewHeaderContent";
      RelativeLayout xlistviewHeaderContent = rootView.findViewById(id);
      if (xlistviewHeaderContent == null) {
        break missingId;
      }

      id = R.id.xlistview_header_hint_textview;
      missingId = "xlistviewHeaderHintTextview";
      TextView xlistviewHeaderHintTextview = rootView.findViewById(id);
      if (xlistviewHeaderHintTextview == null) {
        break missingId;
      }

      id = R.id.xlistview_header_image;
      missingId = "xlistviewHeaderImage";
      ImageView xlistviewHeaderImage = rootView.findViewById(id);
      if (xlistviewHeaderImage == null) {
        break missingId;
      }

      id = R.id.xlistview_header_progressbar;
      missingId = "xlistviewHeaderProgressbar";
      ProgressBar xlistviewHeaderProgressbar = rootView.findViewById(id);
      if (xlistviewHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.xlistview_header_text;
      missingId = "xlistviewHeaderText";
      LinearLayout xlistviewHeaderText = rootView.findViewById(id);
      if (xlistviewHeaderText == null) {
        break missingId;
      }

      id = R.id.xlistview_header_time;
      missingId = "xlistviewHeaderTime";
      TextView xlistviewHeaderTime = rootView.findViewById(id);
      if (xlistviewHeaderTime == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. The argument order must match the
      // constructor's parameter order: several parameters share a type (two ImageViews, two
      // TextViews), so a swap would still compile but fill the wrong fields.
      return new AppPullListviewHeaderBinding((LinearLayout) rootView, xlistviewHeaderArrow,
          xlistviewHeaderContent, xlistviewHeaderHintTextview, xlistviewHeaderImage,
          xlistviewHeaderProgressbar, xlistviewHeaderText, xlistviewHeaderTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
