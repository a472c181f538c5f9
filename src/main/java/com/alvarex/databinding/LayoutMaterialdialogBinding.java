/*
 * Gives typed access to the views of the layout_materialdialog layout, rooted at a LinearLayout.
 * inflate builds the tree and hands it to bind, which looks up six children by ID and throws
 * naming the first absent one. Otherwise the binding holds final references to the four
 * LinearLayout containers and the message and title TextViews.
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

public final class LayoutMaterialdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * buttonLayout, contentView, materialBackground and messageContentView are all typed
   * LinearLayout, so the layout must use that class or a subclass for each.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout materialBackground;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageContentView;

  @NonNull
  public final TextView title;

  private LayoutMaterialdialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout contentView,
      @NonNull LinearLayout materialBackground, @NonNull TextView message,
      @NonNull LinearLayout messageContentView, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentView = contentView;
    this.materialBackground = materialBackground;
    this.message = message;
    this.messageContentView = messageContentView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaterialdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog tree with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaterialdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView instead of by inflate so the dialog root is returned; passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_materialdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaterialdialogBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // missingName is the field name assigned before each lookup, so a missing message_content_view
    // ID reports messageContentView.
    missingId: {
      id = R.id.buttonLayout;
      missingName = "buttonLayout";
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      missingName = "contentView";
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.material_background;
      missingName = "materialBackground";
      LinearLayout materialBackground = rootView.findViewById(id);
      if (materialBackground == null) {
        break missingId;
      }

      id = R.id.message;
      missingName = "message";
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_content_view;
      missingName = "messageContentView";
      LinearLayout messageContentView = rootView.findViewById(id);
      if (messageContentView == null) {
        break missingId;
      }

      // title alone takes its ID from com.pc.lib.R; the other five use com.alvarex.R.
      id = com.pc.lib.R.id.title;
      missingName = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a LinearLayout for the cast.
      return new LayoutMaterialdialogBinding((LinearLayout) rootView, buttonLayout, contentView,
          materialBackground, message, messageContentView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
