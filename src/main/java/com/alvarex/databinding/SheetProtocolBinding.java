/*
 * Wraps the inflated sheet_protocol layout in an object with typed, final references to its
 * ConstraintLayout root and four required children. The inflate overloads delegate to bind, which
 * looks up each child and throws a NullPointerException naming the first one missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SheetProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private SheetProtocolBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgree,
      @NonNull ImageButton ibClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.ibClose = ibClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is done with addView, so it must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static SheetProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if tv_content is missing, btnAgree and ibClose are
   * found, and the exception reads "Missing required view with ID: tvContent".
   */
  @NonNull
  public static SheetProtocolBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnAgree";
      Button btnAgree = rootView.findViewById(R.id.btn_agree);
      if (btnAgree == null) {
        break missingId;
      }

      missingId = "ibClose";
      ImageButton ibClose = rootView.findViewById(R.id.ib_close);
      if (ibClose == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new SheetProtocolBinding((ConstraintLayout) rootView, btnAgree, ibClose, tvContent,
          tvTitle);
    }
    // Only a break leads here, and each break follows the assignment naming its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
