/*
 * Holds typed references to the views of the fragment_personal layout, whose root is a
 * NestedScrollView. Callers either use one of the two inflate overloads, which inflate the layout
 * and then call bind, or call bind directly on a root that is already inflated. bind looks up each
 * of the 37 child views by resource ID in a fixed order. It calls the private constructor only
 * once every lookup has returned a view, so a constructed instance never holds a null field. Each
 * field is final, so the binding keeps the references found at bind time and never repeats the
 * lookups.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.CircleImageView;
import com.alvarex.common.widget.MsgTipView;

/**
 * Callers can read every public field without a null check, because the only path to the
 * constructor runs through the null checks in bind.
 */
public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same View object that was passed to bind,
   * cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The two CheckBoxes come from cb_recommend_status and ck_night_mode; tvRecommendStatus and
   * tvNightMode further down are separate TextViews with their own IDs.
   */
  @NonNull
  public final CheckBox cbRecommendStatus;

  @NonNull
  public final CheckBox ckNightMode;

  /**
   * Typed as the app's CircleImageView, so the view with ID iv_header must be that class or a
   * subclass; the generic findViewById in bind casts its result, and the wrong class fails with
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final ImageView ivSign;

  /**
   * The same typing rule applies: the view with ID msg_tip must be a MsgTipView or a subclass.
   */
  @NonNull
  public final MsgTipView msgTip;

  @NonNull
  public final ImageView toolsBg;

  @NonNull
  public final TextView tvCacheClear;

  @NonNull
  public final TextView tvCacheClearTip;

  @NonNull
  public final TextView tvChangeEnv;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvCheckUpdateTip;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvExchangeGift;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontTip;

  @NonNull
  public final TextView tvGetCoupon;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvMoreSetting;

  @NonNull
  public final TextView tvMyArticle;

  @NonNull
  public final TextView tvMyCollect;

  @NonNull
  public final TextView tvMyFoot;

  @NonNull
  public final TextView tvMyMsg;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNightMode;

  @NonNull
  public final TextView tvPicQuality;

  @NonNull
  public final TextView tvPicQualityTip;

  @NonNull
  public final TextView tvPrivateManager;

  @NonNull
  public final TextView tvPrivateMini;

  @NonNull
  public final TextView tvPrivateRule;

  @NonNull
  public final TextView tvPrivateUndo;

  @NonNull
  public final TextView tvPrivateUndoDesc;

  @NonNull
  public final TextView tvRecommendStatus;

  @NonNull
  public final TextView tvScore;

  /**
   * Declared as ImageView even though its name starts with tv; it is bound from R.id.tv_top_bg, so
   * the layout must put an ImageView under that ID.
   */
  @NonNull
  public final ImageView tvTopBg;

  @NonNull
  public final TextView tvUserRule;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check; the parameter order here must match the argument order in the new call at the end of
   * bind.
   */
  private FragmentPersonalBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbRecommendStatus, @NonNull CheckBox ckNightMode,
      @NonNull CircleImageView ivHeader, @NonNull ImageView ivSign, @NonNull MsgTipView msgTip,
      @NonNull ImageView toolsBg, @NonNull TextView tvCacheClear, @NonNull TextView tvCacheClearTip,
      @NonNull TextView tvChangeEnv, @NonNull TextView tvCheckUpdate,
      @NonNull TextView tvCheckUpdateTip, @NonNull TextView tvCoin,
      @NonNull TextView tvExchangeGift, @NonNull TextView tvFeedback, @NonNull TextView tvFontSize,
      @NonNull TextView tvFontTip, @NonNull TextView tvGetCoupon, @NonNull TextView tvLevel,
      @NonNull TextView tvLoginTip, @NonNull TextView tvMoreSetting, @NonNull TextView tvMyArticle,
      @NonNull TextView tvMyCollect, @NonNull TextView tvMyFoot, @NonNull TextView tvMyMsg,
      @NonNull TextView tvNickname, @NonNull TextView tvNightMode, @NonNull TextView tvPicQuality,
      @NonNull TextView tvPicQualityTip, @NonNull TextView tvPrivateManager,
      @NonNull TextView tvPrivateMini, @NonNull TextView tvPrivateRule,
      @NonNull TextView tvPrivateUndo, @NonNull TextView tvPrivateUndoDesc,
      @NonNull TextView tvRecommendStatus, @NonNull TextView tvScore, @NonNull ImageView tvTopBg,
      @NonNull TextView tvUserRule) {
    this.rootView = rootView;
    this.cbRecommendStatus = cbRecommendStatus;
    this.ckNightMode = ckNightMode;
    this.ivHeader = ivHeader;
    this.ivSign = ivSign;
    this.msgTip = msgTip;
    this.toolsBg = toolsBg;
    this.tvCacheClear = tvCacheClear;
    this.tvCacheClearTip = tvCacheClearTip;
    this.tvChangeEnv = tvChangeEnv;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvCheckUpdateTip = tvCheckUpdateTip;
    this.tvCoin = tvCoin;
    this.tvExchangeGift = tvExchangeGift;
    this.tvFeedback = tvFeedback;
    this.tvFontSize = tvFontSize;
    this.tvFontTip = tvFontTip;
    this.tvGetCoupon = tvGetCoupon;
    this.tvLevel = tvLevel;
    this.tvLoginTip = tvLoginTip;
    this.tvMoreSetting = tvMoreSetting;
    this.tvMyArticle = tvMyArticle;
    this.tvMyCollect = tvMyCollect;
    this.tvMyFoot = tvMyFoot;
    this.tvMyMsg = tvMyMsg;
    this.tvNickname = tvNickname;
    this.tvNightMode = tvNightMode;
    this.tvPicQuality = tvPicQuality;
    this.tvPicQualityTip = tvPicQualityTip;
    this.tvPrivateManager = tvPrivateManager;
    this.tvPrivateMini = tvPrivateMini;
    this.tvPrivateRule = tvPrivateRule;
    this.tvPrivateUndo = tvPrivateUndo;
    this.tvPrivateUndoDesc = tvPrivateUndoDesc;
    this.tvRecommendStatus = tvRecommendStatus;
    this.tvScore = tvScore;
    this.tvTopBg = tvTopBg;
    this.tvUserRule = tvUserRule;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to NestedScrollView, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot create LayoutParams for the root, so the root's layout_
   * attributes are not applied until the caller adds the view to a container.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens separately below, so parent only
    // supplies LayoutParams for the root; this keeps the returned View as the layout root rather
    // than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing, bind throws after root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView inflated from fragment_personal; the cast in the final
   * constructor call runs only after all 37 lookups succeed, so a missing ID throws
   * NullPointerException before a wrong root type can throw ClassCastException.
   */
  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // On a missing view, missingName holds the binding field name used in the exception message.
    int id;
    String missingName;
    // Any lookup that finds nothing records its name and breaks out of this block, which skips the
    // remaining lookups and the constructor call; control therefore leaves the block normally only
    // when a view was missing, and the code after it throws.
    missingId: {
      id = R.id.cb_recommend_status;
      // findViewById searches rootView and its descendants; if an ID appears twice in the tree,
      // only one of those views is bound.
      CheckBox cbRecommendStatus = rootView.findViewById(id);
      if (cbRecommendStatus == null) {
        missingName = "cbRecommendStatus";
        break missingId;
      }

      id = R.id.ck_night_mode;
      // ck_night_mode is bound as a CheckBox, while tv_night_mode further down is a separate
      // TextView; the layout must contain both IDs.
      CheckBox ckNightMode = rootView.findViewById(id);
      if (ckNightMode == null) {
        missingName = "ckNightMode";
        break missingId;
      }

      id = R.id.iv_header;
      CircleImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        missingName = "ivHeader";
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        missingName = "ivSign";
        break missingId;
      }

      id = R.id.msg_tip;
      MsgTipView msgTip = rootView.findViewById(id);
      if (msgTip == null) {
        missingName = "msgTip";
        break missingId;
      }

      id = R.id.tools_bg;
      ImageView toolsBg = rootView.findViewById(id);
      if (toolsBg == null) {
        missingName = "toolsBg";
        break missingId;
      }

      id = R.id.tv_cache_clear;
      TextView tvCacheClear = rootView.findViewById(id);
      if (tvCacheClear == null) {
        missingName = "tvCacheClear";
        break missingId;
      }

      id = R.id.tv_cache_clear_tip;
      TextView tvCacheClearTip = rootView.findViewById(id);
      if (tvCacheClearTip == null) {
        missingName = "tvCacheClearTip";
        break missingId;
      }

      id = R.id.tv_change_env;
      TextView tvChangeEnv = rootView.findViewById(id);
      if (tvChangeEnv == null) {
        missingName = "tvChangeEnv";
        break missingId;
      }

      id = R.id.tv_check_update;
      TextView tvCheckUpdate = rootView.findViewById(id);
      if (tvCheckUpdate == null) {
        missingName = "tvCheckUpdate";
        break missingId;
      }

      id = R.id.tv_check_update_tip;
      TextView tvCheckUpdateTip = rootView.findViewById(id);
      if (tvCheckUpdateTip == null) {
        missingName = "tvCheckUpdateTip";
        break missingId;
      }

      // Lookups run from top to bottom, so the first missing ID decides the message: if tv_coin
      // and tv_level are both absent, bind throws with tvCoin and never reaches tv_level.
      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        missingName = "tvCoin";
        break missingId;
      }

      id = R.id.tv_exchange_gift;
      TextView tvExchangeGift = rootView.findViewById(id);
      if (tvExchangeGift == null) {
        missingName = "tvExchangeGift";
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        missingName = "tvFeedback";
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = rootView.findViewById(id);
      if (tvFontSize == null) {
        missingName = "tvFontSize";
        break missingId;
      }

      id = R.id.tv_font_tip;
      TextView tvFontTip = rootView.findViewById(id);
      if (tvFontTip == null) {
        missingName = "tvFontTip";
        break missingId;
      }

      id = R.id.tv_get_coupon;
      TextView tvGetCoupon = rootView.findViewById(id);
      if (tvGetCoupon == null) {
        missingName = "tvGetCoupon";
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        missingName = "tvLevel";
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        missingName = "tvLoginTip";
        break missingId;
      }

      id = R.id.tv_more_setting;
      TextView tvMoreSetting = rootView.findViewById(id);
      if (tvMoreSetting == null) {
        missingName = "tvMoreSetting";
        break missingId;
      }

      id = R.id.tv_my_article;
      TextView tvMyArticle = rootView.findViewById(id);
      if (tvMyArticle == null) {
        missingName = "tvMyArticle";
        break missingId;
      }

      id = R.id.tv_my_collect;
      TextView tvMyCollect = rootView.findViewById(id);
      if (tvMyCollect == null) {
        missingName = "tvMyCollect";
        break missingId;
      }

      id = R.id.tv_my_foot;
      TextView tvMyFoot = rootView.findViewById(id);
      if (tvMyFoot == null) {
        missingName = "tvMyFoot";
        break missingId;
      }

      id = R.id.tv_my_msg;
      TextView tvMyMsg = rootView.findViewById(id);
      if (tvMyMsg == null) {
        missingName = "tvMyMsg";
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        missingName = "tvNickname";
        break missingId;
      }

      id = R.id.tv_night_mode;
      TextView tvNightMode = rootView.findViewById(id);
      if (tvNightMode == null) {
        missingName = "tvNightMode";
        break missingId;
      }

      id = R.id.tv_pic_quality;
      TextView tvPicQuality = rootView.findViewById(id);
      if (tvPicQuality == null) {
        missingName = "tvPicQuality";
        break missingId;
      }

      id = R.id.tv_pic_quality_tip;
      TextView tvPicQualityTip = rootView.findViewById(id);
      if (tvPicQualityTip == null) {
        missingName = "tvPicQualityTip";
        break missingId;
      }

      id = R.id.tv_private_manager;
      TextView tvPrivateManager = rootView.findViewById(id);
      if (tvPrivateManager == null) {
        missingName = "tvPrivateManager";
        break missingId;
      }

      id = R.id.tv_private_mini;
      TextView tvPrivateMini = rootView.findViewById(id);
      if (tvPrivateMini == null) {
        missingName = "tvPrivateMini";
        break missingId;
      }

      id = R.id.tv_private_rule;
      TextView tvPrivateRule = rootView.findViewById(id);
      if (tvPrivateRule == null) {
        missingName = "tvPrivateRule";
        break missingId;
      }

      id = R.id.tv_private_undo;
      TextView tvPrivateUndo = rootView.findViewById(id);
      if (tvPrivateUndo == null) {
        missingName = "tvPrivateUndo";
        break missingId;
      }

      id = R.id.tv_private_undo_desc;
      TextView tvPrivateUndoDesc = rootView.findViewById(id);
      if (tvPrivateUndoDesc == null) {
        missingName = "tvPrivateUndoDesc";
        break missingId;
      }

      id = R.id.tv_recommend_status;
      TextView tvRecommendStatus = rootView.findViewById(id);
      if (tvRecommendStatus == null) {
        missingName = "tvRecommendStatus";
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        missingName = "tvScore";
        break missingId;
      }

      // This lookup also casts, so a TextView placed under tv_top_bg fails with ClassCastException
      // instead of reaching the null check.
      id = R.id.tv_top_bg;
      ImageView tvTopBg = rootView.findViewById(id);
      if (tvTopBg == null) {
        missingName = "tvTopBg";
        break missingId;
      }

      id = R.id.tv_user_rule;
      TextView tvUserRule = rootView.findViewById(id);
      if (tvUserRule == null) {
        missingName = "tvUserRule";
        break missingId;
      }

      // Reached only when all 37 local references are non-null.
      return new FragmentPersonalBinding((NestedScrollView) rootView, cbRecommendStatus,
          ckNightMode, ivHeader, ivSign, msgTip, toolsBg, tvCacheClear, tvCacheClearTip, tvChangeEnv,
          tvCheckUpdate, tvCheckUpdateTip, tvCoin, tvExchangeGift, tvFeedback, tvFontSize, tvFontTip,
          tvGetCoupon, tvLevel, tvLoginTip, tvMoreSetting, tvMyArticle, tvMyCollect, tvMyFoot,
          tvMyMsg, tvNickname, tvNightMode, tvPicQuality, tvPicQualityTip, tvPrivateManager,
          tvPrivateMini, tvPrivateRule, tvPrivateUndo, tvPrivateUndoDesc, tvRecommendStatus, tvScore,
          tvTopBg, tvUserRule);
    }
    // Reached only through a break; for example, a layout that lacks only tv_user_rule produces
    // "Missing required view with ID: tvUserRule".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
