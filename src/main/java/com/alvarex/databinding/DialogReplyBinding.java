/*
 * Binds the dialog_reply layout: its LinearLayout root plus three TextViews found by id. Either
 * inflate overload builds the layout and delegates to bind. bind checks the views in the order
 * lookAtTheOriginal, tvCancel, tvReplyDirectly and throws, naming the first one absent.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class DialogReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lookAtTheOriginal;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReplyDirectly;

  /**
   * Called only from bind once all three lookups succeed, so none of the public fields is ever
   * null.
   */
  private DialogReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lookAtTheOriginal, @NonNull TextView tvCancel,
      @NonNull TextView tvReplyDirectly) {
    this.rootView = rootView;
    this.lookAtTheOriginal = lookAtTheOriginal;
    this.tvCancel = tvCancel;
    this.tvReplyDirectly = tvReplyDirectly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape layout params here. With attachToParent true it must be
    // non-null because of the addView call below.
    View root = inflater.inflate(R.layout.dialog_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // A null result breaks out of the block with missingId naming that field. For example, if
    // look_at_the_original is present but tv_cancel is not, the message ends in "tvCancel".
    missingId: {
      missingId = "lookAtTheOriginal";
      TextView lookAtTheOriginal = rootView.findViewById(R.id.look_at_the_original);
      if (lookAtTheOriginal == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvReplyDirectly";
      TextView tvReplyDirectly = rootView.findViewById(R.id.tv_reply_directly);
      if (tvReplyDirectly == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DialogReplyBinding((LinearLayout) rootView, lookAtTheOriginal, tvCancel,
          tvReplyDirectly);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
