/*
 * Binds the search_result_activity layout, whose root is a DrawerLayout, to a holder for a
 * DrawerLayout, a FrameLayout and a LinearLayout. inflate and bind cooperate as in the other
 * bindings. The root is inflated unattached, optionally added to the parent, then searched for
 * each required child in order.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.alvarex.R;

public final class SearchResultActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fraRight;

  @NonNull
  public final LinearLayout rightLayout;

  private SearchResultActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fraRight,
      @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fraRight = fraRight;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters are applied when a parent is given, but attaching waits for
    // the explicit addView below.
    View root = inflater.inflate(R.layout.search_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "drawerLayout";
      // findViewById includes rootView in its search. If the root DrawerLayout itself has the
      // drawerLayout ID, this field refers to the same object as getRoot().
      DrawerLayout drawerLayout = rootView.findViewById(R.id.drawerLayout);
      if (drawerLayout == null) {
        break missingId;
      }

      missingId = "fraRight";
      // This runs only after drawerLayout was found; a failure here sets the reported name to
      // fraRight.
      FrameLayout fraRight = rootView.findViewById(R.id.fra_right);
      if (fraRight == null) {
        break missingId;
      }

      missingId = "rightLayout";
      LinearLayout rightLayout = rootView.findViewById(R.id.right_layout);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast requires the root view to be a DrawerLayout; anything else throws
      // ClassCastException before a holder is created.
      return new SearchResultActivityBinding((DrawerLayout) rootView, drawerLayout, fraRight,
          rightLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
