/*
 * Binds the activity_search layout, rooted in a ConstraintLayout, to typed fields for its search
 * box, history panel, tab indicator, title bar, search label and pager. inflate creates the tree
 * and passes its root to bind; bind finds the six children by ID and builds the holder through the
 * private constructor only when all are present. A missing child makes bind throw, so any holder
 * it returns has every field set.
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
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator2;

import com.alvarex.R;
import com.alvarex.common.widget.ClearEditText;
import com.alvarex.common.widget.TitleBar;
import com.alvarex.search.SearchHistoryLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Given out by getRoot; bind casts to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText edtSearch;

  @NonNull
  public final SearchHistoryLayout searchLayout;

  @NonNull
  public final TabPageIndicator2 tabIndicator;

  /**
   * Looked up by the ID titleBar and kept as the TitleBar view itself.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager vpContent;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText edtSearch, @NonNull SearchHistoryLayout searchLayout,
      @NonNull TabPageIndicator2 tabIndicator, @NonNull TitleBar titleBar,
      @NonNull TextView tvSearch, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.searchLayout = searchLayout;
    this.tabIndicator = tabIndicator;
    this.titleBar = titleBar;
    this.tvSearch = tvSearch;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the layout's root for bind;
    // attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Keeps the field name of the first missing view for the error message.
    int id;
    String missingName;
    // Each lookup is preceded by setting missingName, so a break leaves the name of the first view
    // not found.
    missingId: {
      id = R.id.edt_search;
      missingName = "edtSearch";
      ClearEditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.search_layout;
      missingName = "searchLayout";
      SearchHistoryLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      missingName = "tabIndicator";
      TabPageIndicator2 tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.titleBar;
      missingName = "titleBar";
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      missingName = "tvSearch";
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp_content;
      missingName = "vpContent";
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the cast fails when rootView is not a
      // ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, edtSearch, searchLayout,
          tabIndicator, titleBar, tvSearch, vpContent);
    }
    // Example: a layout without vp_content passes the five checks before it and throws with a
    // message ending in "vpContent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
