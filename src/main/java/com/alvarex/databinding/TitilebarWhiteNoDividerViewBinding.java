/*
 * Binds the four children of the titilebar_white_no_divider_view layout to typed final fields.
 * Both inflate paths build the tree from that layout and hand its root to bind. bind finds each
 * child by ID in a fixed order and returns a binding only when every lookup succeeds; otherwise it
 * throws, naming the missing field. The root must be a RelativeLayout, which getRoot returns
 * unchanged.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class TitilebarWhiteNoDividerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  @NonNull
  public final Button btnTitlebarRight;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvTitle;

  private TitilebarWhiteNoDividerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull Button btnTitlebarRight,
      @NonNull ImageView ivAppBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.btnTitlebarRight = btnTitlebarRight;
    this.ivAppBack = ivAppBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitilebarWhiteNoDividerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into params and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitilebarWhiteNoDividerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root params suited to that
    // parent. Attachment happens only through addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.titilebar_white_no_divider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitilebarWhiteNoDividerViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    // Lookups run in field order and stop at the first miss, so only one name is reported. For
    // example, if both btnTitlebarRight and tvTitle are absent, the message names
    // btnTitlebarRight.
    missingId: {
      id = R.id.article_top_layout;
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(id);
      if (articleTopLayout == null) {
        break missingId;
      }

      id = R.id.btn_titlebar_right;
      missingId = "btnTitlebarRight";
      // findViewById is generic, so a view with this ID that is not a Button fails with
      // ClassCastException at this assignment instead of yielding null.
      Button btnTitlebarRight = rootView.findViewById(id);
      if (btnTitlebarRight == null) {
        break missingId;
      }

      id = R.id.iv_app_back;
      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(id);
      if (ivAppBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means bind accepts only trees whose root has that type.
      return new TitilebarWhiteNoDividerViewBinding((RelativeLayout) rootView, articleTopLayout,
          btnTitlebarRight, ivAppBack, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
