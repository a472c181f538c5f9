/*
 * Binds the views of the personal center layout resource to typed, non-null fields, so callers
 * reach each view without repeating lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass a root they already inflated straight to
 * bind. bind looks up each required id under the root in a fixed order. It stops at the first id
 * that is absent and throws with that field's name; otherwise it hands every view it found to the
 * private constructor. All references are final, so they cannot be repointed after construction,
 * though the views they refer to remain mutable.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.cropphoto.CircularImage;

import com.alvarex.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field has
 * passed bind's null check before it is assigned.
 */
public final class LayoutPersonalCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts it to LinearLayout, so a root
   * of any other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appRightMessagePoint;

  /**
   * Typed as plain View, so a view of any class carrying the bar1 id satisfies the lookup.
   */
  @NonNull
  public final View bar1;

  /**
   * Typed as CheckBox, so the view under cb_night_mode must be a CheckBox or a subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbNightMode;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectLabel;

  @NonNull
  public final TextView couponCount;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponLabel;

  @NonNull
  public final ImageView feedbackArrowRight;

  @NonNull
  public final ImageView feedbackRightPoint;

  @NonNull
  public final ImageView helpIcon;

  /**
   * Typed as RelativeLayout, which is the container type bind expects under iv_app_setting.
   */
  @NonNull
  public final RelativeLayout ivAppSetting;

  /**
   * Uses CircularImage from the shared crop-photo package, so the view under iv_avatar must be of
   * that class for bind to succeed.
   */
  @NonNull
  public final CircularImage ivAvatar;

  @NonNull
  public final ImageView ivImageClipLeft;

  @NonNull
  public final ImageView ivMessageCenterIcon;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final ImageView ivSignCenterIcon;

  @NonNull
  public final ImageView ivUserExpendIcon;

  @NonNull
  public final TextView levelHigh;

  @NonNull
  public final RelativeLayout levelLayout;

  @NonNull
  public final TextView levelLow;

  @NonNull
  public final LinearLayout llUserExtend;

  @NonNull
  public final TextView messageCenterTitle;

  @NonNull
  public final LinearLayout myContentView;

  @NonNull
  public final TextView personalGiftFlag;

  @NonNull
  public final TextView personalSignFlag;

  @NonNull
  public final TextView processLabel;

  @NonNull
  public final RelativeLayout rlCoupon;

  @NonNull
  public final RelativeLayout rlFavorite;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlMessageCenter;

  @NonNull
  public final RelativeLayout rlMyTipoff;

  @NonNull
  public final RelativeLayout rlSign;

  @NonNull
  public final RelativeLayout rlTipoff;

  @NonNull
  public final RelativeLayout rlTipoffCount;

  /**
   * Typed as ScrollView; the fields for views inside it are looked up from the root as well, not
   * from this view.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ImageView settingArrowRight;

  @NonNull
  public final RelativeLayout settingFragmentClear;

  @NonNull
  public final TextView settingFragmentClearmemory;

  @NonNull
  public final TextView settingFragmentClearmemoryData;

  @NonNull
  public final RelativeLayout settingFragmentMode2;

  @NonNull
  public final TextView tipoffCount;

  @NonNull
  public final ImageView tipoffIcon;

  @NonNull
  public final TextView tipoffLabel;

  @NonNull
  public final ImageView tipoffMark;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tvExchangeGif;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSignDayCount;

  @NonNull
  public final TextView tvTipoff;

  @NonNull
  public final TextView tvUsername;

  /**
   * Stores references only and performs no lookups or checks, so its caller must pass non-null
   * views in the declared order. Many parameters share a type, such as the many TextView ones.
   * Swapping two same-typed arguments at the call site would still compile and would silently wire
   * fields to the wrong views.
   */
  private LayoutPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appRightMessagePoint, @NonNull View bar1, @NonNull CheckBox cbNightMode,
      @NonNull TextView collectCount, @NonNull ImageView collectIcon, @NonNull TextView collectLabel,
      @NonNull TextView couponCount, @NonNull ImageView couponIcon, @NonNull TextView couponLabel,
      @NonNull ImageView feedbackArrowRight, @NonNull ImageView feedbackRightPoint,
      @NonNull ImageView helpIcon, @NonNull RelativeLayout ivAppSetting,
      @NonNull CircularImage ivAvatar, @NonNull ImageView ivImageClipLeft,
      @NonNull ImageView ivMessageCenterIcon, @NonNull ImageView ivSettingIcon,
      @NonNull ImageView ivSignCenterIcon, @NonNull ImageView ivUserExpendIcon,
      @NonNull TextView levelHigh, @NonNull RelativeLayout levelLayout, @NonNull TextView levelLow,
      @NonNull LinearLayout llUserExtend, @NonNull TextView messageCenterTitle,
      @NonNull LinearLayout myContentView, @NonNull TextView personalGiftFlag,
      @NonNull TextView personalSignFlag, @NonNull TextView processLabel,
      @NonNull RelativeLayout rlCoupon, @NonNull RelativeLayout rlFavorite,
      @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlMessageCenter,
      @NonNull RelativeLayout rlMyTipoff, @NonNull RelativeLayout rlSign,
      @NonNull RelativeLayout rlTipoff, @NonNull RelativeLayout rlTipoffCount,
      @NonNull ScrollView scrollview, @NonNull ImageView settingArrowRight,
      @NonNull RelativeLayout settingFragmentClear, @NonNull TextView settingFragmentClearmemory,
      @NonNull TextView settingFragmentClearmemoryData,
      @NonNull RelativeLayout settingFragmentMode2, @NonNull TextView tipoffCount,
      @NonNull ImageView tipoffIcon, @NonNull TextView tipoffLabel, @NonNull ImageView tipoffMark,
      @NonNull LinearLayout tipsLayout, @NonNull TextView tvExchangeGif,
      @NonNull TextView tvFeedback, @NonNull TextView tvGold, @NonNull TextView tvScore,
      @NonNull TextView tvSignDayCount, @NonNull TextView tvTipoff, @NonNull TextView tvUsername) {
    // The root is stored first and kept private; every other assignment copies one argument into
    // the public field of the same name.
    this.rootView = rootView;
    this.appRightMessagePoint = appRightMessagePoint;
    this.bar1 = bar1;
    this.cbNightMode = cbNightMode;
    this.collectCount = collectCount;
    this.collectIcon = collectIcon;
    this.collectLabel = collectLabel;
    this.couponCount = couponCount;
    this.couponIcon = couponIcon;
    this.couponLabel = couponLabel;
    this.feedbackArrowRight = feedbackArrowRight;
    this.feedbackRightPoint = feedbackRightPoint;
    this.helpIcon = helpIcon;
    this.ivAppSetting = ivAppSetting;
    this.ivAvatar = ivAvatar;
    this.ivImageClipLeft = ivImageClipLeft;
    this.ivMessageCenterIcon = ivMessageCenterIcon;
    this.ivSettingIcon = ivSettingIcon;
    this.ivSignCenterIcon = ivSignCenterIcon;
    this.ivUserExpendIcon = ivUserExpendIcon;
    this.levelHigh = levelHigh;
    this.levelLayout = levelLayout;
    this.levelLow = levelLow;
    this.llUserExtend = llUserExtend;
    this.messageCenterTitle = messageCenterTitle;
    this.myContentView = myContentView;
    this.personalGiftFlag = personalGiftFlag;
    this.personalSignFlag = personalSignFlag;
    this.processLabel = processLabel;
    this.rlCoupon = rlCoupon;
    this.rlFavorite = rlFavorite;
    this.rlFeedback = rlFeedback;
    this.rlMessageCenter = rlMessageCenter;
    this.rlMyTipoff = rlMyTipoff;
    this.rlSign = rlSign;
    this.rlTipoff = rlTipoff;
    this.rlTipoffCount = rlTipoffCount;
    this.scrollview = scrollview;
    this.settingArrowRight = settingArrowRight;
    this.settingFragmentClear = settingFragmentClear;
    this.settingFragmentClearmemory = settingFragmentClearmemory;
    this.settingFragmentClearmemoryData = settingFragmentClearmemoryData;
    this.settingFragmentMode2 = settingFragmentMode2;
    this.tipoffCount = tipoffCount;
    this.tipoffIcon = tipoffIcon;
    this.tipoffLabel = tipoffLabel;
    this.tipoffMark = tipoffMark;
    this.tipsLayout = tipsLayout;
    this.tvExchangeGif = tvExchangeGif;
    this.tvFeedback = tvFeedback;
    this.tvGold = tvGold;
    this.tvScore = tvScore;
    this.tvSignDayCount = tvSignDayCount;
    this.tvTipoff = tvTipoff;
    this.tvUsername = tvUsername;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout; the value is the same root object
   * that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes are not turned into layout params by any
   * container, and nothing is attached.
   */
  @NonNull
  public static LayoutPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that match the parent's type.
    // Attaching is left false here and done by hand below, so the returned view is the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_personal_center, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException. The view is added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout, whether it came from inflate or elsewhere. Each
   * required view must be the root itself or lie somewhere beneath it, because findViewById also
   * checks the view it is called on.
   */
  @NonNull
  public static LayoutPersonalCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported by it.
    String missingId;
    // The labeled block lets any failed lookup jump past the return straight to the throw at the
    // end. Control can leave the block without returning only through a break.
    missingId: {
      // missingId is overwritten before each lookup, so when a break fires it holds the name of
      // the field whose lookup just failed.
      missingId = "appRightMessagePoint";
      // findViewById takes its type from the local variable. A view found under this id but of
      // another class therefore raises ClassCastException here instead of producing null.
      ImageView appRightMessagePoint = rootView.findViewById(R.id.app_right_message_point);
      // Null means no view with this id exists at or below rootView, which ends the whole bind
      // with an exception naming this field.
      if (appRightMessagePoint == null) {
        break missingId;
      }

      missingId = "bar1";
      // Because the local is typed as View, no cast can fail for this id; only a missing view
      // stops bind here.
      View bar1 = rootView.findViewById(R.id.bar1);
      if (bar1 == null) {
        break missingId;
      }

      missingId = "cbNightMode";
      // The CheckBox type is enforced here, so a plain view under cb_night_mode fails now and not
      // later when the checkbox is used.
      CheckBox cbNightMode = rootView.findViewById(R.id.cb_night_mode);
      if (cbNightMode == null) {
        break missingId;
      }

      missingId = "collectCount";
      TextView collectCount = rootView.findViewById(R.id.collect_count);
      if (collectCount == null) {
        break missingId;
      }

      missingId = "collectIcon";
      ImageView collectIcon = rootView.findViewById(R.id.collect_icon);
      if (collectIcon == null) {
        break missingId;
      }

      missingId = "collectLabel";
      TextView collectLabel = rootView.findViewById(R.id.collect_label);
      if (collectLabel == null) {
        break missingId;
      }

      missingId = "couponCount";
      TextView couponCount = rootView.findViewById(R.id.coupon_count);
      if (couponCount == null) {
        break missingId;
      }

      missingId = "couponIcon";
      ImageView couponIcon = rootView.findViewById(R.id.coupon_icon);
      if (couponIcon == null) {
        break missingId;
      }

      missingId = "couponLabel";
      TextView couponLabel = rootView.findViewById(R.id.coupon_label);
      if (couponLabel == null) {
        break missingId;
      }

      missingId = "feedbackArrowRight";
      ImageView feedbackArrowRight = rootView.findViewById(R.id.feedback_arrow_right);
      if (feedbackArrowRight == null) {
        break missingId;
      }

      missingId = "feedbackRightPoint";
      ImageView feedbackRightPoint = rootView.findViewById(R.id.feedback_right_point);
      if (feedbackRightPoint == null) {
        break missingId;
      }

      missingId = "helpIcon";
      ImageView helpIcon = rootView.findViewById(R.id.help_icon);
      if (helpIcon == null) {
        break missingId;
      }

      missingId = "ivAppSetting";
      RelativeLayout ivAppSetting = rootView.findViewById(R.id.iv_app_setting);
      if (ivAppSetting == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      // The declared CircularImage type is checked at this lookup, so any other image view class
      // under iv_avatar throws ClassCastException here.
      CircularImage ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivImageClipLeft";
      ImageView ivImageClipLeft = rootView.findViewById(R.id.iv_image_clip_left);
      if (ivImageClipLeft == null) {
        break missingId;
      }

      missingId = "ivMessageCenterIcon";
      ImageView ivMessageCenterIcon = rootView.findViewById(R.id.iv_message_center_icon);
      if (ivMessageCenterIcon == null) {
        break missingId;
      }

      missingId = "ivSettingIcon";
      ImageView ivSettingIcon = rootView.findViewById(R.id.iv_setting_icon);
      if (ivSettingIcon == null) {
        break missingId;
      }

      missingId = "ivSignCenterIcon";
      ImageView ivSignCenterIcon = rootView.findViewById(R.id.iv_sign_center_icon);
      if (ivSignCenterIcon == null) {
        break missingId;
      }

      missingId = "ivUserExpendIcon";
      ImageView ivUserExpendIcon = rootView.findViewById(R.id.iv_user_expend_icon);
      if (ivUserExpendIcon == null) {
        break missingId;
      }

      missingId = "levelHigh";
      TextView levelHigh = rootView.findViewById(R.id.level_high);
      if (levelHigh == null) {
        break missingId;
      }

      missingId = "levelLayout";
      RelativeLayout levelLayout = rootView.findViewById(R.id.level_layout);
      if (levelLayout == null) {
        break missingId;
      }

      missingId = "levelLow";
      TextView levelLow = rootView.findViewById(R.id.level_low);
      if (levelLow == null) {
        break missingId;
      }

      missingId = "llUserExtend";
      // A nested container is found by id like any leaf view, since the search covers the whole
      // subtree whatever the nesting depth.
      LinearLayout llUserExtend = rootView.findViewById(R.id.ll_user_extend);
      if (llUserExtend == null) {
        break missingId;
      }

      missingId = "messageCenterTitle";
      TextView messageCenterTitle = rootView.findViewById(R.id.message_center_title);
      if (messageCenterTitle == null) {
        break missingId;
      }

      missingId = "myContentView";
      // The views beneath myContentView are still looked up from rootView, so moving them between
      // containers in the layout does not change this code.
      LinearLayout myContentView = rootView.findViewById(R.id.my_content_view);
      if (myContentView == null) {
        break missingId;
      }

      missingId = "personalGiftFlag";
      TextView personalGiftFlag = rootView.findViewById(R.id.personal_gift_flag);
      if (personalGiftFlag == null) {
        break missingId;
      }

      missingId = "personalSignFlag";
      TextView personalSignFlag = rootView.findViewById(R.id.personal_sign_flag);
      if (personalSignFlag == null) {
        break missingId;
      }

      missingId = "processLabel";
      TextView processLabel = rootView.findViewById(R.id.process_label);
      if (processLabel == null) {
        break missingId;
      }

      missingId = "rlCoupon";
      RelativeLayout rlCoupon = rootView.findViewById(R.id.rl_coupon);
      if (rlCoupon == null) {
        break missingId;
      }

      missingId = "rlFavorite";
      RelativeLayout rlFavorite = rootView.findViewById(R.id.rl_favorite);
      if (rlFavorite == null) {
        break missingId;
      }

      missingId = "rlFeedback";
      RelativeLayout rlFeedback = rootView.findViewById(R.id.rl_feedback);
      if (rlFeedback == null) {
        break missingId;
      }

      missingId = "rlMessageCenter";
      RelativeLayout rlMessageCenter = rootView.findViewById(R.id.rl_message_center);
      if (rlMessageCenter == null) {
        break missingId;
      }

      missingId = "rlMyTipoff";
      RelativeLayout rlMyTipoff = rootView.findViewById(R.id.rl_my_tipoff);
      if (rlMyTipoff == null) {
        break missingId;
      }

      missingId = "rlSign";
      RelativeLayout rlSign = rootView.findViewById(R.id.rl_sign);
      if (rlSign == null) {
        break missingId;
      }

      missingId = "rlTipoff";
      RelativeLayout rlTipoff = rootView.findViewById(R.id.rl_tipoff);
      if (rlTipoff == null) {
        break missingId;
      }

      missingId = "rlTipoffCount";
      RelativeLayout rlTipoffCount = rootView.findViewById(R.id.rl_tipoff_count);
      if (rlTipoffCount == null) {
        break missingId;
      }

      missingId = "scrollview";
      // A ScrollView can hold only one direct child, but that limit does not affect these lookups,
      // which search by id through the full tree.
      ScrollView scrollview = rootView.findViewById(R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      missingId = "settingArrowRight";
      ImageView settingArrowRight = rootView.findViewById(R.id.setting_arrow_right);
      if (settingArrowRight == null) {
        break missingId;
      }

      missingId = "settingFragmentClear";
      RelativeLayout settingFragmentClear = rootView.findViewById(R.id.setting_fragment_clear);
      if (settingFragmentClear == null) {
        break missingId;
      }

      missingId = "settingFragmentClearmemory";
      TextView settingFragmentClearmemory = rootView.findViewById(R.id.setting_fragment_clearmemory);
      if (settingFragmentClearmemory == null) {
        break missingId;
      }

      missingId = "settingFragmentClearmemoryData";
      // The id names differ only by suffix from the one above, so each id keeps its own check and
      // its own missingId value.
      TextView settingFragmentClearmemoryData = rootView.findViewById(R.id.setting_fragment_clearmemory_data);
      if (settingFragmentClearmemoryData == null) {
        break missingId;
      }

      missingId = "settingFragmentMode2";
      RelativeLayout settingFragmentMode2 = rootView.findViewById(R.id.setting_fragment_mode2);
      if (settingFragmentMode2 == null) {
        break missingId;
      }

      missingId = "tipoffCount";
      TextView tipoffCount = rootView.findViewById(R.id.tipoff_count);
      if (tipoffCount == null) {
        break missingId;
      }

      missingId = "tipoffIcon";
      ImageView tipoffIcon = rootView.findViewById(R.id.tipoff_icon);
      if (tipoffIcon == null) {
        break missingId;
      }

      missingId = "tipoffLabel";
      TextView tipoffLabel = rootView.findViewById(R.id.tipoff_label);
      if (tipoffLabel == null) {
        break missingId;
      }

      missingId = "tipoffMark";
      ImageView tipoffMark = rootView.findViewById(R.id.tipoff_mark);
      if (tipoffMark == null) {
        break missingId;
      }

      missingId = "tipsLayout";
      LinearLayout tipsLayout = rootView.findViewById(R.id.tips_layout);
      if (tipsLayout == null) {
        break missingId;
      }

      missingId = "tvExchangeGif";
      TextView tvExchangeGif = rootView.findViewById(R.id.tv_exchange_gif);
      if (tvExchangeGif == null) {
        break missingId;
      }

      missingId = "tvFeedback";
      TextView tvFeedback = rootView.findViewById(R.id.tv_feedback);
      if (tvFeedback == null) {
        break missingId;
      }

      missingId = "tvGold";
      TextView tvGold = rootView.findViewById(R.id.tv_gold);
      if (tvGold == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvSignDayCount";
      TextView tvSignDayCount = rootView.findViewById(R.id.tv_sign_day_count);
      if (tvSignDayCount == null) {
        break missingId;
      }

      missingId = "tvTipoff";
      TextView tvTipoff = rootView.findViewById(R.id.tv_tipoff);
      if (tvTipoff == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id was found.
      missingId = "tvUsername";
      TextView tvUsername = rootView.findViewById(R.id.tv_username);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A missing id is therefore reported
      // first, and a root that is not a LinearLayout fails with ClassCastException only once all
      // ids were found. Arguments must follow the constructor's parameter order exactly.
      return new LayoutPersonalCenterBinding((LinearLayout) rootView, appRightMessagePoint, bar1,
          cbNightMode, collectCount, collectIcon, collectLabel, couponCount, couponIcon,
          couponLabel, feedbackArrowRight, feedbackRightPoint, helpIcon, ivAppSetting, ivAvatar,
          ivImageClipLeft, ivMessageCenterIcon, ivSettingIcon, ivSignCenterIcon, ivUserExpendIcon,
          levelHigh, levelLayout, levelLow, llUserExtend, messageCenterTitle, myContentView,
          personalGiftFlag, personalSignFlag, processLabel, rlCoupon, rlFavorite, rlFeedback,
          rlMessageCenter, rlMyTipoff, rlSign, rlTipoff, rlTipoffCount, scrollview,
          settingArrowRight, settingFragmentClear, settingFragmentClearmemory,
          settingFragmentClearmemoryData, settingFragmentMode2, tipoffCount, tipoffIcon, tipoffLabel,
          tipoffMark, tipsLayout, tvExchangeGif, tvFeedback, tvGold, tvScore, tvSignDayCount,
          tvTipoff, tvUsername);
    }
    // Reached only through a break. The message uses the field name, not the resource id. For
    // example, if both cb_night_mode and tv_username were absent, the cb_night_mode check comes
    // first in order, giving "Missing required view with ID: cbNightMode".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
