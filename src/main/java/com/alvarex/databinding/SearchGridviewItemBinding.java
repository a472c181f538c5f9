/*
 * Binds the search_gridview_item layout to a holder with a LinearLayout root, an icon, a name
 * label and an inner LinearLayout. inflate produces the root view and bind resolves the three
 * children. The holder is built only when every lookup returns a view.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SearchGridviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout llCategory;

  private SearchGridviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull LinearLayout llCategory) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.llCategory = llCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters, so the result can be
    // handed to an adapter or container that attaches it later.
    View root = inflater.inflate(R.layout.search_gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGridviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "categoryIcon";
      // Lookups run in declaration order, and the first null one stops the block, so later lookups
      // are skipped.
      ImageView categoryIcon = rootView.findViewById(R.id.category_icon);
      if (categoryIcon == null) {
        break missingId;
      }

      missingId = "categoryName";
      TextView categoryName = rootView.findViewById(R.id.category_name);
      if (categoryName == null) {
        break missingId;
      }

      missingId = "llCategory";
      // findViewById also tests rootView itself. If the root carries the ll_category ID,
      // llCategory and getRoot() return the same object.
      LinearLayout llCategory = rootView.findViewById(R.id.ll_category);
      if (llCategory == null) {
        break missingId;
      }

      return new SearchGridviewItemBinding((LinearLayout) rootView, categoryIcon, categoryName,
          llCategory);
    }
    // For example, if category_icon is found but category_name is not, missingId holds
    // "categoryName" when control leaves the block. The message then reads "Missing required view
    // with ID: categoryName". That is the field name, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
