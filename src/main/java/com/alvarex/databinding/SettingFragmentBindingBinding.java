/*
 * Wraps the inflated layout for the binding settings screen in an object with typed, final
 * references to the root LinearLayout and its 15 required child views. The two inflate overloads
 * both end in bind, and a caller with an inflated view can call bind directly. bind resolves each
 * child by id in order and builds the object only after every lookup succeeds. The first missing
 * child stops the process with a NullPointerException naming that field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

/**
 * Fields are public, final and non-null, because only bind calls the private constructor, after
 * checking every view.
 */
public final class SettingFragmentBindingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bindingQqunbunding;

  @NonNull
  public final TextView bindingWeixinNickname;

  @NonNull
  public final ImageView bindingWeixinarrow;

  @NonNull
  public final RelativeLayout bindingWeixinlayout;

  @NonNull
  public final Button bindingWeixinunbundling;

  @NonNull
  public final TextView bindingXinaNickname;

  @NonNull
  public final ImageView bindingXinaarrow;

  @NonNull
  public final RelativeLayout bindingXinalayout;

  @NonNull
  public final Button bindingXinaunbundling;

  @NonNull
  public final TextView bingingQqNickname;

  @NonNull
  public final ImageView bingingQqarrow;

  @NonNull
  public final RelativeLayout bingingQqlayout;

  @NonNull
  public final ImageView shezhiBangdingQqimage;

  @NonNull
  public final ImageView shezhiBangdingWeixinimage;

  @NonNull
  public final ImageView shezhiBangdingXinlangimage;

  /**
   * Private so that every instance passes through the null checks in bind; it only stores the
   * references.
   */
  private SettingFragmentBindingBinding(@NonNull LinearLayout rootView,
      @NonNull Button bindingQqunbunding, @NonNull TextView bindingWeixinNickname,
      @NonNull ImageView bindingWeixinarrow, @NonNull RelativeLayout bindingWeixinlayout,
      @NonNull Button bindingWeixinunbundling, @NonNull TextView bindingXinaNickname,
      @NonNull ImageView bindingXinaarrow, @NonNull RelativeLayout bindingXinalayout,
      @NonNull Button bindingXinaunbundling, @NonNull TextView bingingQqNickname,
      @NonNull ImageView bingingQqarrow, @NonNull RelativeLayout bingingQqlayout,
      @NonNull ImageView shezhiBangdingQqimage, @NonNull ImageView shezhiBangdingWeixinimage,
      @NonNull ImageView shezhiBangdingXinlangimage) {
    this.rootView = rootView;
    this.bindingQqunbunding = bindingQqunbunding;
    this.bindingWeixinNickname = bindingWeixinNickname;
    this.bindingWeixinarrow = bindingWeixinarrow;
    this.bindingWeixinlayout = bindingWeixinlayout;
    this.bindingWeixinunbundling = bindingWeixinunbundling;
    this.bindingXinaNickname = bindingXinaNickname;
    this.bindingXinaarrow = bindingXinaarrow;
    this.bindingXinalayout = bindingXinalayout;
    this.bindingXinaunbundling = bindingXinaunbundling;
    this.bingingQqNickname = bingingQqNickname;
    this.bingingQqarrow = bingingQqarrow;
    this.bingingQqlayout = bingingQqlayout;
    this.shezhiBangdingQqimage = shezhiBangdingQqimage;
    this.shezhiBangdingWeixinimage = shezhiBangdingWeixinimage;
    this.shezhiBangdingXinlangimage = shezhiBangdingXinlangimage;
  }

  /**
   * Returns the top-level LinearLayout for the caller to place in its hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is attached to
   * nothing.
   */
  @NonNull
  public static SettingFragmentBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params, with attachToRoot
   * false. Attaching with addView afterwards keeps root as the layout's own top view rather than
   * parent. parent must be non-null when attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static SettingFragmentBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 15 children in field order. For example, if binding_weixinlayout is absent, the
   * first three lookups succeed, missingId is "bindingWeixinlayout", and the exception reads
   * "Missing required view with ID: bindingWeixinlayout". Field names are reported as spelled,
   * including the binging prefix.
   */
  @NonNull
  public static SettingFragmentBindingBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if that view is missing.
    String missingId;
    // Labeled block used as an early exit: a break skips the return and lands on the throw below.
    missingId: {
      // Set before the lookup so that a break on the next line reports this field.
      missingId = "bindingQqunbunding";
      // The generic findViewById casts on assignment, so a view of another class under this id
      // fails with ClassCastException instead of breaking.
      Button bindingQqunbunding = rootView.findViewById(R.id.binding_qqunbunding);
      if (bindingQqunbunding == null) {
        break missingId;
      }

      missingId = "bindingWeixinNickname";
      TextView bindingWeixinNickname = rootView.findViewById(R.id.binding_weixin_nickname);
      if (bindingWeixinNickname == null) {
        break missingId;
      }

      missingId = "bindingWeixinarrow";
      ImageView bindingWeixinarrow = rootView.findViewById(R.id.binding_weixinarrow);
      if (bindingWeixinarrow == null) {
        break missingId;
      }

      missingId = "bindingWeixinlayout";
      RelativeLayout bindingWeixinlayout = rootView.findViewById(R.id.binding_weixinlayout);
      if (bindingWeixinlayout == null) {
        break missingId;
      }

      missingId = "bindingWeixinunbundling";
      Button bindingWeixinunbundling = rootView.findViewById(R.id.binding_weixinunbundling);
      if (bindingWeixinunbundling == null) {
        break missingId;
      }

      missingId = "bindingXinaNickname";
      TextView bindingXinaNickname = rootView.findViewById(R.id.binding_xina_nickname);
      if (bindingXinaNickname == null) {
        break missingId;
      }

      missingId = "bindingXinaarrow";
      ImageView bindingXinaarrow = rootView.findViewById(R.id.binding_xinaarrow);
      if (bindingXinaarrow == null) {
        break missingId;
      }

      missingId = "bindingXinalayout";
      RelativeLayout bindingXinalayout = rootView.findViewById(R.id.binding_xinalayout);
      if (bindingXinalayout == null) {
        break missingId;
      }

      missingId = "bindingXinaunbundling";
      Button bindingXinaunbundling = rootView.findViewById(R.id.binding_xinaunbundling);
      if (bindingXinaunbundling == null) {
        break missingId;
      }

      missingId = "bingingQqNickname";
      TextView bingingQqNickname = rootView.findViewById(R.id.binging_qq_nickname);
      if (bingingQqNickname == null) {
        break missingId;
      }

      missingId = "bingingQqarrow";
      ImageView bingingQqarrow = rootView.findViewById(R.id.binging_qqarrow);
      if (bingingQqarrow == null) {
        break missingId;
      }

      missingId = "bingingQqlayout";
      RelativeLayout bingingQqlayout = rootView.findViewById(R.id.binging_qqlayout);
      if (bingingQqlayout == null) {
        break missingId;
      }

      missingId = "shezhiBangdingQqimage";
      ImageView shezhiBangdingQqimage = rootView.findViewById(R.id.shezhi_bangding_qqimage);
      if (shezhiBangdingQqimage == null) {
        break missingId;
      }

      missingId = "shezhiBangdingWeixinimage";
      ImageView shezhiBangdingWeixinimage = rootView.findViewById(R.id.shezhi_bangding_weixinimage);
      if (shezhiBangdingWeixinimage == null) {
        break missingId;
      }

      missingId = "shezhiBangdingXinlangimage";
      ImageView shezhiBangdingXinlangimage = rootView.findViewById(R.id.shezhi_bangding_xinlangimage);
      if (shezhiBangdingXinlangimage == null) {
        break missingId;
      }

      // Runs only after all lookups return non-null. The cast fails with ClassCastException if the
      // top-level view isn't a LinearLayout.
      return new SettingFragmentBindingBinding((LinearLayout) rootView, bindingQqunbunding,
          bindingWeixinNickname, bindingWeixinarrow, bindingWeixinlayout, bindingWeixinunbundling,
          bindingXinaNickname, bindingXinaarrow, bindingXinalayout, bindingXinaunbundling,
          bingingQqNickname, bingingQqarrow, bingingQqlayout, shezhiBangdingQqimage,
          shezhiBangdingWeixinimage, shezhiBangdingXinlangimage);
    }
    // Only a break reaches here, so missingId names the first child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
