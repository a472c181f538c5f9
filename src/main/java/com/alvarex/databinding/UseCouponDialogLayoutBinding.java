/*
 * Binds the ten children of the use_coupon_dialog_layout layout, among them four Buttons, two
 * MarqueeTextViews and two LinearLayouts, to typed final fields. inflate builds the tree from that
 * layout and hands its root to bind. bind resolves each ID in declaration order and returns a
 * binding only when all ten are present; otherwise it throws, naming the first absent field. The
 * FrameLayout root is kept for getRoot alongside a separate field found through its own ID.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.MarqueeTextView;

public final class UseCouponDialogLayoutBinding implements ViewBinding {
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
  public final LinearLayout llCardpwd;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MarqueeTextView tvCardnum;

  @NonNull
  public final MarqueeTextView tvCardpwd;

  private UseCouponDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCopyCardnum, @NonNull Button btnCopyCardpwd, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull View divier, @NonNull LinearLayout llButtonPanel,
      @NonNull LinearLayout llCardpwd, @NonNull FrameLayout root,
      @NonNull MarqueeTextView tvCardnum, @NonNull MarqueeTextView tvCardpwd) {
    this.rootView = rootView;
    this.btnCopyCardnum = btnCopyCardnum;
    this.btnCopyCardpwd = btnCopyCardpwd;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.divier = divier;
    this.llButtonPanel = llButtonPanel;
    this.llCardpwd = llCardpwd;
    this.root = root;
    this.tvCardnum = tvCardnum;
    this.tvCardpwd = tvCardpwd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UseCouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UseCouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because attachToRoot is false. Attaching is
    // done by addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.use_coupon_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UseCouponDialogLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    // Ten lookups run one after another, and the first null ends the block. For example, if
    // btnLeft and tvCardpwd are both absent, the exception names btnLeft, and the IDs after it are
    // never searched.
    missingId: {
      id = R.id.btn_copy_cardnum;
      missingId = "btnCopyCardnum";
      Button btnCopyCardnum = rootView.findViewById(id);
      if (btnCopyCardnum == null) {
        break missingId;
      }

      id = R.id.btn_copy_cardpwd;
      missingId = "btnCopyCardpwd";
      Button btnCopyCardpwd = rootView.findViewById(id);
      if (btnCopyCardpwd == null) {
        break missingId;
      }

      id = R.id.btn_left;
      missingId = "btnLeft";
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      missingId = "btnRight";
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.divier;
      missingId = "divier";
      // Typed as plain View, so this lookup accepts a view of any class carrying this ID; only its
      // absence stops the binding.
      View divier = rootView.findViewById(id);
      if (divier == null) {
        break missingId;
      }

      id = R.id.ll_button_panel;
      missingId = "llButtonPanel";
      LinearLayout llButtonPanel = rootView.findViewById(id);
      if (llButtonPanel == null) {
        break missingId;
      }

      id = R.id.ll_cardpwd;
      missingId = "llCardpwd";
      LinearLayout llCardpwd = rootView.findViewById(id);
      if (llCardpwd == null) {
        break missingId;
      }

      id = R.id.root;
      missingId = "root";
      // findViewById also checks rootView itself, so when the layout's root carries this ID, this
      // field and rootView are the same object.
      FrameLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_cardnum;
      missingId = "tvCardnum";
      // The generic lookup makes the assignment check the type: a view with this ID that is not a
      // MarqueeTextView throws ClassCastException here.
      MarqueeTextView tvCardnum = rootView.findViewById(id);
      if (tvCardnum == null) {
        break missingId;
      }

      id = R.id.tv_cardpwd;
      missingId = "tvCardpwd";
      MarqueeTextView tvCardpwd = rootView.findViewById(id);
      if (tvCardpwd == null) {
        break missingId;
      }

      // The FrameLayout cast applies to rootView; the earlier lookups already confirmed that each
      // child exists.
      return new UseCouponDialogLayoutBinding((FrameLayout) rootView, btnCopyCardnum, btnCopyCardpwd,
          btnLeft, btnRight, divier, llButtonPanel, llCardpwd, root, tvCardnum, tvCardpwd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
