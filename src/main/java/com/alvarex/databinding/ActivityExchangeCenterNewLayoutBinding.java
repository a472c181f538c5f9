/*
 * Binds the activity_exchange_center_new_layout layout to six child views. Those are a tab
 * indicator, a view pager, a back image and three text or layout views, all held under a
 * RelativeLayout root. inflate reads the layout resource and hands the root to bind. bind finds
 * each child by ID in alphabetical order of field name and throws on the first one missing. Only
 * after all six lookups succeed does it build an instance with final fields. Nothing in this code
 * connects the indicator to the pager.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.pc.framwork.android.widget.BaseViewPager;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;

public final class ActivityExchangeCenterNewLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  /**
   * Typed as TabPageIndicator, so a view of an unrelated type under exchange_indicator makes bind
   * throw ClassCastException instead of returning.
   */
  @NonNull
  public final TabPageIndicator exchangeIndicator;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final TextView tvExchangeRecord;

  /**
   * Held as BaseViewPager; the lookup ID and the field name are both viewpager.
   */
  @NonNull
  public final BaseViewPager viewpager;

  private ActivityExchangeCenterNewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull TabPageIndicator exchangeIndicator,
      @NonNull ImageView ivAppBack, @NonNull TextView tvArticleTittle,
      @NonNull TextView tvExchangeRecord, @NonNull BaseViewPager viewpager) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.exchangeIndicator = exchangeIndicator;
    this.ivAppBack = ivAppBack;
    this.tvArticleTittle = tvArticleTittle;
    this.tvExchangeRecord = tvExchangeRecord;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeCenterNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeCenterNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. parent only shapes layout parameters, and
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_exchange_center_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeCenterNewLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // A break leaves the block with missingId naming the last lookup attempted. For example, if
    // exchange_indicator is missing, the message ends in "exchangeIndicator" and the four later
    // IDs are not checked.
    missingId: {
      missingId = "articleTopLayout";
      RelativeLayout articleTopLayout = rootView.findViewById(R.id.article_top_layout);
      if (articleTopLayout == null) {
        break missingId;
      }

      missingId = "exchangeIndicator";
      TabPageIndicator exchangeIndicator = rootView.findViewById(R.id.exchange_indicator);
      if (exchangeIndicator == null) {
        break missingId;
      }

      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "tvArticleTittle";
      TextView tvArticleTittle = rootView.findViewById(R.id.tv_article_tittle);
      if (tvArticleTittle == null) {
        break missingId;
      }

      missingId = "tvExchangeRecord";
      TextView tvExchangeRecord = rootView.findViewById(R.id.tv_exchange_record);
      if (tvExchangeRecord == null) {
        break missingId;
      }

      missingId = "viewpager";
      BaseViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityExchangeCenterNewLayoutBinding((RelativeLayout) rootView, articleTopLayout,
          exchangeIndicator, ivAppBack, tvArticleTittle, tvExchangeRecord, viewpager);
    }
    // Runs only after a break, because the block otherwise returns; the reported name is the field
    // name, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
