/*
 * Wraps an inflated dialog_layout view tree and keeps typed references to thirteen of its
 * descendant views, covering the title, message, icon, both buttons and the panels, so callers
 * need not repeat findViewById. Both inflate overloads create the tree from R.layout.dialog_layout
 * and pass its root to bind. bind looks up every child by id in a fixed order and builds the
 * instance only when all of them exist. getRoot returns the outermost RelativeLayout, which is the
 * view to place in a window or container.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class DialogLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts whatever view it receives to RelativeLayout, so a
   * layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final RelativeLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Reached only from bind, after every lookup has succeeded, so each field is non-null for the
   * life of the binding. The fields hold references to the live views, so later changes to those
   * views show through them.
   */
  private DialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull LinearLayout contentPanel,
      @NonNull FrameLayout customPanel, @NonNull ImageView icon, @NonNull RelativeLayout main,
      @NonNull TextView message, @NonNull TextView messageTitle, @NonNull LinearLayout parentPanel,
      @NonNull View titleDivider, @NonNull RelativeLayout titleTemplate,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentPanel = contentPanel;
    this.customPanel = customPanel;
    this.icon = icon;
    this.main = main;
    this.message = message;
    this.messageTitle = messageTitle;
    this.parentPanel = parentPanel;
    this.titleDivider = titleDivider;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params. The caller must attach
    // it, usually through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params that
    // match the parent's type without adding the view yet. Attachment happens just below, and only
    // when asked. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a child is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its binding field name.
    String missingId;
    // Labeled block: each failed lookup breaks out with missingId still holding the field name
    // being searched, which skips the constructor and falls through to the throw. The return
    // inside is reached only when all thirteen lookups find a view. The order of the checks
    // decides which name is reported when several views are absent.
    missingId: {
      // missingId is set before each findViewById call, so it always names the current lookup. For
      // example, if alertTitle is found but R.id.btn_left is absent, the break leaves missingId as
      // "btnLeft".
      missingId = "alertTitle";
      TextView alertTitle = rootView.findViewById(R.id.alertTitle);
      if (alertTitle == null) {
        break missingId;
      }

      missingId = "btnLeft";
      Button btnLeft = rootView.findViewById(R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      missingId = "btnRight";
      Button btnRight = rootView.findViewById(R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      missingId = "contentPanel";
      LinearLayout contentPanel = rootView.findViewById(R.id.contentPanel);
      if (contentPanel == null) {
        break missingId;
      }

      missingId = "customPanel";
      FrameLayout customPanel = rootView.findViewById(R.id.customPanel);
      if (customPanel == null) {
        break missingId;
      }

      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "main";
      RelativeLayout main = rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      missingId = "message";
      TextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        break missingId;
      }

      missingId = "messageTitle";
      TextView messageTitle = rootView.findViewById(R.id.message_title);
      if (messageTitle == null) {
        break missingId;
      }

      missingId = "parentPanel";
      LinearLayout parentPanel = rootView.findViewById(R.id.parentPanel);
      if (parentPanel == null) {
        break missingId;
      }

      missingId = "titleDivider";
      View titleDivider = rootView.findViewById(R.id.titleDivider);
      if (titleDivider == null) {
        break missingId;
      }

      missingId = "titleTemplate";
      RelativeLayout titleTemplate = rootView.findViewById(R.id.title_template);
      if (titleTemplate == null) {
        break missingId;
      }

      missingId = "topPanel";
      LinearLayout topPanel = rootView.findViewById(R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The cast is not checked at compile time. A root that is not a RelativeLayout throws
      // ClassCastException here, after all child lookups have succeeded.
      return new DialogLayoutBinding((RelativeLayout) rootView, alertTitle, btnLeft, btnRight,
          contentPanel, customPanel, icon, main, message, messageTitle, parentPanel, titleDivider,
          titleTemplate, topPanel);
    }
    // The message names the binding field, not the resource id. A missing R.id.message_title
    // yields "Missing required view with ID: messageTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
