/*
 * Binds the app_yzm_dialog_layout resource to typed fields: the cancel and sure text views, the
 * etYzm input, the ivYzm image, the makeSureBox container and the title text. inflate inflates the
 * layout and passes its root to bind. bind resolves each child in order and builds the binding
 * only when all six are found. A missing one ends the search at that child with a
 * NullPointerException carrying its field name.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class AppYzmDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText etYzm;

  @NonNull
  public final ImageView ivYzm;

  @NonNull
  public final LinearLayout makeSureBox;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  /**
   * bind is the only caller, and it passes each argument only after checking it is non-null.
   */
  private AppYzmDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText etYzm, @NonNull ImageView ivYzm, @NonNull LinearLayout makeSureBox,
      @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etYzm = etYzm;
    this.ivYzm = ivYzm;
    this.makeSureBox = makeSureBox;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppYzmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppYzmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only informs the root's layout params. When attachToParent is true, the
    // parent.addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.app_yzm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppYzmDialogLayoutBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.cancel;
      missingId = "cancel";
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.et_yzm;
      missingId = "etYzm";
      EditText etYzm = rootView.findViewById(id);
      if (etYzm == null) {
        break missingId;
      }

      id = R.id.iv_yzm;
      missingId = "ivYzm";
      ImageView ivYzm = rootView.findViewById(id);
      if (ivYzm == null) {
        break missingId;
      }

      id = R.id.make_sure_box;
      missingId = "makeSureBox";
      LinearLayout makeSureBox = rootView.findViewById(id);
      if (makeSureBox == null) {
        break missingId;
      }

      id = R.id.sure;
      missingId = "sure";
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the com.pc.lib R class rather than the app's
      // own R. The title view in the layout must therefore carry that id.
      id = com.pc.lib.R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Needs a LinearLayout root for the cast to succeed.
      return new AppYzmDialogLayoutBinding((LinearLayout) rootView, cancel, etYzm, ivYzm,
          makeSureBox, sure, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
