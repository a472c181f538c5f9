/*
 * Binds the R.layout.search_activity tree and exposes seven required children as final fields
 * beside a LinearLayout root, including a Button, an EditText, a ListView and two nested layouts.
 * Callers inflate through either overload or pass an existing tree to bind. bind checks each child
 * in field order and throws on the first absent one, so a returned instance has no null field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearImage;

  /**
   * Typed as Button, so a plain TextView under R.id.search_btn fails the class check in bind.
   */
  @NonNull
  public final Button searchBtn;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ListView searchListview;

  /**
   * findViewById also matches the view it is called on, so if the layout put this id on its root
   * element this field would hold the same object as rootView.
   */
  @NonNull
  public final LinearLayout subscribeMainFragment;

  private SearchActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearImage,
      @NonNull Button searchBtn, @NonNull EditText searchEdittext, @NonNull ImageView searchImage,
      @NonNull RelativeLayout searchLayout, @NonNull ListView searchListview,
      @NonNull LinearLayout subscribeMainFragment) {
    this.rootView = rootView;
    this.clearImage = clearImage;
    this.searchBtn = searchBtn;
    this.searchEdittext = searchEdittext;
    this.searchImage = searchImage;
    this.searchLayout = searchLayout;
    this.searchListview = searchListview;
    this.subscribeMainFragment = subscribeMainFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides layout params here; attachment happens once, through addView, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    missingId: {
      ImageView clearImage = rootView.findViewById(R.id.clear_image);
      if (clearImage == null) {
        missingId = "clearImage";
        break missingId;
      }

      Button searchBtn = rootView.findViewById(R.id.search_btn);
      if (searchBtn == null) {
        missingId = "searchBtn";
        break missingId;
      }

      EditText searchEdittext = rootView.findViewById(R.id.search_edittext);
      if (searchEdittext == null) {
        missingId = "searchEdittext";
        break missingId;
      }

      ImageView searchImage = rootView.findViewById(R.id.search_image);
      if (searchImage == null) {
        missingId = "searchImage";
        break missingId;
      }

      RelativeLayout searchLayout = rootView.findViewById(R.id.search_layout);
      if (searchLayout == null) {
        missingId = "searchLayout";
        break missingId;
      }

      ListView searchListview = rootView.findViewById(R.id.search_listview);
      if (searchListview == null) {
        missingId = "searchListview";
        break missingId;
      }

      // Last lookup: reaching it means the six earlier views exist, so if only
      // subscribe_main_fragment is absent the message reads "Missing required view with ID:
      // subscribeMainFragment".
      LinearLayout subscribeMainFragment = rootView.findViewById(R.id.subscribe_main_fragment);
      if (subscribeMainFragment == null) {
        missingId = "subscribeMainFragment";
        break missingId;
      }

      return new SearchActivityBinding((LinearLayout) rootView, clearImage, searchBtn,
          searchEdittext, searchImage, searchLayout, searchListview, subscribeMainFragment);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
