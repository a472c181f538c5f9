/*
 * Binds a group item layout holding a title TextView and a BaseRecyclerView for its children. bind
 * finds both under the item root or throws a NullPointerException naming the first one missing.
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

import com.alvarex.R;
import com.pc.lib.view.BaseRecyclerView;

public final class KtItemClassifiedRightGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Recycler nested inside the group item. It is resolved first, so its absence is reported even
   * when group_title is also missing.
   */
  @NonNull
  public final BaseRecyclerView groupSubRecycler;

  @NonNull
  public final TextView groupTitle;

  private KtItemClassifiedRightGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecyclerView groupSubRecycler, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupSubRecycler = groupSubRecycler;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtItemClassifiedRightGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtItemClassifiedRightGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned binding's root is detached but still carries layout
    // params generated from parent when parent is non-null.
    View root = inflater.inflate(R.layout.kt_item_classified_right_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtItemClassifiedRightGroupItemBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before the lookup so the exception can name the missing one.
    String missingId;
    missingId: {
      missingId = "groupSubRecycler";
      // A null result here jumps past the title lookup directly to the throw.
      BaseRecyclerView groupSubRecycler = rootView.findViewById(R.id.group_sub_recycler);
      if (groupSubRecycler == null) {
        break missingId;
      }

      missingId = "groupTitle";
      TextView groupTitle = rootView.findViewById(R.id.group_title);
      if (groupTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws before any binding is returned.
      return new KtItemClassifiedRightGroupItemBinding((ConstraintLayout) rootView, groupSubRecycler,
          groupTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
