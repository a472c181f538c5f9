/*
 * Holds typed references to the views of the coupon_dialog_layout resource, so dialog code can
 * reach its buttons, card rows and text fields without repeated lookups. Both inflate methods
 * build the view tree and pass its top view to bind. bind looks up eighteen views by id in a fixed
 * order and either returns a binding holding all of them or throws. The binding keeps no state
 * beyond these references, and any content lives in the views themselves.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.MarqueeTextView;

/**
 * The constructor is private, so a binding is obtained only through bind, and every public field
 * is non-null once a binding is returned.
 */
public final class CouponDialogLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree that bind received, kept private and exposed through getRoot with its
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCopyCardnum;

  @NonNull
  public final Button btnCopyCardpwd;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final View divier;

  @NonNull
  public final LinearLayout llButtonPanel;

  @NonNull
  public final LinearLayout llCardnum;

  @NonNull
  public final LinearLayout llCardpwd;

  /**
   * This view is found by the id named root and is stored apart from rootView. findViewById also
   * checks the view it is called on, so this field is the top view itself if the layout gives the
   * top view that id.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout rrReceiveCondition;

  @NonNull
  public final MarqueeTextView tvCardnum;

  @NonNull
  public final MarqueeTextView tvCardpwd;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvFailureTitle;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSuccessTitle;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null
   * guarantee rests entirely on bind.
   */
  private CouponDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btnCopyCardnum,
      @NonNull Button btnCopyCardpwd, @NonNull Button btnLeft, @NonNull Button btnRight,
      @NonNull View divier, @NonNull LinearLayout llButtonPanel, @NonNull LinearLayout llCardnum,
      @NonNull LinearLayout llCardpwd, @NonNull FrameLayout root,
      @NonNull LinearLayout rrReceiveCondition, @NonNull MarqueeTextView tvCardnum,
      @NonNull MarqueeTextView tvCardpwd, @NonNull TextView tvDiamond,
      @NonNull TextView tvFailureTitle, @NonNull TextView tvGold, @NonNull TextView tvMessage,
      @NonNull TextView tvScore, @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.btnCopyCardnum = btnCopyCardnum;
    this.btnCopyCardpwd = btnCopyCardpwd;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.divier = divier;
    this.llButtonPanel = llButtonPanel;
    this.llCardnum = llCardnum;
    this.llCardpwd = llCardpwd;
    this.root = root;
    this.rrReceiveCondition = rrReceiveCondition;
    this.tvCardnum = tvCardnum;
    this.tvCardpwd = tvCardpwd;
    this.tvDiamond = tvDiamond;
    this.tvFailureTitle = tvFailureTitle;
    this.tvGold = tvGold;
    this.tvMessage = tvMessage;
    this.tvScore = tvScore;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the top view and attaches
   * it nowhere. The caller must place getRoot into a dialog or container itself.
   */
  @NonNull
  public static CouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * params. Inflating with attachToRoot true would return the parent instead of the layout's top
   * view, and bind would then cast and search the wrong view.
   */
  @NonNull
  public static CouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose top view is a FrameLayout carrying these ids, whether just inflated or
   * already on screen. Each lookup searches rootView and all of its descendants.
   */
  @NonNull
  public static CouponDialogLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its field name set.
    int id;
    String missingId;
    missingId: {
      // The lookups follow field order, and the first failure ends the block. For example, if both
      // btn_copy_cardnum and tv_gold are absent, the exception names only btnCopyCardnum.
      id = R.id.btn_copy_cardnum;
      Button btnCopyCardnum = rootView.findViewById(id);
      if (btnCopyCardnum == null) {
        missingId = "btnCopyCardnum";
        break missingId;
      }

      id = R.id.btn_copy_cardpwd;
      Button btnCopyCardpwd = rootView.findViewById(id);
      if (btnCopyCardpwd == null) {
        missingId = "btnCopyCardpwd";
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        missingId = "btnLeft";
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        missingId = "btnRight";
        break missingId;
      }

      id = R.id.divier;
      View divier = rootView.findViewById(id);
      if (divier == null) {
        missingId = "divier";
        break missingId;
      }

      id = R.id.ll_button_panel;
      LinearLayout llButtonPanel = rootView.findViewById(id);
      if (llButtonPanel == null) {
        missingId = "llButtonPanel";
        break missingId;
      }

      id = R.id.ll_cardnum;
      LinearLayout llCardnum = rootView.findViewById(id);
      if (llCardnum == null) {
        missingId = "llCardnum";
        break missingId;
      }

      id = R.id.ll_cardpwd;
      LinearLayout llCardpwd = rootView.findViewById(id);
      if (llCardpwd == null) {
        missingId = "llCardpwd";
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = rootView.findViewById(id);
      if (root == null) {
        missingId = "root";
        break missingId;
      }

      id = R.id.rr_receive_condition;
      LinearLayout rrReceiveCondition = rootView.findViewById(id);
      if (rrReceiveCondition == null) {
        missingId = "rrReceiveCondition";
        break missingId;
      }

      id = R.id.tv_cardnum;
      MarqueeTextView tvCardnum = rootView.findViewById(id);
      if (tvCardnum == null) {
        missingId = "tvCardnum";
        break missingId;
      }

      id = R.id.tv_cardpwd;
      MarqueeTextView tvCardpwd = rootView.findViewById(id);
      if (tvCardpwd == null) {
        missingId = "tvCardpwd";
        break missingId;
      }

      id = R.id.tv_diamond;
      TextView tvDiamond = rootView.findViewById(id);
      if (tvDiamond == null) {
        missingId = "tvDiamond";
        break missingId;
      }

      id = R.id.tv_failure_title;
      TextView tvFailureTitle = rootView.findViewById(id);
      if (tvFailureTitle == null) {
        missingId = "tvFailureTitle";
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        missingId = "tvGold";
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        missingId = "tvMessage";
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        missingId = "tvScore";
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = rootView.findViewById(id);
      if (tvSuccessTitle == null) {
        missingId = "tvSuccessTitle";
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout. That check comes only
      // after all eighteen lookups have succeeded.
      return new CouponDialogLayoutBinding((FrameLayout) rootView, btnCopyCardnum, btnCopyCardpwd,
          btnLeft, btnRight, divier, llButtonPanel, llCardnum, llCardpwd, root, rrReceiveCondition,
          tvCardnum, tvCardpwd, tvDiamond, tvFailureTitle, tvGold, tvMessage, tvScore,
          tvSuccessTitle);
    }
    // This line is reached only through a break, so missingId is always set here. For example, a
    // tree without tv_score gives the message Missing required view with ID: tvScore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
