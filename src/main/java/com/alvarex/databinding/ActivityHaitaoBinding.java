/*
 * Wraps the activity_haitao layout, whose root must be a RelativeLayout, and exposes its one
 * required view, the edt_search EditText. inflate builds the tree, and bind confirms the view
 * exists before constructing the binding.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class ActivityHaitaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtSearch;

  private ActivityHaitaoBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtSearch) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHaitaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHaitaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout itself; attaching, when requested,
    // is a separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_haitao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHaitaoBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String id;
    missingId: {
      id = "edtSearch";
      EditText edtSearch = rootView.findViewById(R.id.edt_search);
      if (edtSearch == null) {
        break missingId;
      }

      // Reached only when edt_search was found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityHaitaoBinding((RelativeLayout) rootView, edtSearch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
