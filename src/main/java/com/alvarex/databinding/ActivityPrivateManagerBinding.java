/*
 * Binds the activity_private_manager layout, a ConstraintLayout holding sixteen children, to typed
 * fields. inflate builds the tree and passes its root to bind, which finds each child by resource
 * ID in a fixed order and fills the holder through the private constructor. One child, the title
 * bar, is not kept as a view: bind wraps it in a TitilebarWhiteViewBinding, so this holder nests a
 * second binding. Any missing child makes bind throw, so a returned holder has every field set.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityPrivateManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRecommendStatus;

  @NonNull
  public final TextView collectMenu;

  @NonNull
  public final TextView infoOutput;

  @NonNull
  public final ConstraintLayout infoOutputLayout;

  @NonNull
  public final TextView permissionManager;

  @NonNull
  public final TextView personalInfo;

  @NonNull
  public final ConstraintLayout personalInfoLayout;

  @NonNull
  public final TextView personalRecommend;

  @NonNull
  public final TextView privateDesc;

  @NonNull
  public final ConstraintLayout privateLayout;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final ConstraintLayout recommendLayout;

  @NonNull
  public final TextView systemManager;

  @NonNull
  public final ConstraintLayout systemManagerLayout;

  @NonNull
  public final ConstraintLayout thirdLayout;

  /**
   * Holds a nested binding for the view with ID title_bar, not the view itself; bind builds it, so
   * callers reach the title bar's own parts through this object.
   */
  @NonNull
  public final TitilebarWhiteViewBinding titleBar;

  @NonNull
  public final ConstraintLayout userProtocolLayout;

  /**
   * Private so that bind is the only way in, which keeps the rule that each field has passed a
   * lookup.
   */
  private ActivityPrivateManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRecommendStatus, @NonNull TextView collectMenu,
      @NonNull TextView infoOutput, @NonNull ConstraintLayout infoOutputLayout,
      @NonNull TextView permissionManager, @NonNull TextView personalInfo,
      @NonNull ConstraintLayout personalInfoLayout, @NonNull TextView personalRecommend,
      @NonNull TextView privateDesc, @NonNull ConstraintLayout privateLayout,
      @NonNull TextView recommend, @NonNull ConstraintLayout recommendLayout,
      @NonNull TextView systemManager, @NonNull ConstraintLayout systemManagerLayout,
      @NonNull ConstraintLayout thirdLayout, @NonNull TitilebarWhiteViewBinding titleBar,
      @NonNull ConstraintLayout userProtocolLayout) {
    this.rootView = rootView;
    this.cbRecommendStatus = cbRecommendStatus;
    this.collectMenu = collectMenu;
    this.infoOutput = infoOutput;
    this.infoOutputLayout = infoOutputLayout;
    this.permissionManager = permissionManager;
    this.personalInfo = personalInfo;
    this.personalInfoLayout = personalInfoLayout;
    this.personalRecommend = personalRecommend;
    this.privateDesc = privateDesc;
    this.privateLayout = privateLayout;
    this.recommend = recommend;
    this.recommendLayout = recommendLayout;
    this.systemManager = systemManager;
    this.systemManagerLayout = systemManagerLayout;
    this.thirdLayout = thirdLayout;
    this.titleBar = titleBar;
    this.userProtocolLayout = userProtocolLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root, which bind
    // needs; parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_private_manager, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating; a null parent with attachToParent true cannot be
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateManagerBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // Every step writes the name it is about to check before looking it up, so breaking out of the
    // block leaves missingName naming the first view not found. Later lookups are skipped once one
    // fails.
    missingId: {
      id = R.id.cb_recommend_status;
      missingName = "cbRecommendStatus";
      CheckBox cbRecommendStatus = rootView.findViewById(id);
      if (cbRecommendStatus == null) {
        break missingId;
      }

      id = R.id.collect_menu;
      missingName = "collectMenu";
      TextView collectMenu = rootView.findViewById(id);
      if (collectMenu == null) {
        break missingId;
      }

      id = R.id.info_output;
      missingName = "infoOutput";
      TextView infoOutput = rootView.findViewById(id);
      if (infoOutput == null) {
        break missingId;
      }

      id = R.id.info_output_layout;
      missingName = "infoOutputLayout";
      ConstraintLayout infoOutputLayout = rootView.findViewById(id);
      if (infoOutputLayout == null) {
        break missingId;
      }

      id = R.id.permission_manager;
      missingName = "permissionManager";
      TextView permissionManager = rootView.findViewById(id);
      if (permissionManager == null) {
        break missingId;
      }

      id = R.id.personal_info;
      missingName = "personalInfo";
      TextView personalInfo = rootView.findViewById(id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.personal_info_layout;
      missingName = "personalInfoLayout";
      ConstraintLayout personalInfoLayout = rootView.findViewById(id);
      if (personalInfoLayout == null) {
        break missingId;
      }

      id = R.id.personal_recommend;
      missingName = "personalRecommend";
      TextView personalRecommend = rootView.findViewById(id);
      if (personalRecommend == null) {
        break missingId;
      }

      id = R.id.private_desc;
      missingName = "privateDesc";
      TextView privateDesc = rootView.findViewById(id);
      if (privateDesc == null) {
        break missingId;
      }

      id = R.id.private_layout;
      missingName = "privateLayout";
      ConstraintLayout privateLayout = rootView.findViewById(id);
      if (privateLayout == null) {
        break missingId;
      }

      id = R.id.recommend;
      missingName = "recommend";
      TextView recommend = rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      missingName = "recommendLayout";
      ConstraintLayout recommendLayout = rootView.findViewById(id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.system_manager;
      missingName = "systemManager";
      TextView systemManager = rootView.findViewById(id);
      if (systemManager == null) {
        break missingId;
      }

      id = R.id.system_manager_layout;
      missingName = "systemManagerLayout";
      ConstraintLayout systemManagerLayout = rootView.findViewById(id);
      if (systemManagerLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      missingName = "thirdLayout";
      ConstraintLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      missingName = "titleBar";
      // Looked up as a plain View because only the nested binding is kept; the null check runs
      // first so that bind on the next step never gets a null view.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before user_protocol_layout is checked, so if the title bar's own bind throws, that
      // error surfaces before any later missing view would be reported.
      TitilebarWhiteViewBinding binding_titleBar = TitilebarWhiteViewBinding.bind(titleBar);

      id = R.id.user_protocol_layout;
      missingName = "userProtocolLayout";
      ConstraintLayout userProtocolLayout = rootView.findViewById(id);
      if (userProtocolLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded and the title bar binding was built; the
      // order of arguments must match the constructor's parameter list.
      return new ActivityPrivateManagerBinding((ConstraintLayout) rootView, cbRecommendStatus,
          collectMenu, infoOutput, infoOutputLayout, permissionManager, personalInfo,
          personalInfoLayout, personalRecommend, privateDesc, privateLayout, recommend,
          recommendLayout, systemManager, systemManagerLayout, thirdLayout, binding_titleBar,
          userProtocolLayout);
    }
    // Example: if the layout has no view with ID recommend_layout, every check through recommend
    // passes, the next breaks, and the message ends in "recommendLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
