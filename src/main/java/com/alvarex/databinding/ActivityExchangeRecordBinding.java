/*
 * Binds the activity_exchange_record layout, under a RelativeLayout root, to five child views.
 * Those are a tab indicator, a view pager, a back image, a title text view and the top
 * RelativeLayout. inflate reads the layout resource and passes the root to bind. bind looks up
 * each ID in alphabetical order of field name and throws at the first one missing. Only a full set
 * reaches the private constructor and its final fields.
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

public final class ActivityExchangeRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleTopLayout;

  /**
   * Typed as TabPageIndicator; bind fails with ClassCastException if the view under
   * exchange_indicator is of an unrelated type.
   */
  @NonNull
  public final TabPageIndicator exchangeIndicator;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final TextView tvArticleTittle;

  @NonNull
  public final BaseViewPager viewpager;

  private ActivityExchangeRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleTopLayout, @NonNull TabPageIndicator exchangeIndicator,
      @NonNull ImageView ivAppBack, @NonNull TextView tvArticleTittle,
      @NonNull BaseViewPager viewpager) {
    this.rootView = rootView;
    this.articleTopLayout = articleTopLayout;
    this.exchangeIndicator = exchangeIndicator;
    this.ivAppBack = ivAppBack;
    this.tvArticleTittle = tvArticleTittle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater. parent only gives layout parameters, and addView
    // below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exchange_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeRecordBinding bind(@NonNull View rootView) {
    String missingId;
    // A break leaves the block with missingId naming the lookup that failed. For example, if
    // viewpager is absent, four lookups succeed first and the message ends in "viewpager".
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

      missingId = "viewpager";
      BaseViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityExchangeRecordBinding((RelativeLayout) rootView, articleTopLayout,
          exchangeIndicator, ivAppBack, tvArticleTittle, viewpager);
    }
    // Only reached through a break; it reports the field name, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
