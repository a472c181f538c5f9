/*
 * Wraps the permission-manager layout in a typed holder of its ConstraintLayout root and eleven
 * children. inflate builds the view tree and passes it to bind, which looks each child up by id
 * and casts it. The title bar is the exception: its subtree is handed to
 * TitilebarWhiteViewBinding.bind, so the field holds that nested binding rather than a raw View.
 * Only when every lookup succeeds does bind call the private constructor; the first missing child
 * aborts with a NullPointerException naming its field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout camaraPermissionLayout;

  @NonNull
  public final TextView camaraStatus;

  @NonNull
  public final TextView collectMenu;

  @NonNull
  public final TextView floatPermission;

  @NonNull
  public final ConstraintLayout floatPermissionLayout;

  @NonNull
  public final TextView floatStatus;

  @NonNull
  public final TextView tip;

  /**
   * Holds the nested binding for the title bar, so its children are reached through this object
   * instead of by further lookups on the root.
   */
  @NonNull
  public final TitilebarWhiteViewBinding titleBar;

  @NonNull
  public final TextView writePermission;

  @NonNull
  public final ConstraintLayout writePermissionLayout;

  @NonNull
  public final TextView writeStatus;

  /**
   * Only bind calls this, after each argument has been checked. Same-typed arguments such as the
   * several TextViews must stay in this order, or fields get the wrong views.
   */
  private ActivityPermissionManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout camaraPermissionLayout, @NonNull TextView camaraStatus,
      @NonNull TextView collectMenu, @NonNull TextView floatPermission,
      @NonNull ConstraintLayout floatPermissionLayout, @NonNull TextView floatStatus,
      @NonNull TextView tip, @NonNull TitilebarWhiteViewBinding titleBar,
      @NonNull TextView writePermission, @NonNull ConstraintLayout writePermissionLayout,
      @NonNull TextView writeStatus) {
    this.rootView = rootView;
    this.camaraPermissionLayout = camaraPermissionLayout;
    this.camaraStatus = camaraStatus;
    this.collectMenu = collectMenu;
    this.floatPermission = floatPermission;
    this.floatPermissionLayout = floatPermissionLayout;
    this.floatStatus = floatStatus;
    this.tip = tip;
    this.titleBar = titleBar;
    this.writePermission = writePermission;
    this.writePermissionLayout = writePermissionLayout;
    this.writeStatus = writeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one aborts with its field name.
    String missingId;
    // break missingId jumps past the return to the throw, carrying the field name assigned just
    // before the failed lookup.
    missingId: {
      missingId = "camaraPermissionLayout";
      ConstraintLayout camaraPermissionLayout = (ConstraintLayout) rootView.findViewById(R.id.camara_permission_layout);
      if (camaraPermissionLayout == null) {
        break missingId;
      }

      missingId = "camaraStatus";
      TextView camaraStatus = (TextView) rootView.findViewById(R.id.camara_status);
      if (camaraStatus == null) {
        break missingId;
      }

      missingId = "collectMenu";
      TextView collectMenu = (TextView) rootView.findViewById(R.id.collect_menu);
      if (collectMenu == null) {
        break missingId;
      }

      missingId = "floatPermission";
      TextView floatPermission = (TextView) rootView.findViewById(R.id.float_permission);
      if (floatPermission == null) {
        break missingId;
      }

      missingId = "floatPermissionLayout";
      ConstraintLayout floatPermissionLayout = (ConstraintLayout) rootView.findViewById(R.id.float_permission_layout);
      if (floatPermissionLayout == null) {
        break missingId;
      }

      missingId = "floatStatus";
      TextView floatStatus = (TextView) rootView.findViewById(R.id.float_status);
      if (floatStatus == null) {
        break missingId;
      }

      missingId = "tip";
      TextView tip = (TextView) rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "titleBar";
      // Kept as a plain View with no cast; its type only matters to the nested bind below.
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the last three lookups, so any exception from the nested bind propagates
      // before writePermission, writePermissionLayout and writeStatus are checked.
      TitilebarWhiteViewBinding binding_titleBar = TitilebarWhiteViewBinding.bind(titleBar);

      missingId = "writePermission";
      TextView writePermission = (TextView) rootView.findViewById(R.id.write_permission);
      if (writePermission == null) {
        break missingId;
      }

      missingId = "writePermissionLayout";
      ConstraintLayout writePermissionLayout = (ConstraintLayout) rootView.findViewById(R.id.write_permission_layout);
      if (writePermissionLayout == null) {
        break missingId;
      }

      missingId = "writeStatus";
      TextView writeStatus = (TextView) rootView.findViewById(R.id.write_status);
      if (writeStatus == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. Casting rootView requires the layout
      // root itself, and binding a view of a different type throws ClassCastException.
      return new ActivityPermissionManagerBinding((ConstraintLayout) rootView,
          camaraPermissionLayout, camaraStatus, collectMenu, floatPermission, floatPermissionLayout,
          floatStatus, tip, binding_titleBar, writePermission, writePermissionLayout, writeStatus);
    }
    // Example: if write_status is the only absent view, the message ends in writeStatus, and by
    // then the title bar has already been bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
