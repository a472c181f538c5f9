/*
 * Binds the view_base_list layout's RefreshRecyclerView into a parent that the caller supplies.
 * Unlike the other bindings, inflate adds the layout's contents straight into that parent and then
 * binds the parent itself. So getRoot returns the caller's ViewGroup, and bind accepts any View
 * type without a cast.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;
import com.alvarex.common.widget.recycleview.refresh.RefreshRecyclerView;

public final class ViewBaseListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RefreshRecyclerView rvContent;

  private ViewBaseListBinding(@NonNull View rootView, @NonNull RefreshRecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it and the parent then becomes
    // the binding's root; a null parent throws with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated contents become
    // children of parent, and bind then searches from parent rather than from a newly created
    // root.
    inflater.inflate(R.layout.view_base_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBaseListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingId;
    missingId: {
      id = R.id.rv_content;
      missingId = "rvContent";
      RefreshRecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so any container holding a rv_content view of the
      // right type yields a binding.
      return new ViewBaseListBinding(rootView, rvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
