/*
 * Binds the search_result_content layout to a holder with a LinearLayout root and twelve child
 * views. These include back and title-bar images, a JuProgressBar, a TabPageIndicator, a search
 * bar with its EditText and image, a result container, a RelativeLayout titilebar, a title
 * TextView and a ViewPager. The inflate overloads produce the root and delegate to bind. bind
 * resolves the twelve children in a fixed order and builds the holder only if none is missing.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.common.ui.JuProgressBar;
import cn.com.fentara.android.common.widget.pageindicator.TabPageIndicator;

import com.alvarex.R;

public final class SearchResultContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitlebarRight;

  @NonNull
  public final JuProgressBar loadingProgress;

  @NonNull
  public final TabPageIndicator pageTab;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final LinearLayout searchResultView;

  @NonNull
  public final RelativeLayout titilebar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The constructor is private, so instances come only from bind. Its thirteen arguments are
   * positional, and the call in bind must list them in the same order as these parameters.
   */
  private SearchResultContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppBack,
      @NonNull ImageView ivBack, @NonNull ImageView ivTitlebarRight,
      @NonNull JuProgressBar loadingProgress, @NonNull TabPageIndicator pageTab,
      @NonNull LinearLayout searchBar, @NonNull EditText searchEdittext,
      @NonNull ImageView searchImage, @NonNull LinearLayout searchResultView,
      @NonNull RelativeLayout titilebar, @NonNull TextView tvTitle, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivAppBack = ivAppBack;
    this.ivBack = ivBack;
    this.ivTitlebarRight = ivTitlebarRight;
    this.loadingProgress = loadingProgress;
    this.pageTab = pageTab;
    this.searchBar = searchBar;
    this.searchEdittext = searchEdittext;
    this.searchImage = searchImage;
    this.searchResultView = searchResultView;
    this.titilebar = titilebar;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root pick up layout parameters from the
    // parent without being added. The explicit addView then attaches it only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.search_result_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultContentBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // The twelve lookups run in the order of the fields. Each one first records its field name, so
    // when a lookup returns null the break leaves missingId naming exactly that field.
    missingId: {
      missingId = "ivAppBack";
      ImageView ivAppBack = rootView.findViewById(R.id.iv_app_back);
      if (ivAppBack == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivTitlebarRight";
      ImageView ivTitlebarRight = rootView.findViewById(R.id.iv_titlebar_right);
      if (ivTitlebarRight == null) {
        break missingId;
      }

      missingId = "loadingProgress";
      // A null result here means the three earlier lookups succeeded and the eight after it never
      // ran.
      JuProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
      if (loadingProgress == null) {
        break missingId;
      }

      missingId = "pageTab";
      TabPageIndicator pageTab = rootView.findViewById(R.id.page_tab);
      if (pageTab == null) {
        break missingId;
      }

      missingId = "searchBar";
      // The field is searchBar and the resource ID is also searchBar, unlike most IDs here, which
      // use underscores.
      LinearLayout searchBar = rootView.findViewById(R.id.searchBar);
      if (searchBar == null) {
        break missingId;
      }

      missingId = "searchEdittext";
      EditText searchEdittext = rootView.findViewById(R.id.search_edittext);
      if (searchEdittext == null) {
        break missingId;
      }

      missingId = "searchImage";
      ImageView searchImage = rootView.findViewById(R.id.search_image);
      if (searchImage == null) {
        break missingId;
      }

      missingId = "searchResultView";
      LinearLayout searchResultView = rootView.findViewById(R.id.search_result_view);
      if (searchResultView == null) {
        break missingId;
      }

      missingId = "titilebar";
      // The field name titilebar matches the resource ID as written, so renaming one without the
      // other breaks the lookup.
      RelativeLayout titilebar = rootView.findViewById(R.id.titilebar);
      if (titilebar == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewpager";
      // The ViewPager is checked last, so a layout missing both it and tv_title reports tvTitle.
      ViewPager viewpager = rootView.findViewById(R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the root is of another type.
      // This happens only after all twelve lookups have passed.
      return new SearchResultContentBinding((LinearLayout) rootView, ivAppBack, ivBack,
          ivTitlebarRight, loadingProgress, pageTab, searchBar, searchEdittext, searchImage,
          searchResultView, titilebar, tvTitle, viewpager);
    }
    // For example, if iv_app_back and iv_back resolve but iv_titlebar_right does not, missingId is
    // "ivTitlebarRight" and the message reads "Missing required view with ID: ivTitlebarRight".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
